package com.valsarix.mooyu.utils

import android.app.Activity
import android.view.WindowManager

object StatusBarUtil {
    /** Lets the activity's content show through a translucent status bar. */
    fun setTranslucentStatus(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
