/*
 * Mirrors each activity's creation and destruction into AppManager, so its list holds an activity
 * from creation until destruction. The other lifecycle events are ignored. It takes effect only
 * once registered with the Application.
 */
package com.valsarix.mooyu.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps AppManager's list of activities.
 */
class ActivityLifecycle : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = AppManager.add(activity)

    override fun onActivityDestroyed(activity: Activity) = AppManager.remove(activity)

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
