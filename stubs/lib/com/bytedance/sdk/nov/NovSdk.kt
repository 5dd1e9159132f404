// Stand-in for the ByteDance novel SDK (not served): init only logs.
package com.bytedance.sdk.nov

import android.content.Context
import android.util.Log

object NovSdk {
    fun init(context: Context, settingsFileName: String, siteId: String) {
        Log.d("NovSdk", "init siteId=$siteId settings=$settingsFileName")
    }
}
