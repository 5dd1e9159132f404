/*
 * Opens WebActivity through its show entry point and checks the title bar and back handling. It
 * also checks the bridge calls that send a picked photo, a scan result or a file choice back to
 * the page. launch feeds the intent that show started into a Robolectric activity, so the extras
 * reach the activity as in a real start. The page side is watched through the ShadowWebView: the
 * last loaded URL, the last evaluated JavaScript and the interface registered as "mooyu". Uploads
 * go to StubBackend, whose first stored file after each reset gets key 1.
 */
package com.valsarix.mooyu.ui.web

import android.app.Activity
import android.content.Intent
import android.app.AlertDialog
import android.content.DialogInterface
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.valsarix.mooyu.AppTestBase
import com.valsarix.mooyu.ui.web.activity.WebActivity
import com.valsarix.mooyu.ui.web.jsbridge.ActivityJsMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration

class WebActivityTest : AppTestBase() {
    private val url = "https://www.host.example/page"

    private fun launch(title: String, hasTitle: Boolean): WebActivity {
        val app = RuntimeEnvironment.getApplication()
        WebActivity.show(app, url, title, true, hasTitle)
        // Building from the queued intent keeps whatever extras show put into it.
        return Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * The WebView is the first child of webContent, so this reads that child's shadow.
     */
    private val WebActivity.web get() = shadowOf(mRootBind.webContent.getChildAt(0) as WebView)
    private val WebActivity.bridge get() = web.getJavascriptInterface("mooyu") as ActivityJsMethod

    @Test
    fun showWithTitleAsksBeforeClosingAndTakesThePageTitle() {
        val web = launch("活动", true)
        assertTrue(web.mRootBind.titlebar.isShown)
        assertEquals("活动", web.mRootBind.titlebar.titleView!!.text.toString())
        assertEquals(url, web.web.lastLoadedUrl)
        val bar = web.mRootBind.titlebar
        val back = web.findViewById<View>(qmui_topbar_item_left_back)
        val shot = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        // These are the window positions of the bar and of the back button; their difference is
        // the button's offset inside the bar bitmap. For example, a button at (10, 60) in a bar at
        // (0, 50) starts 10 right and 10 down.
        val (barAt, backAt) = listOf(bar, back).map { IntArray(2).also { at -> it.getLocationInWindow(at) } }
        val arrow = IntArray(back.width * back.height)
        shot.getPixels(arrow, 0, back.width, backAt[0] - barAt[0], backAt[1] - barAt[1], back.width, back.height)
        // More than one colour in the button's area means an arrow was drawn over the background.
        assertTrue(arrow.toSet().size > 1)
        web.web.webChromeClient.onReceivedTitle(null, "页面标题")
        // A title reported by the page replaces the activity title.
        assertEquals("页面标题", (web as Activity).title)
        back.performClick()
        val ask = ShadowDialog.getLatestDialog().window!!.decorView
        ask.withText("是否退出当前页面")
        // The first back only asks; the activity finishes once 确定 is tapped.
        assertFalse(web.isFinishing)
        ask.withText("确定").performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun showWithoutTitleHidesTheBarAndBackGoesToThePage() {
        val web = launch("", false)
        assertFalse(web.mRootBind.titlebar.isShown)
        assertEquals(url, web.web.lastLoadedUrl)
        web.onBackPressed()
        // Without a title bar, back is passed to the page's pressBackKey function and the activity
        // stays open.
        assertTrue(web.web.lastEvaluatedJavascript.contains("pressBackKey()"))
        assertFalse(web.isFinishing)
    }

    @Test
    fun pickedPhotoIsUploadedAndItsUrlReachesThePage() {
        agreePrivacy()
        val web = launch("", false)
        // Runs work the activity scheduled within its first second before the bridge is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        web.bridge.goTakePhoto()
        val config = SelectorProviders.getInstance().selectorConfig
        // The photo picker is set up for a single picture.
        assertEquals(1, config.maxSelectNum)
        // On SDK 35 the selector gives a content:// path, and hands it through its compress engine first.
        val picture = LocalMedia().apply { path = "content://media/external/images/media/9" }
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Makes the content URI readable, giving the compress engine an 8 by 8 PNG to work on.
        shadowOf(web.contentResolver).registerInputStreamSupplier(Uri.parse(picture.path)) { png.toByteArray().inputStream() }
        // Runs the selector's compress step by hand, then passes the result to the listener the
        // activity registered, as the selector would after a pick.
        config.compressFileEngine.onStartCompress(web, arrayListOf(Uri.parse(picture.path))) { _, compressed ->
            picture.compressPath = compressed
            picture.isCompressed = compressed != null
            config.onResultCallListener.onResult(arrayListOf(picture))
        }
        // StubBackend stores the upload under key 1 plus the file's extension; JSON-escaped
        // slashes are unescaped before matching.
        awaitUntil { web.web.lastEvaluatedJavascript?.replace("\\/", "/")
            ?.contains("takePhoto(\"https://www.backend.example/resource/oss/file/1.") == true }
    }

    @Test
    fun scanResultReachesThePage() {
        val web = launch("", false)
        web.bridge.goScan()
        val scan = shadowOf(web).nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, scan.component!!.className)
        // Delivers the scan result back to the activity as the result of the capture intent.
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(CodeUtils.RESULT_STRING, "code-1"))
        assertTrue(web.web.lastEvaluatedJavascript.contains("scanQrcode(\"code-1\")"))
    }

    @Test
    fun fileInputGetsThePickedPictureAfterThePermissionsOrNullWhenCancelled() {
        val web = launch("", false)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(READ_MEDIA_IMAGES)
        val picked = mutableListOf<Array<Uri>?>()
        val picture = Uri.parse("content://media/external/images/media/7")
        // An OK pick passes the picked URI to the chooser callback, and a cancel passes null.
        listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED).forEach { result ->
            web.web.webChromeClient.onShowFileChooser(null, { picked += it }, null)
            val pick = shadowOf(web).nextStartedActivity
            assertEquals(Intent.ACTION_PICK, pick.action)
            shadowOf(web).receiveResult(pick, result, Intent().setData(picture))
        }
        app.denyPermissions(READ_MEDIA_IMAGES)
        web.web.webChromeClient.onShowFileChooser(null, { picked += it }, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Three callbacks, in order: the picture, null for the cancel, and null for the refused
        // permission.
        assertEquals(listOf(listOf(picture), null, null), picked.map { it?.toList() })
    }
}
