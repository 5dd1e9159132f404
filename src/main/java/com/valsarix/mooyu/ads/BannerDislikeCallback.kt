/*
 * Logs the chosen reason's value, then empties the container. Any other child views in the
 * container are dropped along with the banner.
 */
package com.valsarix.mooyu.ads

import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike

/** A dislike removes the banner from [bannerContainer]. */
class BannerDislikeCallback(private val bannerContainer: ViewGroup) : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        Log.d("BannerDislikeCallback", "onSelected $value")
        bannerContainer.removeAllViews()
    }
}
