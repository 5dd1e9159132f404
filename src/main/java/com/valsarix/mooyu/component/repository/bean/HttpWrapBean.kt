package com.valsarix.mooyu.component.repository.bean

import com.luxun.lxhttplib.datasource.IHttpWrapBean
import com.valsarix.mooyu.component.repository.http.HttpConfig

/**
 * The wrapper of the file server's answers; code XJ_CODE_SERVER_SUCCESS is a success.
 */
class HttpWrapBean<T>(override val code: Int, override val msg: String?, override val data: T?) : IHttpWrapBean<T> {
    override fun isSuccess() = code == HttpConfig.XJ_CODE_SERVER_SUCCESS
}
