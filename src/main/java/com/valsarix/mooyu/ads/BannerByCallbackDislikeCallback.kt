package com.valsarix.mooyu.ads

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdDislike

/** Logs a dislike; the caller owns the banner's view. */
open class BannerByCallbackDislikeCallback : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        Log.d(javaClass.simpleName, "onSelected $value")
    }
}
