package com.dramerio.freefirestickers.api;

import com.dramerio.freefirestickers.l.ConfigResponse;
import com.dramerio.freefirestickers.l.PromoBannerResponse;
import com.dramerio.freefirestickers.l.PromotionResponse;
import com.dramerio.freefirestickers.l.StickerPackList;

import l.a0.d_2;
import l.a0.p;

/**
 * Endpoints for sticker content; the first three name fixed JSON files by their full URL.
 */
public interface StickerApi {

    @d_2("https://appcontent.example/stickerstore/stickersreplication/json/getfreefire.json")
    l.d_2<ConfigResponse> fetchFreeFireStickers();

    @d_2("https://appcontent.example/stickerstore/stickersreplication/json/getfreefirepromo.json")
    l.d_2<PromotionResponse> fetchPromo();

    @d_2("https://appcontent.example/stickerstore/stickersreplication/WAgroups/freefirewagroups.json")
    l.d_2<PromoBannerResponse> fetchWaGroups();

    /**
     * These two give only a relative path, and each passes its single string argument as the named
     * parameter.
     */
    @d_2("index.php?r=api/GetStickersByIds")
    l.d_2<StickerPackList> fetchStickersByIds(@p("ids") String ids);
    @d_2("index.php?r=api/GetStickersByQuery")
    l.d_2<StickerPackList> searchStickers(@p("query") String query);


}
