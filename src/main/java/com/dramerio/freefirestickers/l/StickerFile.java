/*
 * Carries a sticker file name that Gson reads from a server pack's JSON and that is passed between
 * screens as a Parcelable.
 */
package com.dramerio.freefirestickers.l;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sticker of a server pack: the name of its file under the upload folder. Like TrayIcon, the
 * parcel carries that one string.
 */
public class StickerFile implements Parcelable {

    @SerializedName("image")
    @Expose
    private String fileName;

    /**
     * The only constructor reads from a parcel, so this read must mirror writeToParcel.
     */
    protected StickerFile(Parcel in) {
        fileName = in.readString();
    }

    public static final Creator<StickerFile> CREATOR = new Creator<StickerFile>() {
        @Override
        public StickerFile createFromParcel(Parcel in) {
            return new StickerFile(in);
        }

        @Override
        public StickerFile[] newArray(int size) {
            return new StickerFile[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string, in the order the parcel constructor reads it.
        dest.writeString(fileName);
    }
}
