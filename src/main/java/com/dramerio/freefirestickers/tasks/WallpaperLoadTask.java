/*
 * Loads wallpapers in an AsyncTask. onStart runs before the request, and doInBackground posts to
 * AppConfig.apiUrl and parses HD_WALLPAPER into MediaItem objects. onPostExecute hands the result
 * flag, success code, message, list and number to the listener.
 */
package com.dramerio.freefirestickers.tasks;

import android.os.AsyncTask;

import com.dramerio.freefirestickers.network.NetworkClient;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.k.StickerLoadWithPositionListener;
import com.dramerio.freefirestickers.l.MediaItem;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperLoadTask extends AsyncTask<String, String, String> {

    private String message = "";
    private StickerLoadWithPositionListener listener;
    private ArrayList<MediaItem> wallpapers;
    private RequestBody requestBody;
    private String successCode = "0";
    /**
     * Stays -1 when no entry carries a non-null num.
     */
    private int wallpaperNum = -1;

    public WallpaperLoadTask(StickerLoadWithPositionListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
        wallpapers = new ArrayList<>();
    }

    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(String... args) {

        // This call sits outside the try, but fetchUrl returns "" instead of throwing, so a failed
        // request still ends in the parse error below.
        String responseString = NetworkClient.fetchUrl(AppConfig.apiUrl, requestBody);

        try {

            JSONObject json = new JSONObject(responseString);
            JSONArray data = json.getJSONArray("HD_WALLPAPER");

            // looping through all wallpapers
            for (int i = 0; i < data.length(); i++) {

                JSONObject temp = data.getJSONObject(i);
                if (!temp.has("success")) {

                    // Any item may carry num, and each non-null value overwrites the last one, so
                    // nums "40" then "41" leave 41; the value must be integer text, or parseInt
                    // throws and the task reports "0".
                    if( temp.has("num") ) {
                        if(!temp.isNull("num")) {
                            this.wallpaperNum = Integer.parseInt(temp.getString("num"));
                        }
                    }

                    String id = temp.getString("id");
                    String cat_id = temp.getString("cid");
                    String cname = temp.getString("category_name");
                    // Spaces in both URLs become %20 before they are stored in the item.
                    String wurl = temp.getString("wallpaper_image").replace(" ", "%20");
                    String wurl_thumb = temp.getString("wallpaper_image_thumb").replace(" ", "%20");
                    String views = temp.getString("total_views");
                    String total_rate = temp.getString("total_rate");
                    String avg_rate = temp.getString("rate_avg");
                    String tags = temp.getString("wall_tags");
                    String type = temp.getString("wallpaper_type");
                    String colors = temp.getString("wall_colors");

                    // total_download is passed as "" because the response is not read for it, and
                    // setResolution and setSize are not called here.
                    MediaItem wallpaperItem = new MediaItem(id, cat_id, cname, wurl, wurl_thumb, colors, views, total_rate, avg_rate, "", tags, type);
                    wallpapers.add(wallpaperItem);

                } else {
                    successCode = temp.getString("success");
                    message = temp.getString("MSG");
                }

            }

            // "1" only means parsing finished; successCode carries the server status.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }

    }

    protected void onPostExecute(String result) {
        listener.onStickersLoaded(result, successCode, message, wallpapers, wallpaperNum);
        super.onPostExecute(result);
    }

}
