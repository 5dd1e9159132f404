// Stand-in for the ByteDance short-drama (DJX) SDK (not served): package name of the app that initialised it.
package com.bytedance.sdk.djx.utils

import com.bytedance.sdk.djx.DJXSdk

object ToolUtils {
    /** Needs DJXSdk.init to have run. */
    fun getPackageName(): String = DJXSdk.context.packageName
}
