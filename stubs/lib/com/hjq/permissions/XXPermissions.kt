// Stand-in for the XXPermissions library (com.hjq.permissions, not served): runtime permission requests.
package com.hjq.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.example.permission.PermissionFragment

/** Requests through [PermissionFragment]; the context must be a FragmentActivity to request. */
class XXPermissions private constructor(private val context: Context) {
    private var permissions: List<String> = emptyList()

    fun permission(permissions: Array<out String>): XXPermissions = apply { this.permissions = permissions.toList() }

    fun request(callback: OnPermissionCallback) {
        if (isGranted(context, permissions.toTypedArray())) {
            callback.onGranted(permissions, true)
            return
        }
        // A context that is not a FragmentActivity, even a plain Activity, throws
        // ClassCastException here, while XXPermissions accepts any Activity.
        val activity = context as FragmentActivity
        PermissionFragment.request(activity, permissions.filterNot { isGranted(context, arrayOf(it)) }) { nowGranted, nowDenied ->
            val (granted, denied) = permissions.partition {
                it in nowGranted || (it !in nowDenied && isGranted(context, arrayOf(it)))
            }
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                callback.onDenied(denied, denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        @JvmStatic
        fun isGranted(context: Context, permissions: Array<out String>): Boolean =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
