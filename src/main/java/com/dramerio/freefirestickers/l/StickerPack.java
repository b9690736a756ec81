/*
 * Describes a sticker pack as Gson parses it from JSON, with its sticker files and tray icons as
 * nested lists, and carries it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor use the same field order, and the nested lists are rebuilt through the
 * CREATOR of StickerFile and of TrayIcon. The list getters turn a null list into an empty one.
 */
package com.dramerio.freefirestickers.l;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerPack implements Parcelable {

    @SerializedName("publisher")
    @Expose
    private String publisher;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * premium and status are JSON integers; if the key is missing, the value stays 0.
     */
    @SerializedName("premium")
    @Expose
    private int premium;

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("sticker_files")
    @Expose
    private ArrayList<StickerFile> stickerFiles = null;
    @SerializedName("tray_icon")
    @Expose
    private ArrayList<TrayIcon> trayIcons = null;

    protected StickerPack(Parcel in) {
        publisher = in.readString();
        id = in.readString();
        identifier = in.readString();
        title = in.readString();
        premium = in.readInt();
        status = in.readInt();
        views = in.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through the
        // given CREATOR; a null list, written as -1, comes back null.
        stickerFiles = in.createTypedArrayList(StickerFile.CREATOR);
        trayIcons = in.createTypedArrayList(TrayIcon.CREATOR);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    /**
     * A null list becomes a new empty list that is not stored, so adding to it leaves the pack
     * unchanged.
     */
    public ArrayList<StickerFile> getStickerFiles() {
        return stickerFiles == null ? new ArrayList<>() : stickerFiles;
    }

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getPremium() {
        return premium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<TrayIcon> getTrayIcons() {
        return trayIcons == null ? new ArrayList<>() : trayIcons;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(publisher);
        dest.writeString(id);
        dest.writeString(identifier);
        dest.writeString(title);
        dest.writeInt(premium);
        dest.writeInt(status);
        dest.writeString(views);
        dest.writeTypedList(stickerFiles);
        dest.writeTypedList(trayIcons);
    }
}
