/*
 * A Gson-mapped holder for three banners, each a title, image and link under keys ending in the
 * same digit. The fields are read only through getters.
 */
package com.dramerio.freefirestickers.l;

import com.google.gson.annotations.SerializedName;

public class PromoBanner {

    /**
     * Banner N combines titleN, imageN and linkN, and any key absent from the JSON leaves its
     * getter returning null.
     */
    @SerializedName("title1")
    private String title1;
    @SerializedName("title2")
    private String title2;
    @SerializedName("title3")
    private String title3;

    @SerializedName("image1")
    private String image1;
    @SerializedName("image2")
    private String image2;
    @SerializedName("image3")
    private String image3;

    @SerializedName("link1")
    private String link1;
    @SerializedName("link2")
    private String link2;
    @SerializedName("link3")
    private String link3;

    /**
     * Getters return the raw JSON strings without checking them.
     */
    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getLink1() {
        return link1;
    }

    public String getLink2() {
        return link2;
    }

    public String getLink3() {
        return link3;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }
}
