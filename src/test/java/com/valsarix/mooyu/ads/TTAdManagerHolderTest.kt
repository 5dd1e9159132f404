/*
 * Runs the ad holder's banner, reward-video and draw-feed loads against the started SDK, and
 * checks what reaches the screen or the listener. Each test first agrees to the privacy terms,
 * which starts the SDK.
 */
package com.valsarix.mooyu.ads

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.valsarix.mooyu.AppTestBase
import com.valsarix.mooyu.ads.callback.DrawFeedAdsCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class TTAdManagerHolderTest : AppTestBase() {
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * A getter, so each use fetches the singleton again instead of keeping it in the test.
     */
    private val ads get() = TTAdManagerHolder.getInstance()

    @Test
    fun bannerLandsInItsContainerAndItsDislikeRemovesIt() {
        agreePrivacy()
        // The placeholder child shows that the banner replaces what the container held rather than
        // being added to it.
        val container = FrameLayout(activity).apply { addView(View(activity)) }
        activity.setContentView(container)
        ads.loadAndShowBannerAds(activity, container)
        // The banner counts as shown once its 广告 label is visible.
        awaitUntil { container.childCount == 1 && container.getChildAt(0).withText("广告").isShown }
        // The × dislike button empties the container.
        container.withText("×").performClick()
        assertEquals(0, container.childCount)
    }

    @Test
    fun rewardListenerGetsItsEventsInOrder() {
        agreePrivacy()
        val events = mutableListOf<String>()
        ads.loadAndShowRewardAds(activity, object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() { events += "show" }
            override fun onVideoComplete() { events += "complete" }
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) { events += "reward $isRewardValid" }
            override fun onAdClose() { events += "close" }
        })
        // The events must arrive in this order: show, complete, a valid reward, then close.
        awaitUntil { events == listOf("show", "complete", "reward true", "close") }
    }

    @Test
    fun drawFeedListReachesItsCallback() {
        agreePrivacy()
        var got: List<TTFeedAd>? = null
        ads.loadDrawFeedAdByList(activity, object : DrawFeedAdsCallback {
            override fun onSuccess(ads: List<TTFeedAd>) { got = ads }
            override fun onFail(code: Int, msg: String) {}
        })
        // The draw-feed list comes back holding five ads.
        awaitUntil { got?.size == 5 }
    }
}
