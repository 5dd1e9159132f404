/*
 * Keeps the app info in memory and as JSON under one settings key; a read falls back to the stored
 * JSON when memory holds nothing.
 */
package com.valsarix.mooyu.utils

import com.google.gson.Gson
import com.valsarix.mooyu.ui.login.bean.AppInfoBean

/**
 * The app info last fetched from the server, kept across launches.
 */
class AppDataHolder private constructor() {
    private var info: AppInfoBean? = null

    /**
     * An empty stored string yields null, and a parsed value is kept for later reads.
     */
    val appInfo: AppInfoBean?
        get() = info ?: SpUtils.readStringValue(KEY_APP_INFO).takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, AppInfoBean::class.java) }.also { info = it }

    fun saveAppInfo(appInfo: AppInfoBean) {
        info = appInfo
        SpUtils.saveStringValue(KEY_APP_INFO, Gson().toJson(appInfo))
    }

    companion object {
        private const val KEY_APP_INFO = "appInfo"
        val INSTANCE by lazy { AppDataHolder() }
    }
}
