// Replacement for com.luxun.lxhttplib (not served): the wrapper every answer comes in.
package com.luxun.lxhttplib.datasource

interface IHttpWrapBean<T> {
    val code: Int
    val msg: String?
    val data: T?

    /** false makes the call fail with this wrapper's code and message. */
    fun isSuccess(): Boolean
}
