/*
 * Holds update details in mutable fields; the strings default to empty and versionCode defaults to
 * 0.
 */
package com.valsarix.mooyu.component.repository.bean

class UpdateInfo {
    var url: String = ""
    var versionName: String = ""
    var updateDesc: String = ""
    var updateTime: String = ""
    var versionCode: Int = 0
    var fileSize: String = ""
}
