package com.valsarix.mooyu.ui

import com.valsarix.mooyu.utils.UserUtils

/**
 * What the member-scoped requests send.
 */
class RequestConfigHolder private constructor() {
    /** The logged-in member's id, the one login stores as UserUtils.userId; "" when none. */
    val memberId: String get() = UserUtils.userId.orEmpty()

    companion object {
        private val holder by lazy { RequestConfigHolder() }

        fun getInstance(): RequestConfigHolder = holder
    }
}
