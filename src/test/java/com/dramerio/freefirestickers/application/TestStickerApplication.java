package com.dramerio.freefirestickers.application;

/**
 * Robolectric takes this in place of StickerApplication (its Test* naming rule). Android creates
 * the manifest's content providers when the app starts, before onCreate; Robolectric only when one
 * is first asked for. Picasso takes its context from its provider, so that one is created here.
 */
public class TestStickerApplication extends StickerApplication {

    @Override
    public void onCreate() {
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        super.onCreate();
    }
}
