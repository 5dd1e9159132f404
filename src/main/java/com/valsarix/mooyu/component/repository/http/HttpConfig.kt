/*
 * Holds shared HTTP settings: base URLs, header names and the response code each backend treats as
 * success.
 */
package com.valsarix.mooyu.component.repository.http

object HttpConfig {
    /**
     * These are var, not const, so they can be reassigned at run time.
     */
    var XJ_TOKEN: String = ""
    var XJ_HEADER: String = "Authorization"
    const val XJ_BASE_URL: String = ""
    const val XJ_CODE_SERVER_SUCCESS: Int = 0

    const val RZ_BASE_URL: String = "https://www.backend.example"
    const val RZ_CODE_SERVER_SUCCESS: Int = 200

    var AUTHOR_HEADER: String = "Authorization"
    var AUTHOR_API: String = "X-Tenant-Id"
    var AUTHOR_DEV: String = "api_dev"
    const val AUTHOR_CODE_SERVER_SUCCESS: Int = 200
}
