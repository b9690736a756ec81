package com.krishna.fileloader.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for File-Loader's one-file request: load(url, forceLoadFromNetwork) names the file,
 * fromDirectory(directory, type) where it goes, asFile(listener) downloads it on a background
 * thread.
 */
public class FileLoaderBuilder {

    private final Context context;
    private String url;
    private boolean forceLoadFromNetwork;
    private String directoryName;
    private int directoryType;

    public FileLoaderBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public void load(String url, boolean forceLoadFromNetwork) {
        this.url = url;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
    }

    public void fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
    }

    /** Without forceLoadFromNetwork, a file already downloaded is handed back as it is. */
    public void asFile(FileRequestListener<File> listener) {
        FileLoadRequest request = new FileLoadRequest();
        new Thread(() -> {
            try {
                File file = download(context, url, directoryName, directoryType, forceLoadFromNetwork);
                onMainThread(() -> listener.onLoad(request, new FileResponse<>(file)));
            } catch (Exception e) {
                onMainThread(() -> listener.onError(request, e));
            }
        }).start();
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static File download(Context context, String url, String directoryName, int directoryType,
                     boolean forceLoadFromNetwork) throws IOException {
        // Any other type throws here, unlike File-Loader, which also handles its internal, cache
        // and public external types; asFile reports this through onError.
        if (directoryType != FileLoader.DIR_EXTERNAL_PRIVATE) {
            throw new IllegalArgumentException("unknown directory type " + directoryType);
        }
        File directory = new File(context.getFilesDir(), directoryName);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File file = new File(directory, Uri.parse(url).getLastPathSegment());
        if (!forceLoadFromNetwork && file.length() > 0) {
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
