/*
 * Copies files into app folders on external storage and gets the copies indexed by the media
 * scanner; it also shows a connection-error alert. The folder strings are relative paths under the
 * app's root folder and are meant as getMediaFile's type, which resolves them under external
 * storage and creates the directory. copyFile then writes the file and triggers scanMedia.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.application.StickerApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    private static String tag = "Utility";
    private static String rootFolder = "/" + StickerApplication.appName;
    public static String waStatusFolder = rootFolder + "/WAStatus";
    public static String wallpapersFolder = rootFolder + "/Wallpapers";
    public static String videosFolder = rootFolder + "/Videos";


    /**
     * Creates missing parent folders and the destination, then copies the whole source over it
     * through file channels. The scan sits in the finally block, so it runs whenever the output
     * channel was opened, even if the transfer threw.
     */
    public static void copyFile(Context context, File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null) {
                outChannel.close();
                scanMedia(context, dst);
            }
        }
    }


    /**
     * Returns null only when the directory is missing and cannot be created. The returned file
     * itself is not created.
     */
    public static File getMediaFile(Context context, String fileName, String type) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), type);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.e(tag, "Oops! Failed create " + type + " directory");
            return null;
        }
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
        Log.e(tag, "mediaFile :- " + mediaFile);

        return mediaFile;
    }

    public static void showConnectionError(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(context.getString(R.string.error));
        pDialog.setContentText(context.getString(R.string.connection_error));
        pDialog.setConfirmText(context.getString(R.string.ok));
        pDialog.show();
    }

    /**
     * Accepts the null that getMediaFile can return.
     */
    public static boolean fileExists(File f) {
        return f != null && f.exists();
    }

    public static void scanMedia(Context context, File file) {
        String path = file.getAbsolutePath();
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                (path1, uri) -> {
                });
    }

}
