package com.valsarix.mooyu.wxapi

import android.app.Activity
import android.os.Bundle
import com.kongqw.wechathelper.WeChatClient

/**
 * Where WeChat sends its answer to a share (the WeChat SDK looks for <package>.wxapi.WXEntryActivity).
 */
class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatClient.handleIntent(intent)
        finish()
    }
}
