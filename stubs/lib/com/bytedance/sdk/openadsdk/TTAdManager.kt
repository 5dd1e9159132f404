// Stand-in for the ByteDance "openadsdk" ad SDK (not served): entry point for ad requests.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdManager {
    fun createAdNative(context: Context) = TTAdNative(context)
}
