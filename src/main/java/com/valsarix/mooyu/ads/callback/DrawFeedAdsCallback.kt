package com.valsarix.mooyu.ads.callback

import com.bytedance.sdk.openadsdk.TTFeedAd

/** Receives all loaded draw-feed ads, or the load failure. */
interface DrawFeedAdsCallback {
    fun onSuccess(ads: List<TTFeedAd>)
    fun onFail(code: Int, msg: String)
}
