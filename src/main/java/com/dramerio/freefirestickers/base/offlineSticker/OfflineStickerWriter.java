/*
 * Copies a pack's files from the asset folder named after the pack into
 * filesDir/offline_stickers/<pack>. The tray image goes first, then each sticker, and each
 * sticker's resulting file length is stored in its size field.
 */
package com.dramerio.freefirestickers.base.offlineSticker;

import android.content.Context;

import com.dramerio.freefirestickers.base.StickerImage;
import com.dramerio.freefirestickers.base.StickerPack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a bundled pack's tray image and stickers out of the assets (where they are stored
 * compressed) into the app's files folder, from where the sticker content provider serves them,
 * and records each sticker's size in the pack.
 */
public class OfflineStickerWriter {

    public static File getPackFolder(Context context, String packId) {
        return new File(context.getFilesDir(), "offline_stickers/" + packId);
    }

    public static void writeStickerPack(Context context, StickerPack pack) throws IOException {
        // pack.name holds the pack identifier, the value the asset folder and the content Uris are
        // keyed by.
        File folder = getPackFolder(context, pack.name);
        folder.mkdirs();
        write(context, pack.name, pack.trayImageName, folder);
        for (StickerImage sticker : pack.getStickers()) {
            sticker.size = write(context, pack.name, sticker.imageFileName, folder);
        }
        pack.setStickers(pack.getStickers());
    }

    private static long write(Context context, String packId, String fileName, File folder) throws IOException {
        File file = new File(folder, fileName);
        // A file that already exists is kept as it is and only its length is read, so repeated
        // calls never copy a file twice.
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(packId + "/" + fileName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.length();
    }
}
