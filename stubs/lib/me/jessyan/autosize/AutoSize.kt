// Stand-in for the AndroidAutoSize library (me.jessyan.autosize, not served): logs only.
package me.jessyan.autosize

import android.content.Context
import android.util.Log

object AutoSize {
    @JvmStatic
    fun initCompatMultiProcess(context: Context) {
        Log.d("AutoSize", "initCompatMultiProcess ${context.packageName}")
    }
}
