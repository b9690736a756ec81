/*
 * Gson wrapper whose result key holds the AppConfig; getResult returns null if that key is absent.
 */
package com.dramerio.freefirestickers.l;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {
    @SerializedName("result")
    private AppConfig result;

    public AppConfig getResult() {
        return result;
    }
}
