/*
 * Checks that the three banner loaders throw until App.initSDK has run, and that the two callback
 * loaders then hand one banner each to the callback. The throwing calls must come first, while
 * nothing in this sandbox has started the SDK.
 */
package com.valsarix.mooyu.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.valsarix.mooyu.App
import com.valsarix.mooyu.ads.callback.BannerAdsCallback
import com.valsarix.mooyu.utils.UserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A sandbox of its own (other instrumented packages), so no earlier test has started the ad SDK in it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.valsarix.mooyu.ads"])
class TTAdManagerHolderStartTest {
    /**
     * Robolectric creates App for each test, and its onCreate starts Koin, so Koin is stopped
     * afterward.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun bannerLoadersThrowBeforeStartThenHandTheirBannersToTheCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ads = TTAdManagerHolder.getInstance()
        val banners = mutableListOf<View>()
        val callback = object : BannerAdsCallback {
            override fun onLoadSuccess(view: View) { banners += view }
            override fun onLoadFail(code: Int, msg: String) {}
        }
        assertThrows(RuntimeException::class.java) { ads.loadAndShowBannerAds(activity, FrameLayout(activity)) }
        assertThrows(RuntimeException::class.java) { ads.loadAndShowBannerAdsByCallback(activity, callback) }
        assertThrows(RuntimeException::class.java) { ads.loadAndShowBannerPauseAdsByCallback(activity, callback) }
        // Setting the privacy agreement and calling initSDK is what starts the ad SDK here.
        UserUtils.isFirstLogin = false
        App.initSDK()
        ads.loadAndShowBannerAdsByCallback(activity, callback)
        ads.loadAndShowBannerPauseAdsByCallback(activity, callback)
        // The banners arrive through posts to the main looper, so running it lets both callbacks
        // fire.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, banners.size)
    }
}
