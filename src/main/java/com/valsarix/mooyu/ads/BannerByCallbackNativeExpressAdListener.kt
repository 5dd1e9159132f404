/*
 * A load failure is logged and passed on to callback. A load that brings back an empty list is
 * also reported as a failure, with code -1. Each load therefore ends in exactly one call to
 * callback, either onLoadFail or onLoadSuccess.
 */
package com.valsarix.mooyu.ads

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.valsarix.mooyu.ads.callback.BannerAdsCallback

/** Sets [listener] and [dislike] on the first loaded banner, renders it and hands its view (or the failure) to [callback]. */
open class BannerByCallbackNativeExpressAdListener(
    private val listener: TTNativeExpressAd.ExpressAdInteractionListener,
    private val activity: Activity,
    private val dislike: TTAdDislike.DislikeInteractionCallback,
    private val callback: BannerAdsCallback,
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String) {
        Log.e(javaClass.simpleName, "load failed: $code $message")
        callback.onLoadFail(code, message)
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
        // An empty list goes through onError(-1, "no ad"), so callback hears a failure instead of
        // nothing.
        val ad = ads.firstOrNull() ?: return onError(-1, "no ad")
        // The listener and the dislike handler are set before render() so they are in place when
        // the render reports back.
        ad.setExpressInteractionListener(listener)
        ad.setDislikeCallback(activity, dislike)
        ad.render()
        // The view is handed over right after render() is called, not after the render has
        // succeeded.
        callback.onLoadSuccess(ad.expressAdView)
    }
}
