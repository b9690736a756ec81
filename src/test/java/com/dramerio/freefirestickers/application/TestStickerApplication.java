/*
 * Boots the app under Robolectric the way Android would, then swaps NetworkClient's shared static
 * Retrofit for one whose callbacks run on the main looper.
 */
package com.dramerio.freefirestickers.application;

import android.os.Handler;
import android.os.Looper;

import com.dramerio.freefirestickers.network.NetworkClient;

import java.lang.reflect.Field;

/**
 * Robolectric takes this in place of StickerApplication (its Test* naming rule) to start the app
 * as Android would:
 * - Android creates the manifest's content providers when the app starts, before onCreate;
 *   Robolectric only when one is first asked for. Picasso takes its context from its provider, so
 *   that one is created here.
 * - On Android, Retrofit calls back on the main thread; on the JVM on OkHttp's threads. The app's
 *   Retrofit gets the main-thread executor that Android would give it.
 */
public class TestStickerApplication extends StickerApplication {

    @Override
    public void onCreate() {
        // Closing the client at once is enough, since only creating the provider matters.
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        super.onCreate();
        try {
            Field retrofit = NetworkClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            // Passing null sets the static field; newBuilder keeps createRetrofit's settings and
            // only adds the executor, which posts each callback to the main looper.
            retrofit.set(null, NetworkClient.createRetrofit().newBuilder()
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command)).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
