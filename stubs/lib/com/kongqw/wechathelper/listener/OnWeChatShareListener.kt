// Stand-in for the WeChatHelper library (com.kongqw.wechathelper, not served): share outcome listener.
package com.kongqw.wechathelper.listener

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

interface OnWeChatShareListener {
    fun onNotInstall()
    fun onWeChatShareStart()
    fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?)
    fun onWeChatShareCancel(resp: SendMessageToWX.Resp?)
    fun onWeChatShareAuthDenied(resp: SendMessageToWX.Resp?)
    fun onWeChatShareSentFailed(resp: SendMessageToWX.Resp?)
    fun onWeChatShareError(resp: SendMessageToWX.Resp?)
}
