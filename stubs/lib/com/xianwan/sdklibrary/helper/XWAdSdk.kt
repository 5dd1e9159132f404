// Stand-in for the Xianwan task-wall SDK (com.xianwan.sdklibrary, not served): keeps the app id.
package com.xianwan.sdklibrary.helper

import android.util.Log

object XWAdSdk {
    var appId: String? = null
        private set

    @JvmStatic
    fun init(appId: String?, appSecret: String?) {
        this.appId = appId
        Log.i("XWAdSdk", "init appId=$appId")
    }
}
