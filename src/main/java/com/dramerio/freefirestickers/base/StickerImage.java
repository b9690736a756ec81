/*
 * Holds one sticker's identifier, image Uri, emojis, file name and byte size, and carries them
 * between components as a Parcelable whose write order and read order match field by field.
 */
package com.dramerio.freefirestickers.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of a local pack. Its image is either a file Uri (downloaded or made packs) or a
 * file name inside the pack's folder (bundled packs); size, in bytes, counts towards the pack's
 * total.
 */
public class StickerImage implements Parcelable {
    private final String identifier;
    private final Uri uri;
    public final List<String> emojis;
    /**
     * Public and not final: a sticker built from a Uri already holds the Uri's last segment here,
     * and OfflineStickerWriter reads this value as the asset file name to copy.
     */
    public String imageFileName;
    /**
     * Stays 0 until a caller sets it; OfflineStickerWriter stores the copied file's length here.
     */
    public long size;

    /**
     * The file name is taken from the Uri's last segment, when there is a Uri.
     */
    public StickerImage(String identifier, Uri uri, ArrayList<String> emojis) {
        this.identifier = identifier;
        this.uri = uri;
        this.emojis = emojis;
        // For a Uri ending in .../5/01.webp this gives 01.webp, and a null Uri leaves the name
        // null.
        this.imageFileName = uri != null ? uri.getLastPathSegment() : null;
    }

    /**
     * Read in the order writeToParcel writes.
     */
    protected StickerImage(Parcel in) {
        identifier = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        emojis = in.createStringArrayList();
        imageFileName = in.readString();
        size = in.readLong();
    }

    public static final Creator<StickerImage> CREATOR = new Creator<StickerImage>() {
        @Override
        public StickerImage createFromParcel(Parcel in) {
            return new StickerImage(in);
        }

        @Override
        public StickerImage[] newArray(int size) {
            return new StickerImage[size];
        }
    };

    public String getIdentifier() {
        return identifier;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeParcelable(uri, flags);
        // writeStringList paired with createStringArrayList keeps a null list null, and an empty
        // list empty.
        dest.writeStringList(emojis);
        dest.writeString(imageFileName);
        dest.writeLong(size);
    }
}
