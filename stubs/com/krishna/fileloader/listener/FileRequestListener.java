package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

/**
 * Stand-in for File-Loader's one-file listener: onLoad(request, response) when the file is in,
 * onError(request, error) when the download failed. Called on the main thread.
 */
public interface FileRequestListener<T> {

    void onError(FileLoadRequest request, Throwable error);

    void onLoad(FileLoadRequest request, FileResponse<T> response);
}
