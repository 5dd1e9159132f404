// Stand-in for the ByteDance "openadsdk" ad SDK (not served): every load delivers placeholder ads on the main thread.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Every load succeeds here, onError is never called, and the ads are local placeholders; the real
 * SDK fetches ads over the network and can report onError.
 */
class TTAdNative(private val context: Context) {
    interface NativeExpressAdListener {
        fun onError(code: Int, message: String)
        fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
    }

    interface DrawFeedAdListener {
        fun onError(code: Int, message: String)
        fun onDrawFeedAdLoad(ads: List<TTFeedAd>)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(p0: CSJSplashAd?)
        fun onSplashLoadFail(p0: CSJAdError?)
        fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?)
        fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?)
    }

    fun loadBannerExpressAd(slot: AdSlot, listener: NativeExpressAdListener) = deliver("banner", slot) {
        listener.onNativeExpressAdLoad(List(slot.adCount) { TTNativeExpressAd(context, slot) })
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) = deliver("reward video", slot) {
        listener.onRewardVideoAdLoad(TTRewardVideoAd(slot))
    }

    fun loadDrawFeedAd(slot: AdSlot, listener: DrawFeedAdListener) = deliver("draw feed", slot) {
        listener.onDrawFeedAdLoad(List(slot.adCount) { TTFeedAd(context, slot) })
    }

    /** [timeout] (ms) is only logged: the placeholder loads at once. */
    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) = deliver("splash (timeout $timeout ms)", slot) {
        val ad = CSJSplashAd(context, slot)
        listener.onSplashLoadSuccess(ad)
        listener.onSplashRenderSuccess(ad)
    }

    private fun deliver(kind: String, slot: AdSlot, block: () -> Unit) {
        Log.d(TTAdSdk.TAG, "load $kind ad ${slot.codeId} count=${slot.adCount} size=${slot.width}x${slot.height}")
        Handler(Looper.getMainLooper()).post(block)
    }
}
