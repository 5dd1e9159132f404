// Stand-in for the ByteDance "openadsdk" ad SDK (not served): a splash ad, a placeholder view that closes itself after a 3 s countdown.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView

class CSJSplashAd(context: Context, private val slot: AdSlot) {
    interface SplashAdListener {
        fun onSplashAdClick(p0: CSJSplashAd?)
        fun onSplashAdClose(p0: CSJSplashAd?, p1: Int)
        fun onSplashAdShow(p0: CSJSplashAd?)
    }

    private var listener: SplashAdListener? = null
    private val handler = Handler(Looper.getMainLooper())

    val splashView: View = PlaceholderView(context, slot).apply {
        val skip = addCorner("跳过 3")
        onAttached = {
            listener?.onSplashAdShow(this@CSJSplashAd)
            countDown(skip)
        }
        setOnClickListener { listener?.onSplashAdClick(this@CSJSplashAd) }
    }

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    /** Counts "跳过 3", "跳过 2", "跳过 1" a second apart, then reports the close. */
    private fun countDown(skip: TextView) {
        for (left in 2 downTo 1) handler.postDelayed({ skip.text = "跳过 $left" }, (3 - left) * 1000L)
        handler.postDelayed({
            Log.d(TTAdSdk.TAG, "close splash ad ${slot.codeId}")
            listener?.onSplashAdClose(this, 1)
        }, 3000)
    }
}
