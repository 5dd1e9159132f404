// Stand-in for the Xiaozhuanbang task SDK (com.qlkj.xiaozhuanbang, not served): permission check and logging.
package com.qlkj.xiaozhuanbang

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class XZBSdk private constructor() {
    private lateinit var context: Context
    private lateinit var config: XZBConfig

    fun init(activity: Activity, config: XZBConfig) {
        context = activity.applicationContext
        this.config = config
    }

    /** True when READ_PHONE_STATE is granted to the app. */
    fun checkPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_CODE)
    }

    fun openHomePage(activity: Activity) {
        Log.i(
            "XZBSdk",
            "openHomePage: would open the Xiaozhuanbang home page, ${config.options}"
        )
    }

    companion object {
        private const val REQUEST_CODE = 0x5A42
        private val instance = XZBSdk()

        @JvmStatic
        fun getInstance(): XZBSdk = instance
    }
}
