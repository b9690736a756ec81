/*
 * Holds one promotion tile's title, image URL and link, set once and never changed.
 */
package com.dramerio.freefirestickers.l;

/**
 * One promotion tile of the preview grids: its title, image URL and the link it opens.
 */
public class StickerItem2 {
    private final String title;
    private final String image;
    private final String link;

    public StickerItem2(String title, String image, String link) {
        this.title = title;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
