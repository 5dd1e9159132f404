// Stand-in for the ByteDance "openadsdk" ad SDK (not served): init and start only log and report success.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.util.Log

object TTAdSdk {
    internal const val TAG = "TTAdSdk"

    interface Callback {
        fun success()
        fun fail(code: Int, msg: String)
    }

    fun init(context: Context, config: TTAdConfig) {
        Log.d(TAG, "init appId=${config.appId} appName=${config.appName} debug=${config.debug} mediation=${config.useMediation}")
    }

    fun start(callback: Callback) {
        Log.d(TAG, "start")
        callback.success()
    }

    fun getAdManager(): TTAdManager = TTAdManager
}
