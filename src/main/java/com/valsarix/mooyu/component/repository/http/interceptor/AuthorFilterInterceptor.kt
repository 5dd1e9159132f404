/*
 * Adds the stored token to each request that passes through this OkHttp interceptor.
 */
package com.valsarix.mooyu.component.repository.http.interceptor

import com.valsarix.mooyu.component.repository.http.HttpConfig
import com.valsarix.mooyu.utils.UserUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored token under HttpConfig.AUTHOR_HEADER; no header when there is none.
 */
class AuthorFilterInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = UserUtils.getAuthorToken()
        val request = chain.request()
        // An empty token sends the request unchanged.
        if (token.isEmpty()) return chain.proceed(request)
        // header() replaces any value already set under that name instead of adding a second one.
        return chain.proceed(request.newBuilder().header(HttpConfig.AUTHOR_HEADER, token).build())
    }
}
