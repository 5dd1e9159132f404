package com.valsarix.mooyu.utils.csj

import android.app.Application
import android.util.Log
import com.bytedance.sdk.djx.DJXSdk
import com.valsarix.mooyu.DemoConst

/** Initialises and starts the short-drama (DJX) SDK. */
object DJXHolder {
    private const val TAG = "DJXHolder"

    fun init(app: Application) {
        DJXSdk.init(app, DemoConst.SDK_SETTINGS_CONFIG, DemoConst.SITE_ID)
    }

    /** Runs [block] once the SDK reports it started (at once if it already has). */
    fun start(block: () -> Unit) {
        if (DJXSdk.isStartSuccess) return block()
        DJXSdk.start { success, msg ->
            if (success) block() else Log.w(TAG, "start failed: $msg")
        }
    }
}
