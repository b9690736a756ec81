/*
 * Gson holder for the JSON stickers array of StickerPack objects; getStickers returns an empty
 * list when that key is absent.
 */
package com.dramerio.freefirestickers.l;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerPackList {
    @SerializedName("stickers")
    @Expose
    private ArrayList<StickerPack> stickers = null;

    public ArrayList<StickerPack> getStickers() {
        return stickers == null ? new ArrayList<>() : stickers;
    }
}
