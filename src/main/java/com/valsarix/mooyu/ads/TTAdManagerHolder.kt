/*
 * Wraps the TTAdSdk ad SDK in a lazily created, process-wide singleton. init builds the config,
 * calls TTAdSdk.init, sets sInit and then calls start at once. start asks the SDK to start and, on
 * success, also starts DJXHolder. Each load method builds an AdSlot from an AdsChannelConfig code
 * ID, creates a TTAdNative for the given context, and passes the result to a dedicated listener
 * object. The three banner methods throw while sStart is false, so init must run first; the reward
 * and draw-feed loads do not check either flag.
 */
package com.valsarix.mooyu.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.valsarix.mooyu.ads.callback.BannerAdsCallback
import com.valsarix.mooyu.ads.callback.DrawFeedAdsCallback
import com.valsarix.mooyu.ads.callback.FeedAdsCallback
import com.valsarix.mooyu.utils.csj.DJXHolder
import com.valsarix.mooyu.video.utils.UIUtils

class TTAdManagerHolder //private, 单例
private constructor() {
    // Becomes true once TTAdSdk.init returns. start returns early while it is false.
    private var sInit: Boolean = false
    // success sets it true and fail sets it false. start also sets it true straight after the
    // request, so banner loads pass the check before either callback arrives.
    private var sStart: Boolean = false

    companion object {
        const val TAG = "TTAdManagerHolder"

        @Volatile
        private var instance: TTAdManagerHolder? = null

        fun getInstance(): TTAdManagerHolder {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TTAdManagerHolder()
                    }
                }
            }
            return instance!!
        }
    }

    //获取TTAdManager对象
    fun get(): TTAdManager {
        // Returns the SDK's own manager; no state from this holder is involved.
        return TTAdSdk.getAdManager()
    }

    //所有广告类型的SDK，都必须先进行init（初始化），然后在进行start才能真正的发起广告请求
    fun init(context: Context) {
        doInit(context)
    }

    //step1:穿山甲广告sdk的初始化操作
    private fun doInit(context: Context) {
        TTAdSdk.init(context, buildConfig(context))
        sInit = true //init完成之后才能调用start，可以在回调或init（）后执行的方法中去调用start
        start() //如果不需要等待，可以在具体的广告调用前执行start
    }

    //step2:start初始化动作，开启广告功能(!!!)
    private fun start() {
        // With this guard, start does nothing unless doInit has already called TTAdSdk.init.
        if (!sInit) {
            return
        }
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                sStart = true
                // DJXHolder is started only from the success callback, with an empty completion
                // lambda.
                DJXHolder.start { }
            }

            override fun fail(code: Int, msg: String) {
                sStart = false
            }
        })
        // 不等待start回调，直接标记为已启动
        sStart = true
    }

    private fun buildConfig(context: Context): TTAdConfig {
        // App ID comes from AdsChannelConfig and the app name is the package name. Mediation is on
        // with a default MediationConfig.
        return TTAdConfig.Builder()
                .appId(AdsChannelConfig.ADS_CODE_ID)
                .appName(context.packageName)
                .debug(true) // 测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .useMediation(true) // 是否使用聚合功能，默认不打开。使用：开启聚合功能时需要接入Adapter
                .setMediationConfig(MediationConfig.Builder().build())
                .build()

    }

    fun loadAndShowBannerAds(activity: Activity, bannerContainer: ViewGroup) {
        if (!sStart) {
            throw RuntimeException("请先初始化和启动穿山甲广告SDK，调用init()方法")
        }
        // Removes earlier views before the new banner is requested, so a reload does not leave the
        // old banner in place.
        bannerContainer.removeAllViews()

        val adSlot = AdSlot.Builder().setCodeId(AdsChannelConfig.ADS_BANNER_CODE)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), UIUtils.dp2px(activity, 70f))
                .build()

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val nativeExpressAdListener = BannerExpressInteractionListener()
        // Only this variant hands the container to its dislike callback. The callback-based
        // variants pass no container at all.
        val dislikeCallback = BannerDislikeCallback(bannerContainer = bannerContainer)
        val mLoadBannerListener = BannerNativeExpressAdListener(nativeExpressAdListener, activity, dislikeCallback, bannerContainer)
        // With ?., a null TTAdNative means nothing is requested and no listener is called.
        ttAdNative?.loadBannerExpressAd(adSlot, mLoadBannerListener)
    }

    fun loadAndShowBannerAdsByCallback(activity: Activity, callback: BannerAdsCallback) {
        if (!sStart) {
            throw RuntimeException("请先初始化和启动穿山甲广告SDK，调用init()方法")
        }
        val adSlot = AdSlot.Builder().setCodeId(AdsChannelConfig.ADS_BANNER_CODE)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), UIUtils.dp2px(activity, 70f))
                .build()

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val nativeExpressAdListener = BannerByCallbackExpressInteractionListener()
        val dislikeCallback = BannerByCallbackDislikeCallback()

        // Same slot as the banner above, but the loaded ad goes to the caller's BannerAdsCallback
        // instead of a container.
        val mLoadBannerListener = BannerByCallbackNativeExpressAdListener(nativeExpressAdListener, activity, dislikeCallback, callback)
        ttAdNative?.loadBannerExpressAd(adSlot, mLoadBannerListener)
    }

    fun loadAndShowRewardAds(activity: Activity, callback: TTRewardVideoAd.RewardAdInteractionListener) {
        // Requests a vertical reward video. There is no sStart check here.
        val adSlot = AdSlot.Builder().setCodeId(AdsChannelConfig.ADS_REWARD_CODE).setOrientation(TTAdConstant.VERTICAL).build()
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // The listener keeps both the caller's interaction listener and the activity for when the
        // video loads.
        val mRewardVideoAdLoadListener = RewardVideoAdListener(callback, activity)
        ttAdNative?.loadRewardVideoAd(adSlot, mRewardVideoAdLoadListener)

    }

    fun loadDrawFeedAd(context: Context, callback: FeedAdsCallback) {
        val adSlot = AdSlot.Builder()
                .setCodeId(AdsChannelConfig.ADS_DRAWER_CODE)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), UIUtils.getScreenHeightInPx(context) - UIUtils.dp2px(context, 60f))
                .setAdCount(5)
                .build()

        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // The second listener argument is passed as null.
        mTTAdNative.loadDrawFeedAd(adSlot, DrawFeedAdListener(callback, null))

    }

    fun loadDrawFeedAdByList(context: Context, callback: DrawFeedAdsCallback) {
        val adSlot = AdSlot.Builder()
                .setCodeId(AdsChannelConfig.ADS_DRAWER_CODE)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), UIUtils.getScreenHeightInPx(context) - UIUtils.dp2px(context, 60f))
                .setAdCount(5)
                .build()

        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // Same slot as loadDrawFeedAd, but results go through DrawFeedAdByListListener to a
        // DrawFeedAdsCallback.
        mTTAdNative.loadDrawFeedAd(adSlot, DrawFeedAdByListListener(callback))

    }

    fun loadAndShowBannerPauseAdsByCallback(activity: Activity, callback: BannerAdsCallback) {
        if (!sStart) {
            throw RuntimeException("请先初始化和启动穿山甲广告SDK，调用init()方法")
        }
        val adSlot = AdSlot.Builder().setCodeId(AdsChannelConfig.ADS_BANNER_PAUSE_CODE)
                .setImageAcceptedSize(UIUtils.dp2px(activity, 300f), UIUtils.dp2px(activity, 200f))
                .build()

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val nativeExpressAdListener = BannerPauseExpressInteractionListener()
        val dislikeCallback = BannerPauseDislikeCallback()
        val mLoadBannerListener = BannerPauseNativeExpressAdListener(nativeExpressAdListener, activity, dislikeCallback, callback)
        ttAdNative?.loadBannerExpressAd(adSlot, mLoadBannerListener)
    }

}
