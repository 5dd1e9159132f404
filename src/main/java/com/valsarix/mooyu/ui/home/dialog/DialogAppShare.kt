/*
 * Shows a share card for the app, with its name, logo and a QR code built from the app info held
 * in AppDataHolder. The user can save the QR code to the gallery, asking for storage permission
 * first if needed. The user can also share a picture of the whole card to WeChat through a bottom
 * sheet. Both the save and share paths reuse bitmaps made once in initUI, and only a successful
 * WeChat share closes the dialog.
 */
package com.valsarix.mooyu.ui.home.dialog

import android.Manifest.permission
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kongqw.wechathelper.WeChatClient
import com.kongqw.wechathelper.enums.Scene
import com.kongqw.wechathelper.listener.OnWeChatShareListener
import com.luxun.lxhttplib.viewmodel.IViewEventObserver
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.valsarix.mooyu.GlideApp
import com.valsarix.mooyu.R
import com.valsarix.mooyu.base.BaseDialog
import com.valsarix.mooyu.base.noButton
import com.valsarix.mooyu.base.yesButton
import com.valsarix.mooyu.component.viewmodel.PermissionViewModel
import com.valsarix.mooyu.databinding.DialogAppShareBinding
import com.valsarix.mooyu.databinding.DialogWechatShareBinding
import com.valsarix.mooyu.utils.AppDataHolder
import com.valsarix.mooyu.utils.ImgUtil
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DialogAppShare : BaseDialog<DialogAppShareBinding>() {

    /**
     * 公用的附加getViewModel（），刚好可以和观察者事件的拓展函数对接
     */
    private val pvm: PermissionViewModel by lazy {
        val fragment: Fragment = this
        val viewModel = fragment.getViewModel<PermissionViewModel>(
            owner = { ViewModelOwner.from(fragment, fragment) }
        )
        if (fragment is IViewEventObserver) {
            fragment.generateEventObserver(viewModel)
        }
        viewModel
    }

    override fun getViewBinding(container: ViewGroup?): DialogAppShareBinding {
        return DialogAppShareBinding.inflate(layoutInflater, container, false)
    }


    override fun initUI() {
        mRootBind?.let { vb ->

            vb.ivDismiss.setOnClickListener { dismiss() }

            // A null or empty forwardLink becomes an empty string, so the QR encoder always gets a
            // non-null text.
            val shareUrl = AppDataHolder.INSTANCE.appInfo?.forwardLink.run {
                if (TextUtils.isEmpty(this)) {
                    ""
                } else {
                    this
                }
            }

            // Falls back to the app_name string resource when programName is null or empty.
            val programName = AppDataHolder.INSTANCE.appInfo?.programName.run {
                if (TextUtils.isEmpty(this)) {
                    getString(R.string.app_name)
                } else {
                    this
                }
            }

            vb.tvTitleDesc.text = "扫描下载${programName} APP"
            vb.tvAppName.text = programName

            val brandLogo = AppDataHolder.INSTANCE.appInfo?.brandLogo

            // On a load failure the icon_logo mipmap is shown in place of brandLogo.
            GlideApp.with(vb.ivAppIcon)
                .load(brandLogo)
                .error(R.mipmap.icon_logo)
                .into(vb.ivAppIcon)

            // The QR bitmap is square, with the dp_100 dimension used for both sides. The same
            // bitmap is reused by the save action below, so saving writes only the QR code, not
            // the whole card.
            val qrCodeBitmap = CodeUtils.createImage(
                shareUrl,
                resources.getDimensionPixelSize(R.dimen.dp_100),
                resources.getDimensionPixelSize(R.dimen.dp_100), null
            )
            vb.ivQrCode.setImageBitmap(qrCodeBitmap)

            vb.llQrSave.setOnClickListener {
                // When storage permission is missing, a confirmation dialog comes first. Cancel
                // does nothing. The positive action requests the permission and saves only from
                // the success callback, so a denied request saves nothing.
                if (!pvm.checkPermission(
                        requireActivity(),
                        permission.MANAGE_EXTERNAL_STORAGE
                    )
                ) {
                    requireActivity().let {
                        QMUIDialog.MessageDialogBuilder(it)
                            .setTitle("授权提示")
                            .setMessage("应用需要存储权限用以保存图片，请允许授权！")
                            .addAction(0, "取消", QMUIDialogAction.ACTION_PROP_NEGATIVE, noButton { })
                            .addAction(0, "立即授权", QMUIDialogAction.ACTION_PROP_POSITIVE, yesButton {
                                pvm.requestPermission(
                                    requireActivity(),
                                    permission.MANAGE_EXTERNAL_STORAGE
                                ) {
                                    //成功
                                    saveImg(qrCodeBitmap)
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .show()
                    }
                } else {
                    saveImg(qrCodeBitmap)
                }
            }

            //分享
            vb.btnShare.setOnClickListener {
                // Snapshots the clShareCon container at tap time, so the shared picture holds the
                // title, name, icon and QR code as currently drawn.
                val shareImg = ImgUtil.createBitmapFromView(vb.clShareCon)
                //选择分享
                showShareSelectDialog(shareImg)
            }
        }
    }

    private fun saveImg(qrCodeBitmap: Bitmap) {
        // The toast reflects the boolean that saveBitmapToGallery returns, and the dialog stays
        // open either way.
        if (ImgUtil.saveBitmapToGallery(requireContext(), qrCodeBitmap)) {
            ToastUtils.showLong("图片已保存，请前往相册查看")
        } else {
            ToastUtils.showLong("图片保存失败")
        }
    }

    /**
     * 显示分享弹窗,选择分享到朋友圈和微信好友
     */
    private fun showShareSelectDialog(img: Bitmap) {
        // 创建底部弹窗
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        // The sheet's layout is inflated fresh on each share tap. Each option dismisses the sheet
        // before starting the share.
        val shareBinding = DialogWechatShareBinding.inflate(layoutInflater)

        // 设置点击事件
        shareBinding.shareToFriendContainer.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Type 1 maps to Scene.Session in shareToWx, a chat with a friend.
            shareToWx(1, img)
        }

        shareBinding.shareToTimelineContainer.setOnClickListener {
            bottomSheetDialog.dismiss()
            shareToWx(2, img)
        }

        // 显示底部弹窗
        bottomSheetDialog.setContentView(shareBinding.root)
        bottomSheetDialog.show()
    }

    /**
     * 微信分享
     * @param type 1朋友 2朋友圈
     */
    private fun shareToWx(type: Int, shareImg: Bitmap) {

        // Only type 2 selects Scene.Timeline, and any other value falls to Scene.Session. For
        // example, 1 and 0 both share to a chat.
        WeChatClient.shareImage(
            shareImg,
            if (type == 2) Scene.Timeline else Scene.Session,
            object : OnWeChatShareListener {
                override fun onNotInstall() {
                    ToastUtils.showLong("当前设备未安装微信")
                }

                override fun onWeChatShareAuthDenied(resp: SendMessageToWX.Resp?) {
                    ToastUtils.showLong("分享权限拒绝")
                }

                override fun onWeChatShareCancel(resp: SendMessageToWX.Resp?) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onWeChatShareError(resp: SendMessageToWX.Resp?) {
                    ToastUtils.showLong("分享发生错误")
                }

                override fun onWeChatShareSentFailed(resp: SendMessageToWX.Resp?) {
                    ToastUtils.showLong("分享失败")
                }

                // The start of a share needs no feedback, so this is left empty.
                override fun onWeChatShareStart() {
                }

                // Only success dismisses this share dialog. Every other outcome just toasts and
                // leaves it open for a retry.
                override fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?) {
                    ToastUtils.showLong("分享成功")
                    dismiss()
                }

            }
        )
    }
}
