/*
 * A Gson-mapped holder for a set of eight promotion slots, each a title, image and link stored
 * under keys numbered 1 to 8. Gson fills the fields from the JSON by their @SerializedName keys.
 * The class exposes only getters, so the values cannot change after parsing. Slot N is made of
 * getTitlePromotionN, getImagePromotionN and getLinkPromotionN, and any key missing from the JSON
 * makes its getter return null.
 */
package com.dramerio.freefirestickers.l;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the default one and leaves unmatched fields null.
 */
public class AppPromotions {

    @SerializedName("app_name")
    private String appName;

    /**
     * The number in each key ties a title, image and link together. Adding a ninth slot needs
     * three new fields and getters that follow the same pattern.
     */
    @SerializedName("title_app_promotion1")
    private String titlePromotion1;
    @SerializedName("image_app_promotion1")
    private String imagePromotion1;
    @SerializedName("link_app_promotion1")
    private String linkPromotion1;

    @SerializedName("title_app_promotion2")
    private String titlePromotion2;
    @SerializedName("image_app_promotion2")
    private String imagePromotion2;
    @SerializedName("link_app_promotion2")
    private String linkPromotion2;

    @SerializedName("title_app_promotion3")
    private String titlePromotion3;
    @SerializedName("image_app_promotion3")
    private String imagePromotion3;
    @SerializedName("link_app_promotion3")
    private String linkPromotion3;

    @SerializedName("title_app_promotion4")
    private String titlePromotion4;
    @SerializedName("image_app_promotion4")
    private String imagePromotion4;
    @SerializedName("link_app_promotion4")
    private String linkPromotion4;

    @SerializedName("title_app_promotion5")
    private String titlePromotion5;
    @SerializedName("image_app_promotion5")
    private String imagePromotion5;
    @SerializedName("link_app_promotion5")
    private String linkPromotion5;


    /**
     * Slots 6 to 8 follow the same key pattern as slots 1 to 5.
     */
    @SerializedName("title_app_promotion6")
    private String titlePromotion6;
    @SerializedName("image_app_promotion6")
    private String imagePromotion6;
    @SerializedName("link_app_promotion6")
    private String linkPromotion6;


    @SerializedName("title_app_promotion7")
    private String titlePromotion7;
    @SerializedName("image_app_promotion7")
    private String imagePromotion7;
    @SerializedName("link_app_promotion7")
    private String linkPromotion7;


    @SerializedName("title_app_promotion8")
    private String titlePromotion8;
    @SerializedName("image_app_promotion8")
    private String imagePromotion8;
    @SerializedName("link_app_promotion8")
    private String linkPromotion8;

    /**
     * Image getters, one per slot, return the raw strings from the JSON without any checking.
     */
    public String getImagePromotion1() {
        return imagePromotion1;
    }

    public String getImagePromotion2() {
        return imagePromotion2;
    }

    public String getImagePromotion3() {
        return imagePromotion3;
    }

    public String getImagePromotion4() {
        return imagePromotion4;
    }

    public String getImagePromotion5() {
        return imagePromotion5;
    }

    public String getImagePromotion6() {
        return imagePromotion6;
    }

    public String getImagePromotion7() {
        return imagePromotion7;
    }

    public String getImagePromotion8() {
        return imagePromotion8;
    }

    /**
     * Each link getter returns the link string for the slot of the same number.
     */
    public String getLinkPromotion1() {
        return linkPromotion1;
    }

    public String getLinkPromotion2() {
        return linkPromotion2;
    }

    public String getLinkPromotion3() {
        return linkPromotion3;
    }

    public String getLinkPromotion4() {
        return linkPromotion4;
    }

    public String getLinkPromotion5() {
        return linkPromotion5;
    }

    public String getLinkPromotion6() {
        return linkPromotion6;
    }

    public String getLinkPromotion7() {
        return linkPromotion7;
    }

    public String getLinkPromotion8() {
        return linkPromotion8;
    }

    /**
     * Title getters; a slot whose keys are all absent yields null for its title, image and link
     * alike.
     */
    public String getTitlePromotion1() {
        return titlePromotion1;
    }

    public String getTitlePromotion2() {
        return titlePromotion2;
    }

    public String getTitlePromotion3() {
        return titlePromotion3;
    }

    public String getTitlePromotion4() {
        return titlePromotion4;
    }

    public String getTitlePromotion5() {
        return titlePromotion5;
    }

    public String getTitlePromotion6() {
        return titlePromotion6;
    }

    public String getTitlePromotion7() {
        return titlePromotion7;
    }

    public String getTitlePromotion8() {
        return titlePromotion8;
    }
}
