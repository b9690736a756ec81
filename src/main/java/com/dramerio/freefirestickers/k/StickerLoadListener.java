/*
 * Two callbacks: onStart, and onStickersLoaded carrying three strings plus an ArrayList of
 * StickerItem.
 */
package com.dramerio.freefirestickers.k;

import com.dramerio.freefirestickers.l.StickerItem;

import java.util.ArrayList;

public interface StickerLoadListener {
    void onStart();
    void onStickersLoaded(String errorString, String functionName, String message, ArrayList<StickerItem> arrayList);
}
