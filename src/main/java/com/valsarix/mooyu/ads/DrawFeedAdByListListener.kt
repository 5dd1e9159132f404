/*
 * Forwards draw-feed loads without filtering: a failure is logged and passed on, and the loaded
 * list goes to callback as it is.
 */
package com.valsarix.mooyu.ads

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.valsarix.mooyu.ads.callback.DrawFeedAdsCallback

/** Hands all loaded draw-feed ads (or the failure) to [callback]. */
class DrawFeedAdByListListener(private val callback: DrawFeedAdsCallback) : TTAdNative.DrawFeedAdListener {
    override fun onError(code: Int, message: String) {
        Log.e("DrawFeedAdByListListener", "load failed: $code $message")
        callback.onFail(code, message)
    }

    /**
     * An empty list is passed on as a success, so callback must handle zero ads.
     */
    override fun onDrawFeedAdLoad(ads: List<TTFeedAd>) {
        callback.onSuccess(ads)
    }
}
