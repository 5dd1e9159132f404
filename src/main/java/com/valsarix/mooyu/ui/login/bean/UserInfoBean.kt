package com.valsarix.mooyu.ui.login.bean

/**
 * The logged-in member; token authorizes the member's calls.
 */
class UserInfoBean(val id: String, val accountNumber: String?, val token: String?) {
    /** The member id, read by the per-user cache. */
    val userId: String get() = id
}
