/*
 * Loads categories in an AsyncTask. onPreExecute calls listener.onStart, and doInBackground posts
 * the request body to AppConfig.apiUrl and parses the HD_WALLPAPER array. onPostExecute then
 * passes the result flag, the server's success code and message, and the list to
 * listener.onStickersLoaded. The fields are filled in the background and read only in
 * onPostExecute.
 */
package com.dramerio.freefirestickers.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dramerio.freefirestickers.network.NetworkClient;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.k.StickerLoadListener;
import com.dramerio.freefirestickers.l.StickerItem;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryLoadTask extends AsyncTask<String, String, String> {

    private RequestBody requestBody;
    private StickerLoadListener listener;
    private ArrayList<StickerItem> categories;
    private String message = "";
    /**
     * Stays "0", and message stays "", unless an entry with a success key arrives.
     */
    private String successCode = "0";

    public CategoryLoadTask(Context ctx, StickerLoadListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
        categories = new ArrayList<>();
    }

    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    protected String doInBackground(String... args) {
        try {
            String responseString = NetworkClient.fetchUrl(AppConfig.apiUrl, requestBody);
            // The "" that fetchUrl returns on failure makes this throw, so the task reports "0".
            JSONObject json = new JSONObject(responseString);
            JSONArray data = json.getJSONArray("HD_WALLPAPER");

            // looping through all categories
            for (int i = 0; i < data.length(); i++) {
                JSONObject temp = data.getJSONObject(i);
                // Entries with a success key carry status, not a category; in any other entry all
                // five keys must exist, or getString throws and the task reports "0" with only the
                // categories parsed so far.
                if (!temp.has("success")) {

                    String cat_id = temp.getString("cid");
                    String cat_name = temp.getString("category_name");
                    // Spaces become %20, so "cat img.png" turns into "cat%20img.png".
                    String cat_img = temp.getString("category_image").replace(" ", "%20");
                    String cat_img_thumb = temp.getString("category_image_thumb").replace(" ", "%20");
                    String cat_tot = temp.getString("category_total_wall");

                    StickerItem category = new StickerItem(cat_id, cat_name, cat_img, cat_img_thumb, cat_tot);
                    categories.add(category);

                } else {

                    successCode = temp.getString("success");
                    message = temp.getString("MSG");

                }

            }

            // "1" only means parsing finished; the server's own status is in successCode.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }

    }

    protected void onPostExecute(String result) {
        listener.onStickersLoaded(result, successCode, message, categories);
        super.onPostExecute(result);
    }

}
