package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an image (one picked from the gallery, or a file that the editor or the downloader
 * wrote) into .stickers of the app's files folder, where the app reads it and its sticker content
 * provider serves it to WhatsApp.
 */
public class FileUriHelper {

    /**
     * Returns the copy's file Uri, or null when the image cannot be read.
     */
    public static Uri getExternalUri(Uri uri, Context context) {
        File dir = new File(context.getFilesDir(), ".stickers");
        dir.mkdirs();
        String name = uri.getLastPathSegment();
        File copy = new File(dir, System.currentTimeMillis() + "_" + (name != null ? new File(name).getName() : ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[16 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(copy);
    }

    public static Uri resolveUri(Uri uri, Context context) {
        return getExternalUri(uri, context);
    }
}
