package com.valsarix.mooyu.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

object Internals {
    /**
     * Starts activity with params as its extras; from a context that is not an activity it starts
     * a new task.
     */
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity).putExtras(bundleOf(*params))
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
