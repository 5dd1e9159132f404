package com.valsarix.mooyu.http.data

/**
 * The wrapper of the API server's answers; code 200 is a success.
 */
class ApiResponse<T>(val code: Int, val msg: String?, val data: T?) {
    val isSuccess: Boolean get() = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }
}
