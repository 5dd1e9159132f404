package com.valsarix.mooyu.ui.web.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * A WebView whose page reaches the bridge object as window.mooyu.
 */
class JsBridgeWebview(context: Context) : WebView(context) {
    @SuppressLint("JavascriptInterface")
    fun addBridgeInterface(obj: Any) = addJavascriptInterface(obj, BRIDGE_NAME)

    companion object {
        const val BRIDGE_NAME = "mooyu"
    }
}
