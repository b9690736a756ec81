/*
 * Counts the bytes behind a content URI by reading the whole stream into memory in 16 KB chunks
 * and returning the buffered length; try-with-resources closes both streams.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UriUtils {
    public static int getUriSize(Uri uri, Context context) throws IOException {
        int result = 0;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream()) {
            // openInputStream can return null, and that case becomes an IOException, so callers
            // see one failure type.
            if (inputStream == null) {
                throw new IOException("cannot get URI SIZE");
            }

            int bufferSize = 1024 * 16;
            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            result = byteBuffer.toByteArray().length;
        }

        return result;
    }
}
