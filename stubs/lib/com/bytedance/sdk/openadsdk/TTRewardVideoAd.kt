// Stand-in for the ByteDance "openadsdk" ad SDK (not served): a reward video ad that "plays" at once.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Bundle
import android.util.Log

class TTRewardVideoAd(private val slot: AdSlot) {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onVideoComplete()
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
        fun onAdClose()
    }

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    /** Reports show, video complete, a valid reward and close, in that order. */
    fun showRewardVideoAd(activity: Activity) {
        Log.d(TTAdSdk.TAG, "show reward video ad ${slot.codeId} orientation=${slot.orientation} in ${activity.javaClass.simpleName}")
        listener?.run {
            onAdShow()
            onVideoComplete()
            onRewardArrived(true, 0, null)
            onAdClose()
        }
    }
}
