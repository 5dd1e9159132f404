package com.valsarix.mooyu.ads.callback

import com.bytedance.sdk.openadsdk.TTFeedAd

/** Receives the first loaded draw-feed ad, or the load failure. */
interface FeedAdsCallback {
    fun onSuccess(ad: TTFeedAd)
    fun onFail(code: Int, msg: String)
}
