// Stand-in for the ByteDance "openadsdk" ad SDK (not served): a banner (express) ad, shown as a placeholder view with a close control.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

class TTNativeExpressAd(context: Context, private val slot: AdSlot) {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View)
        fun onAdShow(view: View)
        fun onRenderSuccess(view: View, width: Float, height: Float)
    }

    private var listener: ExpressAdInteractionListener? = null
    private var dislike: TTAdDislike.DislikeInteractionCallback? = null

    val expressAdView: View = PlaceholderView(context, slot).apply {
        onAttached = { listener?.onAdShow(this) }
        setOnClickListener { listener?.onAdClicked(it) }
        addCorner("×").setOnClickListener { dislike?.onSelected(0, "不感兴趣", false) }
    }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
        dislike = callback
    }

    /** Reports onRenderSuccess with the slot's size in px. */
    fun render() {
        Log.d(TTAdSdk.TAG, "render ad ${slot.codeId}")
        listener?.onRenderSuccess(expressAdView, slot.width.toFloat(), slot.height.toFloat())
    }
}
