// Stand-in for the UtilsEverywhere library (com.linsh.utilseverywhere, not served): keeps the app context.
package com.linsh.utilseverywhere

import android.content.Context

object Utils {
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
