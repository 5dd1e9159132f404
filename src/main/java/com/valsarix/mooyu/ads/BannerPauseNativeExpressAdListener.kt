/*
 * Keeps the parent's load handling unchanged. Because the parent logs under javaClass.simpleName,
 * its failures are logged under this class's name.
 */
package com.valsarix.mooyu.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.valsarix.mooyu.ads.callback.BannerAdsCallback

class BannerPauseNativeExpressAdListener(
    listener: TTNativeExpressAd.ExpressAdInteractionListener,
    activity: Activity,
    dislike: TTAdDislike.DislikeInteractionCallback,
    callback: BannerAdsCallback,
) : BannerByCallbackNativeExpressAdListener(listener, activity, dislike, callback)
