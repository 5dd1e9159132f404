package com.valsarix.mooyu.utils

import android.content.Context
import com.google.gson.Gson
import com.valsarix.mooyu.App
import com.valsarix.mooyu.ui.login.bean.UserInfoBean

/**
 * The stored user: who is logged in, the token that authorizes the calls, and first-launch state.
 */
object UserUtils {
    private val sp get() = App.instance.getSharedPreferences("mooyu_user", Context.MODE_PRIVATE)

    /** true until the privacy dialog is agreed to. */
    var isFirstLogin: Boolean
        get() = sp.getBoolean("isFirstLogin", true)
        set(value) = sp.edit().putBoolean("isFirstLogin", value).apply()

    /** The logged-in member's id; null when nobody is logged in. */
    var userId: String?
        get() = sp.getString("userId", null)
        set(value) = sp.edit().putString("userId", value).apply()

    var phoneNum: String?
        get() = sp.getString("phoneNum", null)
        set(value) = sp.edit().putString("phoneNum", value).apply()

    var deviceId: String
        get() = sp.getString("deviceId", "") ?: ""
        set(value) = sp.edit().putString("deviceId", value).apply()

    val userAccountName: String? get() = readAuthorUserInfo()?.accountNumber

    /** Keeps the user and makes its token the one sent with each call. */
    fun saveUserInfo(user: UserInfoBean) {
        sp.edit().putString("userInfo", Gson().toJson(user)).apply()
        setAuthorToken(user.token.orEmpty())
    }

    fun readAuthorUserInfo(): UserInfoBean? =
        sp.getString("userInfo", null)?.let { Gson().fromJson(it, UserInfoBean::class.java) }

    fun setAuthorToken(token: String) = sp.edit().putString("token", token).apply()

    fun getAuthorToken(): String = sp.getString("token", "") ?: ""
}
