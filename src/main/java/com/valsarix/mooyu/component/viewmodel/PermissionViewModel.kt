package com.valsarix.mooyu.component.viewmodel

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.valsarix.mooyu.base.BaseViewModel

class PermissionViewModel : BaseViewModel() {

    /**
     * 请求权限
     *
     * @param activity Context
     * @param allBake Function0<Unit>
     */
    fun requestPermission(activity: Context, vararg permission: String, allBake: () -> Unit) {
        // Only onGranted is overridden, so a denial never calls back.
        XXPermissions
            .with(activity).permission(permission)
            .request(object : OnPermissionCallback {
                // allBake runs only once every requested permission is granted.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) allBake()
                }
            })
    }

    /**
     * 检查权限
     *
     * @param activity Context
     */
    fun checkPermission(activity: Context, vararg permission: String): Boolean {
        // Every requested permission is checked as one array.
        return XXPermissions.isGranted(activity, permission)
    }
}
