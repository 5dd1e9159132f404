// Stand-in for the PermissionHelper library (com.example.permission, not served): headless fragment for system permission requests.
@file:Suppress("DEPRECATION")

package com.example.permission

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Added without a view to an activity; makes the system request and hands back its result. */
class PermissionFragment : Fragment() {
    private var onResult: ((granted: List<String>, denied: List<String>) -> Unit)? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val granted = permissions.filterIndexed { i, _ -> grantResults[i] == PackageManager.PERMISSION_GRANTED }
        onResult?.invoke(granted, permissions.filterNot { it in granted })
    }

    companion object {
        private const val TAG = "PermissionFragment"
        private const val REQUEST_CODE = 0x5050

        /** Asks the system for [permissions] in [activity]; [onResult] gets the granted and the denied ones. */
        @JvmStatic
        fun request(
            activity: FragmentActivity,
            permissions: List<String>,
            onResult: (granted: List<String>, denied: List<String>) -> Unit
        ) {
            val manager = activity.supportFragmentManager
            val fragment = manager.findFragmentByTag(TAG) as? PermissionFragment
                ?: PermissionFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
            fragment.onResult = onResult
            fragment.requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
        }
    }
}
