package com.krishna.fileloader.pojo;

/** Stand-in for File-Loader's load response: getBody() is the downloaded file. */
public class FileResponse<T> {

    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
