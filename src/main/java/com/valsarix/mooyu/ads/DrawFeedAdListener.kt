package com.valsarix.mooyu.ads

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.valsarix.mooyu.ads.callback.FeedAdsCallback

/** Keeps the first loaded draw-feed ad in [ad] and hands it (or the failure) to [callback]. */
class DrawFeedAdListener(
    private val callback: FeedAdsCallback,
    var ad: TTFeedAd?,
) : TTAdNative.DrawFeedAdListener {
    override fun onError(code: Int, message: String) {
        Log.e("DrawFeedAdListener", "load failed: $code $message")
        callback.onFail(code, message)
    }

    override fun onDrawFeedAdLoad(ads: List<TTFeedAd>) {
        val first = ads.firstOrNull() ?: return onError(-1, "no ad")
        ad = first
        callback.onSuccess(first)
    }
}
