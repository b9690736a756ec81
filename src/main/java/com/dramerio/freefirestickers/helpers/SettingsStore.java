/*
 * Saves and loads the app's AppConfig as one Gson JSON string under "settingInfo" in a private
 * preferences file, alongside plain string storage.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.freefirestickers.l.AppConfig;

public class SettingsStore {

    SharedPreferences sp;

    public SettingsStore(Context c) {
        sp = c.getSharedPreferences("MalarMedia", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing has been saved, because Gson yields null for a null string.
     */
    public AppConfig getSettingInfo() {
        return new Gson().fromJson(sp.getString("settingInfo", null), new TypeToken<AppConfig>() {
        }.getType());
    }

    public String getEmpty() {
        return "";
    }

    /**
     * apply writes asynchronously, so the value can be read from sp at once but may reach disk
     * later.
     */
    public void putString(String key, String data) {
        SharedPreferences.Editor se = sp.edit();
        se.putString(key, data);
        se.apply();
    }

    public void saveSettingInfo(AppConfig settingInfo) {
        String data = new Gson().toJson(settingInfo);
        sp.edit().putString("settingInfo", data).apply();
    }
}
