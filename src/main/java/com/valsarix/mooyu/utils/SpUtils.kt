/*
 * Strings and longs in the App's private mooyu_sp preferences; saves use apply, so they are
 * written asynchronously.
 */
package com.valsarix.mooyu.utils

import android.content.Context
import com.valsarix.mooyu.App

/**
 * The app's own key-value settings.
 */
object SpUtils {
    private val sp get() = App.instance.getSharedPreferences("mooyu_sp", Context.MODE_PRIVATE)

    fun readStringValue(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    /**
     * Passing null removes the key.
     */
    fun saveStringValue(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun readLongValue(key: String, default: Long): Long = sp.getLong(key, default)

    fun saveLongValue(key: String, value: Long) = sp.edit().putLong(key, value).apply()
}
