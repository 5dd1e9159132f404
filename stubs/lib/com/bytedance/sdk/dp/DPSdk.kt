// Stand-in for the ByteDance content (DP) SDK (not served): init only logs.
package com.bytedance.sdk.dp

import android.content.Context
import android.util.Log

object DPSdk {
    fun init(context: Context, settingsFileName: String, siteId: String) {
        Log.d("DPSdk", "init siteId=$siteId settings=$settingsFileName")
    }
}
