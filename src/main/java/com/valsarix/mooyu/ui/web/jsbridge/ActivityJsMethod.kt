/*
 * Calls from the page arrive on a WebView thread, not the main thread, so they are posted to the
 * activity's UI thread. Results go back by evaluating script in the WebView. After release, every
 * call does nothing.
 */
package com.valsarix.mooyu.ui.web.jsbridge

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.valsarix.mooyu.ui.web.activity.WebActivity
import org.json.JSONObject

/**
 * The bridge between WebActivity and its page: the page calls the @JavascriptInterface methods,
 * and the others call the page's functions of the same name on window.
 */
class ActivityJsMethod(private var activity: WebActivity?, private var webView: WebView?) {

    @JavascriptInterface
    fun goTakePhoto() = onActivity { it.goTakePhoto() }

    @JavascriptInterface
    fun goScan() = onActivity { it.scanLauncher.launch(Intent(it, CaptureActivity::class.java)) }

    @JavascriptInterface
    fun setUiTitle(title: String) = onActivity { it.setUiTitle(title) }

    fun takePhoto(url: String) = callPage("takePhoto", url)

    fun scanQrcode(text: String) = callPage("scanQrcode", text)

    fun pressBackKey() = callPage("pressBackKey", null)

    fun release() {
        webView?.removeJavascriptInterface(JsBridgeWebview.BRIDGE_NAME)
        webView = null
        activity = null
    }

    /**
     * Once release has cleared activity, a late call from the page is dropped.
     */
    private fun onActivity(block: (WebActivity) -> Unit) {
        activity?.let { activity -> activity.runOnUiThread { block(activity) } }
    }

    private fun callPage(function: String, arg: String?) {
        // JSONObject.quote turns the text into a quoted, escaped JavaScript string; a null arg
        // gives empty parentheses.
        val args = arg?.let { JSONObject.quote(it) } ?: ""
        // The guard skips the call when the page defines no such function.
        webView?.evaluateJavascript("window.$function && window.$function($args)", null)
    }
}
