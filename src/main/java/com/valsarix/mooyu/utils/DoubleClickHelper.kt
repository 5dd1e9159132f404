package com.valsarix.mooyu.utils

import android.os.SystemClock

object DoubleClickHelper {
    private const val DOUBLE_CLICK_MS = 1500L
    private var last = -DOUBLE_CLICK_MS

    /** true when the previous call was less than 1.5 s ago. */
    fun isOnDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val double = now - last < DOUBLE_CLICK_MS
        last = now
        return double
    }
}
