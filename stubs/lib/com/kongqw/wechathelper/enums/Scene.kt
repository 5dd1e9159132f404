// Stand-in for the WeChatHelper library (com.kongqw.wechathelper, not served): share targets.
package com.kongqw.wechathelper.enums

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

enum class Scene(val type: Int) {
    Session(SendMessageToWX.Req.WXSceneSession),
    Timeline(SendMessageToWX.Req.WXSceneTimeline)
}
