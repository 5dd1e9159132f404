package com.valsarix.mooyu.component.repository.bean

import com.luxun.lxhttplib.datasource.IHttpWrapBean
import com.valsarix.mooyu.component.repository.http.HttpConfig

/**
 * The wrapper of the RZ server's answers; code RZ_CODE_SERVER_SUCCESS is a success.
 */
class RenziHttpWrapBean<T>(override val code: Int, override val msg: String?, override val data: T?) : IHttpWrapBean<T> {
    override fun isSuccess() = code == HttpConfig.RZ_CODE_SERVER_SUCCESS
}
