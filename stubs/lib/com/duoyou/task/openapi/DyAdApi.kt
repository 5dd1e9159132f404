// Stand-in for the Duoyou task-wall SDK (com.duoyou.task, not served): logs what it would open.
package com.duoyou.task.openapi

import android.content.Context
import android.util.Log

class DyAdApi private constructor() {
    private var appId: String? = null
    private var title: String? = null

    /**
     * appSecret is dropped and only appId is kept, while the Duoyou SDK uses the secret in its
     * setup.
     */
    fun init(context: Context, appId: String?, appSecret: String?, channel: String?): DyAdApi = apply {
        this.appId = appId
        Log.i(TAG, "init appId=$appId channel=$channel")
    }

    fun setTitle(title: String?): DyAdApi = apply { this.title = title }

    fun jumpAdList(context: Context, userId: String?, type: Int) {
        Log.i(TAG, "jumpAdList: would open the Duoyou ad list \"$title\", appId=$appId userId=$userId type=$type")
    }

    companion object {
        private const val TAG = "DyAdApi"
        private val api = DyAdApi()

        @JvmStatic
        fun getDyAdApi(): DyAdApi = api
    }
}
