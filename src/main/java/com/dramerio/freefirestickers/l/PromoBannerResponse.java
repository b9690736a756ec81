/*
 * Gson wrapper that maps the JSON result object into a PromoBanner, which getResult returns.
 */
package com.dramerio.freefirestickers.l;

import com.google.gson.annotations.SerializedName;

public class PromoBannerResponse {

    @SerializedName("result")
    private PromoBanner result;

    public PromoBanner getResult() {
        return result;
    }
}
