// Stand-in for the Mzq task SDK (com.hnmtmq.app.task, not served): logs what it would open.
package com.hnmtmq.app.task.jtrw.mzqjtrw

import android.content.Context
import android.util.Log

class MzqTaskSdk private constructor() {
    private var agreePrivacy = false
    private var appId: String? = null
    private var nickName: String? = null
    private var oaId: String? = null
    private var userId: String? = null

    fun agreePrivacyStrategy(agree: Boolean): MzqTaskSdk = apply { agreePrivacy = agree }
    fun setAppId(appId: String?): MzqTaskSdk = apply { this.appId = appId }
    /**
     * The secret is dropped, unlike in the Mzq SDK, which keeps it for its task page.
     */
    fun setAppSecret(appSecret: String?): MzqTaskSdk = this
    fun setNickName(nickName: String?): MzqTaskSdk = apply { this.nickName = nickName }
    fun setOaId(oaId: String?): MzqTaskSdk = apply { this.oaId = oaId }
    fun setUserId(userId: String?): MzqTaskSdk = apply { this.userId = userId }

    fun openTask() {
        Log.i(
            "MzqTaskSdk",
            "openTask: would open the Mzq task page, appId=$appId userId=$userId nickName=$nickName oaId=$oaId agreePrivacy=$agreePrivacy"
        )
    }

    companion object {
        private val instance = MzqTaskSdk()

        @JvmStatic
        fun getInstance(context: Context): MzqTaskSdk = instance
    }
}
