// Stand-in for the Xianwan task-wall SDK (com.xianwan.sdklibrary, not served): logs what it would open.
package com.xianwan.sdklibrary.helper

import android.util.Log

object XWADPage {
    @JvmStatic
    fun jumpToAD(config: XWADPageConfig) {
        Log.i("XWAdSdk", "jumpToAD: would open the Xianwan task page, appId=${XWAdSdk.appId} userId=${config.userId} ${config.options}")
    }
}
