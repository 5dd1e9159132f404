package com.valsarix.mooyu.ads.callback

import android.view.View

/** Receives a rendered banner's view, or the load failure. */
interface BannerAdsCallback {
    fun onLoadSuccess(view: View)
    fun onLoadFail(code: Int, msg: String)
}
