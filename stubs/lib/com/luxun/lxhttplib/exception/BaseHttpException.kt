// Replacement for com.luxun.lxhttplib (not served): a failed call, by its code.
package com.luxun.lxhttplib.exception

/**
 * code is the HTTP status, the wrapper's code for a business error, or [CODE_NETWORK] when no
 * answer came.
 */
class BaseHttpException(val code: Int, message: String?, cause: Throwable? = null) :
    Exception(message, cause) {

    fun getErrorMessage(): String = message ?: "请求失败($code)"

    companion object {
        const val CODE_NETWORK = -1
        const val CODE_PARSE = -2
    }
}
