/*
 * Splash screen that, on a first launch, shows a privacy dialog before starting the SDK, then
 * requests one splash ad and leaves for the login or home screen. The ad callbacks and a delayed
 * Handler message race to call jumpActivity. The isJumping flag lets only the first of them start
 * the next activity and finish this one, and each ad callback also removes the pending fallback
 * message. onDestroy clears the handler so the fallback cannot fire after the activity is gone.
 */
package com.valsarix.mooyu.ui.login.view

import android.app.Activity
import android.os.Handler
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.weikaiyun.fragmentation.Fragmentation
import com.valsarix.mooyu.App
import com.valsarix.mooyu.R
import com.valsarix.mooyu.base.BaseActivity
import com.valsarix.mooyu.base.Internals
import com.valsarix.mooyu.base.lxViewModel
import com.valsarix.mooyu.databinding.ActivitySplashBinding
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.ui.home.dialog.PrivacyDialog
import com.valsarix.mooyu.ui.login.viewmodel.LoginViewModel
import com.valsarix.mooyu.utils.UserUtils

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    /**
     * Looked up lazily on first use; initAPPInfo only loads the ad when this is non-null.
     */
    private val adsContainer by lazy {
        findViewById<FrameLayout>(R.id.ad_view)
    }
    private val loginVm: LoginViewModel by lxViewModel()
    // 广告的跳转标识
    private var isJumping = false
    /**
     * Message 1 is the fallback posted by loadAndShowSplashAds. If no ad callback or onDestroy
     * cancels it first, it leaves the splash.
     */
    private val mH = Handler(Handler.Callback { msg ->
        if (msg.what == 1) {
            jumpActivity(this)
        }
        true
    })

    /**
     * On a first launch nothing past the dialog runs until the user taps OK. Cancel exits the app,
     * so no ad is loaded and no fallback message is posted.
     */
    override fun initUI() {
        // Fragmentation is installed right away in both branches, without waiting for the dialog
        // to be answered.
        if (UserUtils.isFirstLogin) {
            PrivacyDialog()
                .setClickOkCallback {
                    // Cleared so that later launches take the else branch and skip the dialog.
                    UserUtils.isFirstLogin = false
                    App.initSDK()
                    // 获取app个人信息
                    initAPPInfo()
                }.setClickCancelCallback { AppUtils.exitApp() }.show(supportFragmentManager,"PrivacyDialog")
        } else {
            initAPPInfo()
        }
        // 初始化别的内容
        initFragmentation()
    }

    private fun initAPPInfo() {
        loginVm.allocateAppProgram()
        adsContainer?.let{
            loadAndShowSplashAds(this,it)
        }
    }

    private fun initFragmentation() {
        // 初始化Fragmentation
        Fragmentation.builder()
            .animation(
                com.weikaiyun.fragmentation.R.anim.v_fragment_enter,
                com.weikaiyun.fragmentation.R.anim.v_fragment_pop_exit,
                com.weikaiyun.fragmentation.R.anim.v_fragment_pop_enter,
                com.weikaiyun.fragmentation.R.anim.v_fragment_exit
            )
            .install()
    }

    fun loadAndShowSplashAds(activity: Activity, mSplashContainer: ViewGroup) {
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()
        // The slot asks for an image matching the full screen size in pixels, using the fixed code
        // id.
        val adSlot =
            AdSlot.Builder().setCodeId("103367165").setImageAcceptedSize(width, height)
                .build()
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // 3500 is the load timeout handed to the SDK. The 10000 ms fallback posted below covers
        // any path on which no callback leads to a jump.
        ttAdNative.loadSplashAd(adSlot,object : TTAdNative.CSJSplashAdListener{
            override fun onSplashLoadFail(p0: CSJAdError?) {
                mH.removeMessages(1)
                jumpActivity(activity)
            }

            // Success only cancels the fallback; leaving the splash then depends on a render
            // callback or the ad's close callback.
            override fun onSplashLoadSuccess(p0: CSJSplashAd?) {
                mH.removeMessages(1)
            }

            override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                mH.removeMessages(1)
                if (csjSplashAd != null) {
                    //设置SplashView的交互监听器
                    csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener{
                        override fun onSplashAdClick(p0: CSJSplashAd?) {
                        }

                        // The close reason in p1 is not checked, so any close leaves the splash.
                        override fun onSplashAdClose(p0: CSJSplashAd?, p1: Int) {
                            // 结束
                            mH.removeMessages(1)
                            jumpActivity(activity)
                        }

                        override fun onSplashAdShow(p0: CSJSplashAd?) {
                        }
                    })
                    // The ad's view is shown inside the container passed in, which initAPPInfo
                    // sets to the ad_view frame.
                    csjSplashAd.splashView?.run {
                        mSplashContainer.addView(this)
                    }
                }
            }

            override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?) {
                mH.removeMessages(1)
                jumpActivity(activity)
            }
        }, 3500)
        //延迟10s后仍未结束广告流程，直接跳转
        mH.sendEmptyMessageDelayed(1, 10000)

    }
    
    override fun onDestroy() {
        // Dropping every pending message here keeps the fallback from calling jumpActivity on a
        // destroyed activity.
        mH.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun jumpActivity(activity: Activity){
        // Guards against the second caller when both an ad callback and the fallback fire. The
        // flag is set before finish, so later calls do nothing.
        if(!isJumping){
            // A null or blank stored user id sends the user to login; any other value goes to the
            // home tabs.
            if (UserUtils.userId.isNullOrBlank()){
                Internals.internalStartActivity(this, LoginActivity::class.java, emptyArray())
            }else{
                Internals.internalStartActivity(this, HomeTabActivity::class.java, emptyArray())
            }
            isJumping = true
            finish()
        }
    }


    override fun getViewBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)
}
