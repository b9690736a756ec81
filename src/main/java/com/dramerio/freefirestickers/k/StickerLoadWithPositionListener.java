/*
 * Like StickerLoadListener, but its load callback takes MediaItem entries and an int position too.
 */
package com.dramerio.freefirestickers.k;

import com.dramerio.freefirestickers.l.MediaItem;

import java.util.ArrayList;

public interface StickerLoadWithPositionListener {

    void onStart();
    void onStickersLoaded(String errorString, String functionName, String message, ArrayList<MediaItem> arrayList, int position);

}
