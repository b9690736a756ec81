package com.krishna.fileloader.request;

/** Stand-in for File-Loader's load request: names the download a callback is about. */
public class FileLoadRequest {
}
