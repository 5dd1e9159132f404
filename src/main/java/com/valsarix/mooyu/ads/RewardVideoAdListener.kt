/*
 * Plays a reward video as soon as it loads, with no step between the load and the show.
 */
package com.valsarix.mooyu.ads

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** Shows the loaded reward video in [activity], reporting to [listener]. */
class RewardVideoAdListener(
    private val listener: TTRewardVideoAd.RewardAdInteractionListener,
    private val activity: Activity,
) : TTAdNative.RewardVideoAdListener {
    /**
     * A failure is only logged: nothing is shown and listener is not told.
     */
    override fun onError(code: Int, message: String) {
        Log.e("RewardVideoAdListener", "load failed: $code $message")
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        // The listener is set before showing so it receives the video's events from the start.
        ad.setRewardAdInteractionListener(listener)
        ad.showRewardVideoAd(activity)
    }
}
