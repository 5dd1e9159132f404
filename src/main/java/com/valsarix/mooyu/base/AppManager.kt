package com.valsarix.mooyu.base

import android.app.Activity

/**
 * The activities alive now, oldest first, as ActivityLifecycle reports them.
 */
object AppManager {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun getCurrentActivity(): Activity? = activities.lastOrNull()

    fun killAll() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }
}
