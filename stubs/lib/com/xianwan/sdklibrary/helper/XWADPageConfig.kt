// Stand-in for the Xianwan task-wall SDK (com.xianwan.sdklibrary, not served): page options.
package com.xianwan.sdklibrary.helper

class XWADPageConfig private constructor(val userId: String?, val options: Map<String, Any?>) {
    class Builder(private val userId: String?) {
        private val options = LinkedHashMap<String, Any?>()

        private fun put(key: String, value: Any?) = apply { options[key] = value }

        fun pageType(type: Int) = put("pageType", type)
        fun actionBarBgColor(color: String?) = put("actionBarBgColor", color)
        fun actionBarTitle(title: String?) = put("actionBarTitle", title)
        fun actionBarTitleColor(color: String?) = put("actionBarTitleColor", color)
        fun msaOAID(oaid: String?) = put("msaOAID", oaid)
        fun cnOAID(oaid: String?) = put("cnOAID", oaid)
        fun setNoBottomTab(noBottomTab: Boolean) = put("noBottomTab", noBottomTab)
        fun setShowFloatMenu(show: Boolean) = put("showFloatMenu", show)
        fun build() = XWADPageConfig(userId, options)
    }
}
