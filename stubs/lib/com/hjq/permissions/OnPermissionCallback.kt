// Stand-in for the XXPermissions library (com.hjq.permissions, not served): request result callback.
package com.hjq.permissions

interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    /** [never] is true when a permission was denied for good (the system will not ask again). */
    fun onDenied(permissions: List<String>, never: Boolean) {}
}
