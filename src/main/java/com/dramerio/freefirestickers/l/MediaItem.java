/*
 * Holds one wallpaper record as strings, with numbers such as views and ratings kept as their
 * text. The constructor sets most fields once; resolution and size are mutable and stay null until
 * set. Several getters are second names for the same field: getIdentifier returns the id, getTitle
 * the category name, getImage the full URL and getImageUrl the thumbnail.
 */
package com.dramerio.freefirestickers.l;

import java.io.Serializable;

/**
 * One wallpaper as the wallpaper API and StickerDatabase give it. It travels in extras and
 * arguments, so every field stays a Serializable String.
 */
public class MediaItem implements Serializable {
    private final String id;
    private final String catId;
    private final String categoryName;
    private final String url;
    private final String thumb;
    private final String colors;
    private final String views;
    private final String totalRate;
    private final String averageRate;
    private final String totalDownload;
    private final String tags;
    private final String type;
    /**
     * Not set by the constructor; null until the setter is called.
     */
    private String resolution;
    private String size;

    /**
     * In the order of the API's keys: id, cid, category_name, wallpaper_image,
     * wallpaper_image_thumb, wall_colors, total_views, total_rate, rate_avg, (download count),
     * wall_tags, wallpaper_type.
     */
    public MediaItem(String id, String catId, String categoryName, String url, String thumb, String colors, String views,
                     String totalRate, String averageRate, String totalDownload, String tags, String type) {
        this.id = id;
        this.catId = catId;
        this.categoryName = categoryName;
        this.url = url;
        this.thumb = thumb;
        this.colors = colors;
        this.views = views;
        this.totalRate = totalRate;
        this.averageRate = averageRate;
        this.totalDownload = totalDownload;
        this.tags = tags;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /**
     * The wallpaper id, under the name the grids use for favourites.
     */
    public String getIdentifier() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * The caption of a grid cell: the category name.
     */
    public String getTitle() {
        return categoryName;
    }

    /**
     * The full image (or video) URL; getImage is the same URL.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Same value as getUrl.
     */
    public String getImage() {
        return url;
    }

    /**
     * The thumbnail URL; getImageUrl, which the grids resize, is the same URL.
     */
    public String getThumb() {
        return thumb;
    }

    /**
     * Same value as getThumb.
     */
    public String getImageUrl() {
        return thumb;
    }

    public String getColors() {
        return colors;
    }

    /**
     * Counts are kept as text, so callers parse them if they need numbers.
     */
    public String getViews() {
        return views;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getAverageRate() {
        return averageRate;
    }

    public String getTotalDownload() {
        return totalDownload;
    }

    public String getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Values are not checked, so any string or null is accepted.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
