/*
 * A Serializable value object holding a sticker's identifier, image, link and title, set once by
 * the constructor and read through getters.
 */
package com.dramerio.freefirestickers.l;

import java.io.Serializable;

public class StickerItem implements Serializable {
    private String identifier;
    private String link;
    private String image;
    private String title;

    // The third argument is accepted but not stored.
    public StickerItem(String identifier, String image, String name, String link , String title) {
        // Arguments arrive as identifier, image, name, link, title, which is not field order, so
        // callers must pass link fourth and title fifth.
        this.identifier = identifier;
        this.image = image;
        this.link = link;
        this.title = title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
