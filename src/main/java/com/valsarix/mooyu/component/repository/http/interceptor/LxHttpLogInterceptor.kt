/*
 * Logs OkHttp calls through java.util.logging, one entry per call. The request part is built
 * before proceeding and the response part is appended afterwards, so each entry holds the whole
 * exchange. A failing call is logged with its exception and then rethrown. Nothing is logged until
 * setPrintLevel raises the level above NONE.
 */
package com.valsarix.mooyu.component.repository.http.interceptor

import java.util.logging.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer

/**
 * Logs each call at the color level: BASIC the request and status lines, HEADERS also the
 * headers, BODY also the bodies (text bodies in full, others by size).
 */
class LxHttpLogInterceptor(tag: String) : Interceptor {
    /**
     * The levels are declared in rising order, and the >= checks compare by that order, so BODY
     * also prints headers.
     */
    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger = Logger.getLogger(tag)
    private var colorLevel = java.util.logging.Level.INFO
    private var printLevel = Level.NONE

    fun setColorLevel(level: java.util.logging.Level) {
        colorLevel = level
    }

    fun setPrintLevel(level: Level) {
        printLevel = level
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == Level.NONE) return chain.proceed(request)
        val log = StringBuilder("--> ${request.method} ${request.url}\n")
        appendHeaders(log, request.headers)
        request.body?.takeIf { printLevel == Level.BODY }?.let {
            // The body is written into a separate Buffer so its text can be read from there.
            val buffer = Buffer().also { buffer -> it.writeTo(buffer) }
            log.append(bodyText(it.contentType(), buffer.size) { buffer.readUtf8() }).append('\n')
        }
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.log(colorLevel, log.append("<-- HTTP FAILED: $e").toString())
            throw e
        }
        log.append("<-- ${response.code} ${response.message} ${response.request.url}\n")
        appendHeaders(log, response.headers)
        response.body?.takeIf { printLevel == Level.BODY }?.let {
            // peekBody reads a copy and leaves the response body for the caller; contentLength may
            // be -1 when the length is unknown.
            log.append(bodyText(it.contentType(), it.contentLength()) { response.peekBody(Long.MAX_VALUE).string() })
        }
        logger.log(colorLevel, log.toString())
        return response
    }

    private fun appendHeaders(log: StringBuilder, headers: Headers) {
        if (printLevel >= Level.HEADERS) headers.forEach { (name, value) -> log.append("$name: $value\n") }
    }

    /**
     * Example: application/json gives the full text, while image/png of 2048 bytes gives
     * "(image/png body, 2048 bytes)". The text function is called only when the body is printed.
     */
    private fun bodyText(type: MediaType?, size: Long, text: () -> String): String =
        if (type == null || type.type == "text" || type.subtype.contains("json") || type.subtype.contains("form-urlencoded")) text()
        else "($type body, $size bytes)"
}
