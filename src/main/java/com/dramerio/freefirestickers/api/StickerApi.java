/*
 * Declares the Retrofit calls for remote JSON content. The three calls with absolute URLs fetch
 * fixed files, and Retrofit uses those URLs as given. The two relative paths resolve against the
 * base URL set in NetworkClient and send their single argument as a query parameter.
 */
package com.dramerio.freefirestickers.api;

import com.dramerio.freefirestickers.l.ConfigResponse;
import com.dramerio.freefirestickers.l.PromoBannerResponse;
import com.dramerio.freefirestickers.l.PromotionResponse;
import com.dramerio.freefirestickers.l.StickerPackList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StickerApi {

    @GET("https://appcontent.example/stickerstore/stickersreplication/json/getfreefire.json")
    Call<ConfigResponse> fetchFreeFireStickers();

    @GET("https://appcontent.example/stickerstore/stickersreplication/json/getfreefirepromo.json")
    Call<PromotionResponse> fetchPromo();

    @GET("https://appcontent.example/stickerstore/stickersreplication/WAgroups/freefirewagroups.json")
    Call<PromoBannerResponse> fetchWaGroups();

    @GET("index.php?r=api/GetStickersByIds")
    Call<StickerPackList> fetchStickersByIds(@Query("ids") String ids);
    @GET("index.php?r=api/GetStickersByQuery")
    Call<StickerPackList> searchStickers(@Query("query") String query);


}
