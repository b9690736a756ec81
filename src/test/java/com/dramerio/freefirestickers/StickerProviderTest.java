/*
 * Robolectric tests that query the app's sticker content provider through the application's
 * ContentResolver, as an outside app would, using content URIs built on the validator's authority.
 * They check three things: the metadata and sticker listings and the raw file stream of a bundled
 * asset pack, the empty cursors and FileNotFoundException given for unknown packs and files, and a
 * pack added at runtime through StickerPackManager whose tray and sticker are files in the app's
 * private storage.
 */
package com.dramerio.freefirestickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerRepository;
import com.dramerio.freefirestickers.helpers.StickerPackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class StickerProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri uri(String... path) {
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(StickerPackValidator.CONTENT_PROVIDER_AUTHORITY);
        for (String segment : path) builder.appendPath(segment);
        return builder.build();
    }

    /**
     * Reads a whole stream into bytes. The \A delimiter makes Scanner return everything as one
     * token, and ISO-8859-1 maps each byte to one char and back, so binary data round-trips
     * unchanged. An empty stream makes next() throw instead of giving an empty array.
     */
    private byte[] read(InputStream in) throws Exception {
        return new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next().getBytes("ISO-8859-1");
    }

    @Test
    public void answersABundledPackItsStickersAndFiles() throws Exception {
        try (Cursor cursor = resolver.query(uri("metadata", "Classic"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals("Classic", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Sticker Studio", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("tray.png", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        // The stickers listing has one row per sticker, with the file name in column 0.
        try (Cursor cursor = resolver.query(uri("stickers", "Classic"), null, null, null, null)) {
            assertEquals(3, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("01.webp", cursor.getString(0));
        }
        // Read straight from the app's assets, as the reference the provider's stream must equal
        // byte for byte.
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open("Classic/01.webp"));
        assertArrayEquals(asset, read(resolver.openInputStream(uri("stickers_asset", "Classic", "01.webp"))));
        assertEquals("image/webp", resolver.getType(uri("stickers_asset", "Classic", "01.webp")));
    }

    @Test
    public void answersAMissingPackOrFileWithNothing() {
        try (Cursor cursor = resolver.query(uri("metadata", "missing"), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        try (Cursor cursor = resolver.query(uri("stickers", "missing"), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        // Both an unknown pack and an unknown file in a known pack must fail with
        // FileNotFoundException; reaching fail() means a stream was returned.
        for (Uri file : new Uri[]{uri("stickers_asset", "missing", "01.webp"), uri("stickers_asset", "Classic", "09.webp")}) {
            try {
                resolver.openInputStream(file);
                fail(file.toString());
            } catch (FileNotFoundException expected) {
            }
        }
    }

    @Test
    public void answersADownloadedPackFromItsFiles() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".stickers");
        dir.mkdirs();
        File tray = new File(dir, "tray_dl.png"), sticker = new File(dir, "dl_1.webp");
        // The tray holds the single byte 1 and the sticker the bytes 2, 3, so each stream read
        // back below shows which file the provider served.
        try (FileOutputStream out = new FileOutputStream(tray)) { out.write(1); }
        try (FileOutputStream out = new FileOutputStream(sticker)) { out.write(new byte[]{2, 3}); }
        StickerPack pack = new StickerPack("0", "dl", "Downloaded", "Sticker Studio", Uri.fromFile(tray),
                "mail@example.org", "https://example.org/", "https://example.org/privacy", "https://example.org/terms");
        pack.addSticker(Uri.fromFile(sticker), "dl_1.webp", RuntimeEnvironment.getApplication());
        StickerPackManager.addPack(pack);
        // Listing metadata with no pack segment must now give three rows, with the added pack's
        // identifier dl last in column 0.
        try (Cursor cursor = resolver.query(uri("metadata"), null, null, null, null)) {
            assertEquals(3, cursor.getCount());
            cursor.moveToLast();
            assertEquals("dl", cursor.getString(0));
            assertEquals("mail@example.org", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_email")));
        }
        try (Cursor cursor = resolver.query(uri("stickers", "dl"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("dl_1.webp", cursor.getString(0));
        }
        assertArrayEquals(new byte[]{2, 3}, read(resolver.openInputStream(uri("stickers_asset", "dl", "dl_1.webp"))));
        // The trayimage segment, not the tray file's own name, serves the tray file's content.
        assertArrayEquals(new byte[]{1}, read(resolver.openInputStream(uri("stickers_asset", "dl", "trayimage"))));
        // addPack is static, so the pack list is emptied here to keep the added pack out of tests
        // run later in the same process.
        StickerPackManager.getPacks().clear();
    }
}
