/*
 * Shows DialogAppShare over a bare AppCompatActivity and checks its title and the QR code it
 * draws. It also checks that saving that code to the gallery waits for a storage permission and
 * that sharing fails cleanly without WeChat. A separate test checks that PermissionViewModel calls
 * back only once every requested permission is granted. show agrees to privacy first and waits
 * until the dialog fragment is resumed before returning it. Toast text is read from the toast's
 * own message view.
 */
package com.valsarix.mooyu.ui.home

import android.Manifest.permission.CAMERA
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.valsarix.mooyu.AppTestBase
import com.valsarix.mooyu.R
import com.valsarix.mooyu.component.viewmodel.PermissionViewModel
import com.valsarix.mooyu.stub.StubBackend
import com.valsarix.mooyu.ui.home.dialog.DialogAppShare
import com.valsarix.mooyu.utils.AppDataHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DialogAppShareTest : AppTestBase() {
    /**
     * Null when no toast was shown or when its view has no android message TextView.
     */
    private val toast get() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text
    private fun show(): DialogAppShare {
        agreePrivacy()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return DialogAppShare().also { it.show(host.supportFragmentManager, "share"); awaitUntil { it.isResumed } }
    }

    @Test
    fun showsTheQrOfTheShareLinkAndFallsBackToTheAppName() {
        StubBackend.appInfo()["programName"] = "摸鱼星球"
        val info = servedAppInfo()
        AppDataHolder.INSTANCE.saveAppInfo(info)
        // The stub's programName was set before servedAppInfo, so the saved info carries it into
        // the title.
        val vb = show().mRootBind!!
        assertEquals("扫描下载摸鱼星球 APP", vb.tvTitleDesc.text)
        val qr = (vb.ivQrCode.drawable as BitmapDrawable).bitmap
        // Copies the bitmap's pixels so ZXing can binarise and decode them; the decoded text must
        // equal the share link.
        val px = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, px)))).text
        assertEquals("https://www.host.example/share/mooyu", text)

        // With both programName and forwardLink empty, the title falls back to the app_name string
        // resource.
        AppDataHolder.INSTANCE.saveAppInfo(info.copy(programName = "", forwardLink = ""))
        val title = show().mRootBind!!.tvTitleDesc.text
        assertEquals("扫描下载${RuntimeEnvironment.getApplication().getString(R.string.app_name)} APP", title)
    }

    @Test
    fun saveAsksForThePermissionThenWritesToTheGallery() {
        val vb = show().mRootBind!!
        vb.llQrSave.performClick()
        // The first save, made without the permission, must show this request text and insert
        // nothing.
        ShadowDialog.getLatestDialog().window!!.decorView.withText("应用需要存储权限用以保存图片，请允许授权！")
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        assertTrue(resolver.insertStatements.isEmpty())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MANAGE_EXTERNAL_STORAGE)
        vb.llQrSave.performClick()
        awaitUntil { toast == "图片已保存，请前往相册查看" }
        // After the grant, exactly one row goes into the external images collection and a toast
        // confirms it.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.single().uri)
    }

    @Test
    fun permissionCallbackWaitsForEveryPermission() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA)
        var granted = false
        // CAMERA is already granted, so only MANAGE_EXTERNAL_STORAGE is left pending for the
        // PermissionFragment.
        PermissionViewModel().requestPermission(host, CAMERA, MANAGE_EXTERNAL_STORAGE) { granted = true }
        (host.supportFragmentManager.findFragmentByTag("PermissionFragment") as Fragment)
            .onRequestPermissionsResult(0, arrayOf(MANAGE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_DENIED))
        // Denying the remaining permission must leave the callback uncalled.
        assertFalse(granted)
    }

    @Test
    fun shareWithoutWeChatToastsAndKeepsTheDialog() {
        val dialog = show()
        // Share opens a second dialog, and its friend entry is tapped next.
        dialog.mRootBind!!.btnShare.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.shareToFriendContainer).performClick()
        awaitUntil { toast == "当前设备未安装微信" }
        // Nothing in this test installs WeChat, so the tap ends in the toast and the share dialog
        // stays open.
        assertTrue(dialog.dialog!!.isShowing)
    }
}
