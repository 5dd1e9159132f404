// Stand-in for the Android_CN_OAID library (com.github.gzuliyujiang.oaid, not served): uses ANDROID_ID.
package com.github.gzuliyujiang.oaid

import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.Log

object DeviceIdentifier {
    @JvmStatic
    fun register(application: Application) {
        Log.d("DeviceIdentifier", "register ${application.packageName}")
    }

    /** The device's Settings.Secure.ANDROID_ID in place of the OAID. */
    @JvmStatic
    fun getOAID(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
