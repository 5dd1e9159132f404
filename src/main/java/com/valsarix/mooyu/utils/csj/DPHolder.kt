/*
 * Starts the content SDK with the same settings config and site id as the other holders.
 */
package com.valsarix.mooyu.utils.csj

import android.app.Application
import com.bytedance.sdk.dp.DPSdk
import com.valsarix.mooyu.DemoConst

/** Initialises the content (DP) SDK. */
object DPHolder {
    fun init(app: Application) {
        DPSdk.init(app, DemoConst.SDK_SETTINGS_CONFIG, DemoConst.SITE_ID)
    }
}
