// Stand-in for the Xiaozhuanbang task SDK (com.qlkj.xiaozhuanbang, not served): SDK options.
package com.qlkj.xiaozhuanbang

/** The options set through [Builder]; the app key is not kept. */
class XZBConfig private constructor(val options: Map<String, Any?>) {
    class Builder {
        private val options = LinkedHashMap<String, Any?>()

        private fun put(key: String, value: Any?) = apply { options[key] = value }

        fun setDebug(debug: Boolean) = put("debug", debug)
        fun setMediaId(mediaId: String?) = put("mediaId", mediaId)
        fun setAppKey(appKey: String?) = this
        fun setMediaUserId(userId: String?) = put("mediaUserId", userId)
        fun setOaid(oaid: String?) = put("oaid", oaid)
        fun setMediaUserNickName(nickName: String?) = put("mediaUserNickName", nickName)
        fun setMediaUserHeadImageUrl(url: String?) = put("mediaUserHeadImageUrl", url)
        fun setFontScale(scale: String?) = put("fontScale", scale)
        fun build() = XZBConfig(options)
    }
}
