package com.valsarix.mooyu.ads

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/** Logs a banner's render, show and click under the class's own name. */
open class BannerExpressInteractionListener : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View) {
        Log.d(javaClass.simpleName, "onAdClicked")
    }

    override fun onAdShow(view: View) {
        Log.d(javaClass.simpleName, "onAdShow")
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        Log.d(javaClass.simpleName, "onRenderSuccess ${width}x$height")
    }
}
