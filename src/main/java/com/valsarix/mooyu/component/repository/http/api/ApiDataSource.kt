/*
 * Connects the app to the backend at HttpConfig.RZ_BASE_URL by giving ExtendDataSource a base URL,
 * a Retrofit instance, a toast output and a handler for HTTP errors. Every ApiDataSource shares
 * one OkHttpClient from the companion object, which is built on first use. Timeouts, interceptors
 * and the connection pool are therefore set up once per process. Retrofit parses JSON with a Gson
 * instance set to serialize nulls.
 */
package com.valsarix.mooyu.component.repository.http.api

import android.content.Intent
import com.google.gson.GsonBuilder
import com.hjq.toast.ToastUtils
import com.luxun.lxhttplib.datasource.ExtendDataSource
import com.luxun.lxhttplib.exception.BaseHttpException
import com.luxun.lxhttplib.viewmodel.IBaseEvent
import com.valsarix.mooyu.App
import com.valsarix.mooyu.base.AppManager
import com.valsarix.mooyu.component.repository.http.HttpConfig
import com.valsarix.mooyu.component.repository.http.interceptor.AuthorFilterInterceptor
import com.valsarix.mooyu.component.repository.http.interceptor.LxHttpLogInterceptor
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.utils.UserUtils
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiDataSource(viewmodel: IBaseEvent) :
    ExtendDataSource<ApiService>(viewmodel, ApiService::class.java) {

    override fun getBaseUrl(): String = HttpConfig.RZ_BASE_URL

    /**
     * Because of serializeNulls, bean fields and map values that are null are sent as explicit
     * JSON null rather than left out of the body.
     */
    override fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(httpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
            .build()
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    /**
     * Only a 401 clears the stored token, closes every activity and restarts at HomeTabActivity,
     * returning false; every other code returns true.
     */
    override fun exceptionHandle(httpException: BaseHttpException): Boolean {
        if (httpException.code == 401) {
            showToast("用户信息失效，请重新登录")
            UserUtils.setAuthorToken("")
            AppManager.killAll()
            val intent = Intent(App.instance, HomeTabActivity::class.java)
            // App.instance is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.instance.startActivity(intent)
            return false
        }
        return true
    }

    companion object {
        /**
         * lazy builds the client once, on first access, and every ApiDataSource instance then
         * reuses it and its connection pool.
         */
        private val httpClient by lazy { createHttpClient() }

        /**
         * Application interceptors run in the order they are added, so the logger sees each
         * request as AuthorFilterInterceptor left it. The pool keeps up to 8 idle connections and
         * evicts each one after 15 idle seconds.
         */
        internal fun createHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(AuthorFilterInterceptor())
                .addInterceptor(
                    LxHttpLogInterceptor("Lx_Xunjian").apply {
                        setColorLevel(Level.WARNING)
                        setPrintLevel(LxHttpLogInterceptor.Level.BODY)
                    }
                )
                .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build()
        }
    }
}
