/*
 * Holds two constant strings: a site ID and a settings file name.
 */
package com.valsarix.mooyu

object DemoConst {

    const val SITE_ID = "YOUR_APP_ID"//Demo测试SDK使用的站点ID
    const val SDK_SETTINGS_CONFIG = "SDK_Setting_YOUR_APP_ID.json"//Demo测试SDK使用的seeting文件

}
