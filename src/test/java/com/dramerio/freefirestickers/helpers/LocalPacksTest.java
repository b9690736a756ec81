/*
 * Checks that sticker packs outlive a restart: packs written by PackLoader.savePacks or
 * PackLoader.release are read back when StickerPackManager's static list is emptied and a lookup
 * with a context follows. All tests share that static list, so each starts by clearing it. Packs
 * are built by one helper with the same id and contact fields, differing only in name and author.
 */
package com.dramerio.freefirestickers.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.dramerio.freefirestickers.base.StickerPack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalPacksTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyList() {
        // Without this, packs added by one test would stay in the list for the next.
        StickerPackManager.packs = new ArrayList<>();
    }

    private StickerPack pack(String name, String author) {
        // No file is written at this path; the tests compare only URIs.
        Uri tray = Uri.fromFile(new File(context.getFilesDir(), ".stickers/" + name + "_tray.png"));
        return new StickerPack("1", name, author, "me@example.com", tray, "publisher",
                "copyright", "https://web.example/", "https://web.example/privacy");
    }

    @Test
    public void packsSavedAreLoadedBackAfterARestart() {
        StickerPack made = pack("made", "Ann");
        made.setAnimated(true);
        made.addSticker(Uri.fromFile(new File(context.getFilesDir(), ".stickers/a.webp")), "1", context);
        StickerPackManager.addPack(made);
        // At this point only the made pack is in the list and gets written.
        PackLoader.savePacks(StickerPackManager.getPacks(), context);

        // A pack filled on a details screen is kept by release when the screen goes away.
        StickerPack downloaded = pack("downloaded", "Bob");
        // The pack is added before its stickers, so what release writes must include stickers
        // added afterwards.
        StickerPackManager.addPack(downloaded);
        downloaded.addSticker(Uri.fromFile(new File(context.getFilesDir(), ".stickers/b1.webp")), "b1.webp", context);
        downloaded.addSticker(Uri.fromFile(new File(context.getFilesDir(), ".stickers/b2.webp")), "b2.webp", context);
        PackLoader.release(StickerPackManager.getQueue(), context);

        // Restart: a fresh process starts with an empty list and loads on the first lookup.
        StickerPackManager.packs = new ArrayList<>();
        // With the list empty, this lookup loads what was saved, filling the list with both packs.
        StickerPack loaded = StickerPackManager.findPackWithContext("downloaded", context);

        assertEquals(2, StickerPackManager.getPacks().size());
        assertNotSame(downloaded, loaded);
        assertEquals("Bob", loaded.getAuthor());
        assertEquals("1", loaded.getId());
        assertEquals(downloaded.getTrayImageUri(), loaded.getTrayImageUri());
        assertEquals(2, loaded.getStickers().size());
        // The sticker added with b2.webp comes back with identifier "1" and keeps that file name.
        assertEquals("1", loaded.getStickers().get(1).getIdentifier());
        assertEquals(downloaded.getStickers().get(1).getUri(), loaded.getStickers().get(1).getUri());
        assertEquals("b2.webp", loaded.getStickers().get(1).imageFileName);

        StickerPack made2 = StickerPackManager.findPackWithContext("made", context);
        // The animated flag and privacy policy must survive too, not only the fields checked on
        // the other pack.
        assertTrue(made2.isAnimated());
        assertEquals("https://web.example/privacy", made2.privacyPolicy);
        assertEquals(1, made2.getStickers().size());
    }

    @Test
    public void nothingSavedLoadsAnEmptyList() {
        // With nothing saved, load gives an empty list rather than failing.
        assertTrue(PackLoader.load(context).isEmpty());
    }

    @Test
    public void addPackReplacesThePackOfTheSameName() {
        StickerPackManager.addPack(pack("one", "old"));
        StickerPackManager.addPack(pack("two", "x"));
        StickerPack replacement = pack("one", "new");
        // Adding another pack named one drops the old one and appends the new one, so the order
        // goes from one, two to two, one.
        StickerPackManager.addPack(replacement);

        ArrayList<StickerPack> packs = StickerPackManager.getPacks();
        assertEquals(2, packs.size());
        assertEquals("two", packs.get(0).getName());
        assertSame(replacement, packs.get(1));
        assertSame(replacement, StickerPackManager.findPack("one"));
    }
}
