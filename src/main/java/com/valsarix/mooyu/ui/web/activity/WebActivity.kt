/*
 * Shows a web page in a bridge-enabled WebView that the activity creates itself, set up from
 * intent extras that show writes and initUI reads. initUI applies the title-bar and rotation
 * options, then initWebview installs the clients, loads the URL and attaches an ActivityJsMethod
 * bridge. The bridge later receives uploaded image URLs and QR scan text. File inputs in the page
 * store their callback in mValueCallback, request gallery permission, open the system picker and
 * get the chosen Uri, or null, in onActivityResult. onDestroy releases the bridge and destroys the
 * WebView, then sets the field to null.
 */
package com.valsarix.mooyu.ui.web.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.example.permission.PermissionHelper
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.valsarix.mooyu.App
import com.valsarix.mooyu.R
import com.valsarix.mooyu.base.BaseActivity
import com.valsarix.mooyu.base.Internals
import com.valsarix.mooyu.base.lxViewModel
import com.valsarix.mooyu.base.ok
import com.valsarix.mooyu.component.viewmodel.PermissionViewModel
import com.valsarix.mooyu.component.viewmodel.UploadViewModel
import com.valsarix.mooyu.databinding.ActivityWebBinding
import com.valsarix.mooyu.ui.web.jsbridge.ActivityJsMethod
import com.valsarix.mooyu.ui.web.jsbridge.JsBridgeWebview
import com.valsarix.mooyu.utils.TakePhotoUtil

import java.io.File

/**
 * The back key, the title-bar button and the page bridge all offer ways to leave or go back, each
 * with its own behavior.
 */
class WebActivity : BaseActivity<ActivityWebBinding>() {
    internal lateinit var jsMethod: ActivityJsMethod
    var mUrl: String? = ""
    var title: String? = ""
    var hasTitle = true
    private var canRotate = true
    /**
     * Built with the application context when the field is initialised, before initUI adds it to
     * the layout. It is nullable so that onDestroy can drop it after destroying it.
     */
    private var webView: JsBridgeWebview? = JsBridgeWebview(App.instance)

    // 通过 Koin 获取 ViewModel，页面实现了 IViewEventObserver 时为其注册事件观察
    private val uploadVm: UploadViewModel by lxViewModel()
    /**
     * Pending callback from onShowFileChooser. Each path that finishes a pick sets it back to null
     * after answering, and null is passed to it when nothing was chosen.
     */
    private var mValueCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Assigned in initUI. registerForActivityResult must be called before the activity reaches the
     * started state, so it cannot be registered later on demand.
     */
    internal lateinit var scanLauncher: ActivityResultLauncher<Intent>

    override fun getViewBinding(): ActivityWebBinding =
        ActivityWebBinding.inflate(layoutInflater)

