/*
 * Makes app-owned copies of images under the .stickers folder, which folder creates on demand.
 * getExternalUri decodes the image and has writeSquare fit it into a 96 pixel square PNG kept
 * under 50 KB, while resolveUri copies the bytes unchanged. Each file name starts with the current
 * time in milliseconds. Both methods return a file Uri, or print the error and return null.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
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
     * The picked image as a pack's tray icon, in the form WhatsApp takes: a 96x96 PNG of at most
     * 50 KB. Returns the icon's file Uri, or null when the image cannot be read.
     */
    public static Uri getExternalUri(Uri uri, Context context) {
        // The timestamp prefix keeps later calls from overwriting files written earlier.
        File tray = new File(folder(context), System.currentTimeMillis() + "_tray.png");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; throwing sends that case to the
            // catch, so the caller gets null.
            if (image == null) {
                throw new IOException("not an image: " + uri);
            }
            writeSquare(image, 96, Bitmap.CompressFormat.PNG, 50 * 1024, tray);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(tray);
    }

    /**
     * Returns the copy's file Uri, or null when the image cannot be read.
     */
    public static Uri resolveUri(Uri uri, Context context) {
        String name = uri.getLastPathSegment();
        // new File(name).getName() drops any directory part of the segment, so the copy lands in
        // the folder; with no segment the name is just the timestamp and an underscore.
        File copy = new File(folder(context), System.currentTimeMillis() + "_" + (name != null ? new File(name).getName() : ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // Copies in 16 KB chunks until read returns -1 at the end of the stream.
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

    /**
     * Writes the image scaled to fit a transparent size x size square, in the given format, at the
     * highest quality (in steps of 10) that stays under maxBytes.
     */
    public static void writeSquare(Bitmap image, int size, Bitmap.CompressFormat format, int maxBytes, File file) throws IOException {
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Scales by the smaller ratio so the whole image fits. A 200×100 image into 96 gives scale
        // 0.48, a 96×48 drawing and the rectangle (0, 24, 96, 72), centred with transparent bands
        // above and below.
        float scale = Math.min((float) size / image.getWidth(), (float) size / image.getHeight());
        float width = image.getWidth() * scale, height = image.getHeight() * scale;
        RectF target = new RectF((size - width) / 2, (size - height) / 2, (size + width) / 2, (size + height) / 2);
        // Filtering smooths the scaled pixels; a null source rectangle draws the whole image.
        new Canvas(square).drawBitmap(image, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Tries quality 100, then 90, and so on down to 0, stopping at the first result under
        // maxBytes; if none is under, the quality 0 result is written anyway.
        int quality = 100;
        do {
            // Reset before each try so only the last attempt's bytes are kept.
            bytes.reset();
            square.compress(format, quality, bytes);
            quality -= 10;
        } while (bytes.size() >= maxBytes && quality >= 0);
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
    }

    private static File folder(Context context) {
        File dir = new File(context.getFilesDir(), ".stickers");
        // Creates the folder if needed; the result is not checked, and an existing folder is
        // returned as it is.
        dir.mkdirs();
        return dir;
    }
}
