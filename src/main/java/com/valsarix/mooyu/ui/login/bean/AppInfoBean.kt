/*
 * Holds one app-configuration record decoded from JSON with Gson, where each constructor property
 * maps to the JSON key of the same name through @SerializedName. The class only carries data and
 * has no methods beyond those a data class generates, such as equals, copy and componentN.
 */
package com.valsarix.mooyu.ui.login.bean

import com.google.gson.annotations.SerializedName

/**
 * Five parameters have no default: appIntro, downloadConnection, privacyAgreement, userAgreement
 * and forwardLink. Because of them the class has no no-argument constructor, so Gson builds
 * instances without running the constructor. The defaults written here therefore apply only when
 * Kotlin code creates the object, not to keys missing from the JSON. Properties typed Any take
 * whatever JSON shape arrives, which Gson turns into maps, lists, strings, Double numbers or
 * booleans, so readers must check and cast them. versionNo and versions default to 1, unlike the
 * other Int fields, which default to 0.
 */
data class AppInfoBean(@SerializedName("appId")
                var appId: String = "",
                       @SerializedName("appSecret")
                var appSecret: Any = Any(),
                       @SerializedName("avatarLogo")
                var avatarLogo: String = "",
                       @SerializedName("brandLogo")
                var brandLogo: String = "",
                       @SerializedName("createBy")
                var createBy: String = "",
                       @SerializedName("createTime")
                var createTime: String = "",
                       @SerializedName("delFlag")
                var delFlag: Int = 0,
                       @SerializedName("domainUrl")
                var domainUrl: String = "",
                       @SerializedName("versionTime")
                var versionTime:  String = "",
                       @SerializedName("id")
                var id: String = "",
                       @SerializedName("loginSettings")
                var loginSettings: Any = Any(),
                       @SerializedName("operateLogo")
                var operateLogo: String = "",
                       @SerializedName("playPlugin")
                var playPlugin: Any = Any(),
                       @SerializedName("programName")
                var programName: String = "",
                       @SerializedName("searchValue")
                var searchValue: Any = Any(),
                       @SerializedName("sysOrgCode")
                var sysOrgCode: String = "",
                       @SerializedName("tenantId")
                var tenantId: Int = 0,
                       @SerializedName("themeLogo")
                var themeLogo: String = "",
                       @SerializedName("themeType")
                var themeType: Int = 0,
                       @SerializedName("unlockState")
                var unlockState: Int = 0,
                       @SerializedName("unlockUpperLimit")
                var unlockUpperLimit: Int = 0,
                       @SerializedName("updateBy")
                var updateBy: String = "",
                       @SerializedName("updateTime")
                var updateTime: String = "",
                       @SerializedName("version")
                var version: String = "",
                       @SerializedName("versionNo")
                var versionNo: Int = 1,
                       @SerializedName("versions")
                var versions: Int = 1,
                       @SerializedName("appIntro")
                var  appIntro: String,
                       @SerializedName("downloadConnection")
                var  downloadConnection: String,
                       @SerializedName("privacyAgreement")
                var  privacyAgreement: String,
                       @SerializedName("userAgreement")
                var  userAgreement: String,
                       @SerializedName("forwardLink")
                var  forwardLink: String,
                       @SerializedName("versionSize")
                var  versionSize: Int = 0,
                       @SerializedName("versionDescription")
                var  versionDescription: String = "",
                       @SerializedName("isUpdate")
                var  isUpdate: Boolean = false )
