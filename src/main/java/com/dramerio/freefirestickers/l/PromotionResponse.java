/*
 * Gson wrapper that exposes the JSON result object as AppPromotions through getResult.
 */
package com.dramerio.freefirestickers.l;

import com.google.gson.annotations.SerializedName;

public class PromotionResponse {
    @SerializedName("result")
    private AppPromotions result;

    public AppPromotions getResult() {
        return result;
    }
}
