/*
 * Launches several third-party earning-task SDKs on demand, one method per provider, each taking a
 * MoneyMakingEntity whose appId and appSecret become that provider's credentials. Every method
 * pairs those credentials with the current member id from RequestConfigHolder and the OAID cached
 * on the shared instance. Each method then initializes its provider and opens that provider's task
 * or ad page in the same call. Calls do not depend on each other, and only initMokuSdk writes to
 * SpUtils.
 */
package com.valsarix.mooyu.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.bytedance.sdk.djx.utils.ToolUtils
import com.duoyou.task.openapi.DyAdApi
import com.fendasz.moku.planet.entity.MokuOptions
import com.fendasz.moku.planet.exception.MokuException
import com.fendasz.moku.planet.helper.MokuHelper
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.hnmtmq.app.task.jtrw.mzqjtrw.MzqTaskSdk
import com.qlkj.xiaozhuanbang.XZBConfig
import com.qlkj.xiaozhuanbang.XZBSdk
import com.xianwan.sdklibrary.helper.XWADPage
import com.xianwan.sdklibrary.helper.XWADPageConfig
import com.xianwan.sdklibrary.helper.XWAdSdk
import com.valsarix.mooyu.App
import com.valsarix.mooyu.http.data.entity.MoneyMakingEntity
import com.valsarix.mooyu.ui.RequestConfigHolder
import com.valsarix.mooyu.utils.SpUtils
import com.valsarix.mooyu.utils.UserUtils
import java.util.Date

/**
 * Process-wide singleton. The oaid below is read once, when the instance is first created.
 */
class AdSdkHelper private constructor() {
    /**
     * Read on each SDK call, so it follows the member logged in now.
     */
    val userId get() = RequestConfigHolder.getInstance().memberId
    /**
     * Nullable; whatever it holds, null included, is handed unchanged to each SDK's OAID setting.
     */
    var oaid: String? = DeviceIdentifier.getOAID(App.instance)
    lateinit var entity: MoneyMakingEntity
    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.NONE) {
            AdSdkHelper()
        }
    }

    /**
     * Passes the current member id, the cached OAID, the entity's credentials and a stored device
     * tag to MokuHelper.startSdk, and a MokuException from it propagates to the caller. The entity
     * parameter shadows the lateinit field of the same name.
     */
    @Throws(MokuException::class)
    fun initMokuSdk(entity: MoneyMakingEntity) {
        val brand = Build.BRAND
        val model = Build.MODEL
        val version_release = Build.VERSION.RELEASE
        var imei = SpUtils.readStringValue("imei")
        Log.d("ygf", "oaid11==$oaid")
        // 没有保存过时，用系统版本、品牌、型号和当前时间生成一个标识并保存
        if (imei == "") {
            // Example: release 13, brand samsung, model SM-G991B at epoch ms 1700000000000 gives
            // 13-samsung-SM-G991B-1700000000000. The time part makes the tag differ per install,
            // and saving it keeps it the same for later calls.
            imei = version_release.plus("-").plus(brand).plus("-").plus(model).plus("-").plus(Date().time)
            SpUtils.saveStringValue("imei", imei)
        }
        val options = MokuOptions()
        options.putString("userId", userId) //用户ID
        options.putString("appId", entity.appId)
        options.putString("appSecret", entity.appSecret)
        options.putString("oaid", oaid) //oaid
        options.putString("imei", imei) //imei
        options.putInteger("cutInType", 0) //插屏广告类型
        MokuHelper.startSdk(App.instance, options)
    }

    private fun gotoAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", ToolUtils.getPackageName(), null)
        activity.startActivity(intent)
    }

    /**
     * Re-initializes the Xianwan SDK on every call and then opens its page for the current member,
     * sending the same OAID as both the MSA and the CN identifier.
     */
    fun initXWAdSdk(entity: MoneyMakingEntity) {
        //闲玩SDK初始化
        XWAdSdk.init(entity.appId, entity.appSecret)
        //自定义页面参数并打开闲玩页面
        XWADPage.jumpToAD(XWADPageConfig.Builder(userId)
            .pageType(0)
            .actionBarBgColor("#FA6B24")//设置广告详情页顶部导航背景色
            .actionBarTitle("闲玩任务")//设置广告详情页顶部导航标题
            .actionBarTitleColor("#FFFFFF")//设置广告详情页顶部导航标题文字颜色
            .msaOAID(oaid)//msaOAID
            .cnOAID(oaid)
            .setNoBottomTab(true)
            .setShowFloatMenu(true)
            .build())
    }

    /**
     * Initializes the Duoyou SDK with a fixed channel string and the entity's credentials, then
     * opens the ad list for the current member, using the same context for both steps.
     */
    fun initDyAdApi(activity: Context, entity: MoneyMakingEntity) {
        val appId = entity.appId
        val appSecret = entity.appSecret
        val channel = "channel"
        //初始化SDK并打开广告列表
        DyAdApi.getDyAdApi()
            .init(activity, appId, appSecret, channel)
            .setTitle("多米游戏")
            .jumpAdList(activity, userId, 0)
    }

    fun initMzqTaskSdk(entity: MoneyMakingEntity) {
        val appId = entity.appId
        val appSecret = entity.appSecret
        // Every setting is chained on the SDK's shared instance before openTask, so the consent
        // flag, credentials, nickname, OAID and member id are all set when the task page opens.
        val mTaskSDK = MzqTaskSdk.getInstance(App.instance)
        mTaskSDK
            .agreePrivacyStrategy(true)  //是否同意隐私政策
            .setAppId(appId)       // appId
            .setAppSecret(appSecret) //appSecret
            .setNickName(UserUtils.userAccountName)    //设置昵称
            .setOaId(oaid)   //oaid
            .setUserId(userId) //用户ID
            .openTask()
    }

    /**
     * Builds the config from the entity and the current user, then initializes the SDK. It opens
     * the home page only if permission is already granted; otherwise it just requests permission
     * and returns, so the home page opens on a later call.
     */
    fun initXZBSdk(activity: Activity, entity: MoneyMakingEntity) {
        val config = XZBConfig.Builder()
            .setDebug(false)
            .setMediaId(entity.appId) // 应用ID
            .setAppKey(entity.appSecret) // 应用Key
            .setMediaUserId(userId) // 用户ID
            .setOaid(oaid) // OAID
            .setMediaUserNickName(UserUtils.userAccountName) // 用户昵称
            .setMediaUserHeadImageUrl("https://headImageUrl.png") // 用户头像链接
            .setFontScale("1.0") // 字体大小
            .build()
        XZBSdk.getInstance().init(activity, config)
        if (XZBSdk.getInstance().checkPermission()) {
            // 已经获得权限
            XZBSdk.getInstance().openHomePage(activity)
        } else {
            // 没有权限，申请权限
            XZBSdk.getInstance().requestPermission(activity)
        }
    }
}
