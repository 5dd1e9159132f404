// Stand-in for the ByteDance short-drama (DJX) SDK (not served): init and start only log and report success.
package com.bytedance.sdk.djx

import android.content.Context
import android.util.Log

object DJXSdk {
    private const val TAG = "DJXSdk"

    /** The application context saved by [init]. */
    internal lateinit var context: Context
        private set

    var isStartSuccess = false
        private set

    fun interface StartListener {
        fun onStartComplete(success: Boolean, msg: String)
    }

    fun init(context: Context, settingsFileName: String, siteId: String) {
        this.context = context.applicationContext
        Log.d(TAG, "init siteId=$siteId settings=$settingsFileName")
    }

    fun start(listener: StartListener) {
        Log.d(TAG, "start")
        isStartSuccess = true
        listener.onStartComplete(true, "success")
    }
}