    override fun initUI() {
        mRootBind.webContent.addView(webView)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // Runs on every layout pass of the window, so the first view whose text contains the fixed
        // label is hidden again each time one appears.
        window.decorView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val sons = ArrayList<View>()
            window.decorView.findViewsWithText(sons,"QQ浏览器", View.FIND_VIEWS_WITH_TEXT)
            if (sons.size >0){
                sons[0].isVisible = false
            }
        }
        // The default is true, so only an explicit false extra locks the screen to portrait.
        canRotate = intent.getBooleanExtra(KEY_ROTATE, true)
        if (!canRotate) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mUrl = intent.getStringExtra(KEY_URL)
        title = intent.getStringExtra(KEY_TITLE)
        hasTitle = intent.getBooleanExtra(KEY_HAS_TITLE, true)
        if (hasTitle) {
            mRootBind.titlebar.setTitle(title)
            // This title-bar button asks for confirmation before finishing, unlike the hardware
            // back key, which onKeyDown handles.
            mRootBind.titlebar.addLeftBackImageButton().setOnClickListener {
                QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("是否退出当前页面")
                    .addAction(0, "取消", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                        dialog.dismiss()
                    }
                    .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_POSITIVE) { dialog, index ->
                        dialog.dismiss()
                        finish()
                    }
                    .show()
            }
        } else {
            // With the bar hidden, onBackPressedSupport sends back presses to the page through the
            // bridge instead.
            mRootBind.titlebar.isVisible = false
        }
        // Must run before the observer and launcher below, because both call jsMethod, which is a
        // lateinit assigned inside initWebview.
        initWebview()
        // The bang operator means a null posted to imageUrl throws here instead of reaching the
        // page.
        uploadVm.imageUrl.observe(this) {
            jsMethod.takePhoto(it!!)
        }
        scanLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result.ok {
                if(result.resultCode == RESULT_OK){
                    // If the scanner result has no string under CodeUtils.RESULT_STRING, nothing
                    // is forwarded to the page.
                    result.data?.getStringExtra(CodeUtils.RESULT_STRING)?.let { qrcodeText ->
                        jsMethod.scanQrcode(qrcodeText)
                    }
                }

            }
        }
    }

    private fun initWebview() {
        webView?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        // This call replaces the transparent color set just above, so the view ends up with a
        // white background.
        webView?.setBackgroundResource(R.color.white)
        val settings = webView!!.settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportZoom(true)
        settings.defaultTextEncodingName = "utf-8"
        settings.useWideViewPort = true
        settings.builtInZoomControls = true // 设置支持缩放
        settings.displayZoomControls = false // 设置隐藏缩放图标
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        // LOAD_NO_CACHE makes every load go to the network, so pages are fetched again on each
        // visit and back navigation.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.run {
            webViewClient = object : WebViewClient() {
                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    Logger.e("加载异常")
                    mRootBind.apply {
                        // Shows the bar only when the error arrives while the WebView's current
                        // URL still equals the starting URL and the bar is hidden. Once the page
                        // has navigated elsewhere, errors leave the layout as it is.
                        if (webView?.url == mUrl && !mRootBind.titlebar.isVisible) {
                            mRootBind.titlebar.isVisible = true
                            // This button finishes without the confirmation dialog that initUI
                            // sets up.
                            mRootBind.titlebar.addLeftBackImageButton().setOnClickListener {
                                finish()
                            }
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Every navigation, whatever its scheme, is loaded inside this WebView and
                    // then reported as handled. A null url becomes an empty load.
                    view!!.loadUrl(url ?: "")
                    return true
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancelling makes the WebView abandon the load on any certificate error, so
                    // such pages never render.
                    handler?.cancel()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    Logger.e("加载结束${this@run.url}")
                }


                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    Logger.e("开始加载")
                }
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // This sets the activity's own title and does not change the title bar. The bar
                // text only changes through setUiTitle.
                setTitle(title)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // A newer chooser request replaces any callback still pending. Returning true
                // tells the WebView that the app will answer the callback later.
                mValueCallback = filePathCallback
                selectAlbum()
                return true
            }
        }
        // mUrl!! throws if the intent had no KEY_URL extra. The bridge is attached right after
        // loadUrl is called.
        webView!!.loadUrl(mUrl!!)
        jsMethod = ActivityJsMethod(this, webView!!)
        webView!!.addBridgeInterface(jsMethod)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back first walks the WebView history. Only when that history is empty does the key
            // fall through to the default handling.
            if(webView!!.canGoBack()){
                webView!!.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The bridge is released first. The WebView is then detached from its parent before
        // destroy, because a WebView should not be destroyed while it is still attached to the
        // window.
        jsMethod.release()
        mRootBind.webContent.removeAllViews()
        webView?.run {
            webChromeClient = null
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        webView = null
        super.onDestroy()
    }

    fun setUiTitle(title: String) {
        mRootBind.titlebar.setTitle(title)
    }

    /**
     * Chosen images are uploaded on a background coroutine. The resulting URL returns through
     * uploadVm.imageUrl, whose observer in initUI passes it to jsMethod.takePhoto.
     */
    fun goTakePhoto() {
        //选择 1 张图片
        TakePhotoUtil.singlePictureSelector(act)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    if (result.isNullOrEmpty()) {
                        ToastUtils.show("获取图片失败")
                        return
                    }
                    showTip()
                    launchIO {
                        result.apply {
                            forEach {
                                // Picks the file that was processed last: cut and not compressed
                                // gives cutPath, any compressed item gives compressPath, and
                                // otherwise the original path is used. For example, isCut=true
                                // with isCompressed=true takes the second branch and gives
                                // compressPath.
                                val uri = if (it.isCut && !it.isCompressed) {
                                    it.cutPath
                                } else if (it.isCompressed || it.isCut && it.isCompressed) {
                                    it.compressPath
                                } else {
                                    it.path
                                }
                                val file = File(uri)
                                uploadVm.updataImg(
                                    file
                                )
                            }
                        }
                    }

                }

                override fun onCancel() {}
            })
    }

    override fun onBackPressedSupport() {
        // With the title bar shown, the default back behavior runs. Without it, the page's bridge
        // decides what back means.
        if (hasTitle) {
            super.onBackPressedSupport()
        } else {
            jsMethod.pressBackKey()
        }
    }


    //相册选择图片
    fun selectAlbum() {
        initPer()
    }

    // 通过 Koin 获取 ViewModel，页面实现了 IViewEventObserver 时为其注册事件观察
    private val pvm: PermissionViewModel by lxViewModel()

    /**
     * On API 33 and above, READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE. The three dialogs
     * cover the request before asking, after a denial and after a permanent denial. Only full
     * approval opens the picker; otherwise the WebView callback is answered with null so the page
     * stops waiting.
     */
    fun initPer() {
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        PermissionHelper.with(this)
            .permissions(permissions)
            .explainBeforeRequest { process, permissions ->
                AlertDialog.Builder(this)
                    .setMessage("此功能需要相册权限用于选择图片。")
                    .setPositiveButton("继续") { _, _ -> process.requestContinue() }
                    .setNegativeButton("取消") { _, _ -> process.rejectRequest() }
                    .show()
            }
            .explainAfterRejected { process, permissions ->
                AlertDialog.Builder(this)
                    .setMessage("相册权限被拒绝，选择图片功能无法使用。")
                    .setPositiveButton("再次授权") { _, _ -> process.requestAgain(permissions) }
                    .setNegativeButton("取消") { _, _ -> process.rejectRequest() }
                    .show()
            }
            .explainAfterRejectedForever { process, permissions ->
                AlertDialog.Builder(this)
                    .setMessage("您已永久拒绝相册权限，请到设置中开启。")
                    .setPositiveButton("去设置") { _, _ -> process.gotoSettings() }
                    .setNegativeButton("取消") { _, _ -> process.rejectRequest() }
                    .show()
            }
            .request { isAllGrant, grantedPermissions, rejectedPermissions ->
                if (isAllGrant) {
                    Log.d("ygf", "权限全部获取成功，执行操作")
                    startImg()
                } else {
                    mValueCallback?.onReceiveValue(null)
                    mValueCallback = null
                }
            }
    }

    fun startImg(){
        val intent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The result comes back through onActivityResult, matched by REQUEST_SELECT_IMAGE.
        startActivityForResult(intent, REQUEST_SELECT_IMAGE)
    }

    /**
     * 接收图库返回的图像的Uri，并将Uri传递给ValueCallback对象的onReceiveValue方法
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled pick, also answers the pending file callback with
        // null.
        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            data?.data?.let { contentUri ->
                val proj = arrayOf(
                    MediaStore.Images.Media.DATA
                )
                // 查询不到该 Uri 时，再按文件路径转换为媒体库 Uri
                val results: Array<Uri> = arrayOf(
                    if (contentResolver.query(contentUri, proj, null, null, null).use { it == null }) {
                        getUri(this, data)
                    } else {
                        contentUri
                    }
                )
                mValueCallback?.onReceiveValue(results)
                mValueCallback = null
            }
        } else {
            mValueCallback?.onReceiveValue(null)
            mValueCallback = null
        }
    }

    /**
     * 将 file:// 形式的图片 Uri 转换为媒体库中的 content:// Uri
     */
    fun getUri(context: Context, intent: Intent): Uri {
        var imageUri: Uri? = intent.data
        val type = intent.type
        imageUri = if ("file" == imageUri!!.scheme) {
            if (type!!.contains("image/")) {
                val filePath: String = imageUri.encodedPath.toString()
                val imagePath = Uri.decode(filePath)
                val cursor: Cursor? = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.ImageColumns._ID),
                    "(" + MediaStore.Images.ImageColumns.DATA + "=?)", arrayOf(imagePath),
                    null
                )
                var _id = 0
                cursor!!.moveToFirst()
                // When several rows match, the loop leaves _id holding the last row's ID.
                while (!cursor.isAfterLast) {
                    val _idColumn: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                    _id = cursor.getInt(_idColumn)
                    cursor.moveToNext()
                }
                cursor.close()
                // An _id of 0 means no row matched, so the original file Uri is kept.
                if (_id != 0) {
                    imageUri = Uri.parse("content://media/external/images/media/$_id")
                    Log.e("urishi", imageUri.toString())
                }
                imageUri
            } else {
                imageUri
            }
        } else {
            imageUri
        }
        return imageUri!!
    }

    companion object {
        /**
         * 选择图片的请求码
         */
        private const val REQUEST_SELECT_IMAGE = 1234
        /**
         * These four keys are shared by show, which writes them, and initUI, which reads them.
         */
        const val KEY_URL = "URL"
        const val KEY_HAS_TITLE = "hasTitle"
        const val KEY_TITLE = "TITLE"
        const val KEY_ROTATE = "ROTATE"

        /**
         * A canRotate of false locks the page to portrait. A hasTitle of false hides the title bar
         * and sends back presses to the page through the bridge.
         */
        fun show(
            context: Context,
            url: String,
            title: String,
            canRotate: Boolean,
            hasTitle: Boolean
        ) {
            Internals.internalStartActivity(
                context,
                WebActivity::class.java,
                arrayOf(
                    KEY_URL to url,
                    KEY_TITLE to title,
                    KEY_ROTATE to canRotate,
                    KEY_HAS_TITLE to hasTitle
                )
            )
        }

    }
}
