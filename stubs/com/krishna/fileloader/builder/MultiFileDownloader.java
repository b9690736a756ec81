package com.krishna.fileloader.builder;

import android.content.Context;

import com.krishna.fileloader.listener.MultiFileDownloadListener;

import java.io.File;

/**
 * Stand-in for File-Loader's several-files download: fromDirectory(directory, type) where the
 * files go, progressListener(listener) who hears of them, loadMultiple(urls) downloads them one
 * after another on a background thread, reporting each by its 1-based position in urls.
 */
public class MultiFileDownloader {

    private final Context context;
    private String directoryName;
    private int directoryType;
    private MultiFileDownloadListener listener;

    public MultiFileDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
    }

    public void progressListener(MultiFileDownloadListener listener) {
        this.listener = listener;
    }

    public void loadMultiple(String[] urls) {
        new Thread(() -> {
            for (int i = 0; i < urls.length; i++) {
                int progress = i + 1;
                try {
                    File file = FileLoaderBuilder.download(context, urls[i], directoryName, directoryType, true);
                    FileLoaderBuilder.onMainThread(() -> listener.onProgress(file, progress, urls.length));
                } catch (Exception e) {
                    FileLoaderBuilder.onMainThread(() -> listener.onError(e, progress));
                }
            }
        }).start();
    }
}
