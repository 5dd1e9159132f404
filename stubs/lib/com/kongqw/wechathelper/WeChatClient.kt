// Stand-in for the WeChatHelper library (com.kongqw.wechathelper, not served): image sharing over the WeChat open SDK.
package com.kongqw.wechathelper

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import com.kongqw.wechathelper.enums.Scene
import com.kongqw.wechathelper.listener.OnWeChatShareListener
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Keeps the WeChat API; WeChat's answers (delivered to this handler through IWXAPI.handleIntent)
 * go to the listener of the last share.
 */
object WeChatClient : IWXAPIEventHandler {
    private const val THUMB_SIZE = 150
    private lateinit var api: IWXAPI
    private var shareListener: OnWeChatShareListener? = null

    @JvmStatic
    fun init(application: Application, isDebug: Boolean) {
        api = WXAPIFactory.createWXAPI(application, null, false)
    }

    @JvmStatic
    fun shareImage(bitmap: Bitmap, scene: Scene, listener: OnWeChatShareListener) {
        if (!api.isWXAppInstalled) {
            listener.onNotInstall()
            return
        }
        shareListener = listener
        listener.onWeChatShareStart()
        val message = WXMediaMessage(WXImageObject(bitmap))
        message.setThumbImage(
            Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.height / bitmap.width, true)
        )
        val req = SendMessageToWX.Req()
        req.transaction = "img${System.currentTimeMillis()}"
        req.message = message
        req.scene = scene.type
        api.sendReq(req)
    }

    /** Hands an answer that WeChat sent to the app's entry activity on to the share's listener. */
    @JvmStatic
    fun handleIntent(intent: Intent) {
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        val listener = shareListener ?: return
        if (resp !is SendMessageToWX.Resp) return
        shareListener = null
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> listener.onWeChatShareSuccess(resp)
            BaseResp.ErrCode.ERR_USER_CANCEL -> listener.onWeChatShareCancel(resp)
            BaseResp.ErrCode.ERR_AUTH_DENIED -> listener.onWeChatShareAuthDenied(resp)
            BaseResp.ErrCode.ERR_SENT_FAILED -> listener.onWeChatShareSentFailed(resp)
            else -> listener.onWeChatShareError(resp)
        }
    }
}
