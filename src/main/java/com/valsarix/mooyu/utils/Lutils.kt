/*
 * Resource lookups through the application instance, plus a check for whether two dates lie more
 * than a day apart.
 */
package com.valsarix.mooyu.utils

import com.valsarix.mooyu.App
import java.util.Date
import kotlin.math.abs

object Lutils {
    fun getColor(res: Int): Int {
        return App.instance.resources.getColor(res,null)
    }
    fun getDimens(res: Int): Float {
        return App.instance.resources.getDimension(res)
    }

    fun judgmentDate(date1: Date?, date2: Date?): Boolean {
        // 两个日期相差超过一天
        if (date1 != null && date2 != null) {
            // The difference is absolute, so argument order doesn't matter; dates exactly
            // 86,400,000 ms apart return false.
            if (abs(date1.time - date2.time) > 24 * 60 * 60 * 1000) {
                return true
            }
        }
        return false
    }
}
