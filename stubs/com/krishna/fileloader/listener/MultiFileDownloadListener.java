package com.krishna.fileloader.listener;

import java.io.File;

/**
 * Stand-in for File-Loader's several-files listener: onProgress(file, progress, total) as each
 * file is in, progress being its 1-based position in the list; onError(error, progress) when that
 * file failed. Called on the main thread.
 */
public abstract class MultiFileDownloadListener {

    public void onError(Exception e, int progress) {
    }

    public abstract void onProgress(File file, int progress, int total);
}
