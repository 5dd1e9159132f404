/*
 * Fixes the parent's callback to one that puts the banner's view into container. Clearing the
 * container first means a reload swaps the banner instead of stacking a second one beside it.
 */
package com.valsarix.mooyu.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.valsarix.mooyu.ads.callback.BannerAdsCallback

/** Shows the rendered banner in [container], replacing what was there; a failure is only logged. */
class BannerNativeExpressAdListener(
    listener: TTNativeExpressAd.ExpressAdInteractionListener,
    activity: Activity,
    dislike: TTAdDislike.DislikeInteractionCallback,
    container: ViewGroup,
) : BannerByCallbackNativeExpressAdListener(listener, activity, dislike, object : BannerAdsCallback {
    override fun onLoadSuccess(view: View) {
        container.removeAllViews()
        container.addView(view)
    }

    /**
     * The parent has already logged the failure, so nothing more is done here.
     */
    override fun onLoadFail(code: Int, msg: String) = Unit
})
