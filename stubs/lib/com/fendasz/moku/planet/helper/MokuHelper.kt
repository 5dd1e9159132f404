// Stand-in for the Moku task-wall SDK (com.fendasz.moku, not served): logs what it would open.
package com.fendasz.moku.planet.helper

import android.content.Context
import android.util.Log
import com.fendasz.moku.planet.entity.MokuOptions
import com.fendasz.moku.planet.exception.MokuException

object MokuHelper {
    @JvmStatic
    @Throws(MokuException::class)
    fun startSdk(context: Context, options: MokuOptions) {
        Log.i("MokuHelper", "startSdk: would open the Moku task wall with $options")
    }
}
