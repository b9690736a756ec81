package com.krishna.fileloader;

import android.content.Context;

import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.builder.MultiFileDownloader;

/**
 * Stand-in for the File-Loader library: with(context) starts a one-file download,
 * multiFileDownload(context) a download of several files.
 */
public class FileLoader {

    /**
     * File-Loader's directory type for the app's external files dir, the one type the callers use.
     * The stand-in keeps these files under the app's files dir, where the callers look for them.
     */
    public static final int DIR_EXTERNAL_PRIVATE = 3;

    private FileLoader() {
    }

    public static FileLoaderBuilder with(Context context) {
        return new FileLoaderBuilder(context);
    }

    public static MultiFileDownloader multiFileDownload(Context context) {
        return new MultiFileDownloader(context);
    }
}
