// Stand-in for the PermissionHelper library (com.example.permission, not served): runtime permissions with explain steps.
package com.example.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Requests [permissions] step by step: explainBeforeRequest before the system prompt, then
 * explainAfterRejected (denied, may ask again) or explainAfterRejectedForever (denied for good).
 * Without a handler for a step the flow ends there with the request callback.
 */
class PermissionHelper private constructor(private val activity: FragmentActivity) {
    private var permissions: List<String> = emptyList()
    private var beforeRequest: ((RequestProcess, List<String>) -> Unit)? = null
    private var afterRejected: ((RequestProcess, List<String>) -> Unit)? = null
    private var afterRejectedForever: ((RequestProcess, List<String>) -> Unit)? = null
    private lateinit var callback: (allGranted: Boolean, granted: List<String>, rejected: List<String>) -> Unit
    private val process = RequestProcess()

    /** Passed to the explain steps to go on with the request. */
    inner class RequestProcess internal constructor() {
        fun requestContinue() = requestSystem(permissions.filterNot(::isGranted))

        fun rejectRequest() {
            val granted = permissions.filter(::isGranted)
            callback(false, granted, permissions - granted.toSet())
        }

        fun requestAgain(permissions: List<String>) = requestSystem(permissions)

        /** Opens this app's system settings page. */
        fun gotoSettings() {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }

    fun permissions(list: List<String>): PermissionHelper = apply { permissions = list }

    fun explainBeforeRequest(block: (process: RequestProcess, permissions: List<String>) -> Unit): PermissionHelper =
        apply { beforeRequest = block }

    fun explainAfterRejected(block: (process: RequestProcess, rejectedPermissions: List<String>) -> Unit): PermissionHelper =
        apply { afterRejected = block }

    fun explainAfterRejectedForever(
        block: (process: RequestProcess, rejectedForeverPermissions: List<String>) -> Unit
    ): PermissionHelper = apply { afterRejectedForever = block }

    fun request(callback: (allGranted: Boolean, grantedPermissions: List<String>, rejectedPermissions: List<String>) -> Unit) {
        this.callback = callback
        val missing = permissions.filterNot(::isGranted)
        when {
            missing.isEmpty() -> callback(true, permissions, emptyList())
            beforeRequest != null -> beforeRequest!!(process, missing)
            else -> requestSystem(missing)
        }
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun requestSystem(list: List<String>) {
        PermissionFragment.request(activity, list) { nowGranted, nowDenied ->
            val granted = permissions.filter { it in nowGranted || (it !in nowDenied && isGranted(it)) }
            val rejected = permissions - granted.toSet()
            val (again, forever) = rejected.partition {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }
            when {
                rejected.isEmpty() -> callback(true, granted, rejected)
                again.isNotEmpty() && afterRejected != null -> afterRejected!!(process, again)
                forever.isNotEmpty() && afterRejectedForever != null -> afterRejectedForever!!(process, forever)
                else -> callback(false, granted, rejected)
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment): PermissionHelper = PermissionHelper(fragment.requireActivity())

        @JvmStatic
        fun with(activity: FragmentActivity): PermissionHelper = PermissionHelper(activity)
    }
}
