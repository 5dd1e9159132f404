/*
 * Starts the novel SDK with the same settings config and site id as the content SDK.
 */
package com.valsarix.mooyu.utils.csj

import android.app.Application
import com.bytedance.sdk.nov.NovSdk
import com.valsarix.mooyu.DemoConst

/** Initialises the novel SDK. */
object NovHolder {
    fun init(app: Application) {
        NovSdk.init(app, DemoConst.SDK_SETTINGS_CONFIG, DemoConst.SITE_ID)
    }
}
