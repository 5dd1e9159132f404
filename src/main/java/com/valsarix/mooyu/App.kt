/*
 * Sets up the application process. onCreate stores the app in a static field, registers activity
 * lifecycle callbacks, runs the SDK setup, adds a log adapter, starts Koin with the module below,
 * and then sets up screen adaptation and the device identifier. initSDK lives in the companion
 * object, so callers can reach it without an App reference. It reads `instance`, so it must run
 * only after onCreate has set that field. It does nothing while UserUtils.isFirstLogin is true.
 */
package com.valsarix.mooyu

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.hjq.toast.ToastUtils
import com.kongqw.wechathelper.WeChatClient
import com.linsh.utilseverywhere.Utils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.valsarix.mooyu.ads.TTAdManagerHolder
import com.valsarix.mooyu.base.ActivityLifecycle
import com.valsarix.mooyu.component.viewmodel.PermissionViewModel
import com.valsarix.mooyu.component.viewmodel.UploadViewModel
import com.valsarix.mooyu.http.datasource.api.MooyuApiServicesProvider
import com.valsarix.mooyu.http.datasource.service.MooyuApiServices
import com.valsarix.mooyu.ui.login.viewmodel.LoginViewModel
import com.valsarix.mooyu.utils.SingleMapping
import com.valsarix.mooyu.utils.UserUtils
import com.valsarix.mooyu.utils.csj.DJXHolder
import com.valsarix.mooyu.utils.csj.DPHolder
import com.valsarix.mooyu.utils.csj.NovHolder

import me.jessyan.autosize.AutoSize

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {
    /**
     * MainViewModel gets the MooyuApiServices from the single definition through get(). The other
     * three view models take no dependencies.
     */
    var appModel = module {
        viewModel {
            MainViewModel(get())
        }
        viewModel { LoginViewModel() }
        viewModel { UploadViewModel() }
        viewModel { PermissionViewModel() }
        single {
            getRepository()
        }
    }

    /**
     * Hands back a MooyuApiServicesProvider typed as MooyuApiServices. Only the single definition
     * above calls it.
     */
    private fun getRepository(): MooyuApiServices = MooyuApiServicesProvider()

    companion object {
        fun initSDK() {
            // When isFirstLogin is true, the whole block is skipped, so none of these SDKs or
            // footer texts are set up by this call.
            if (!UserUtils.isFirstLogin) {
                // 初始化Toast框架
                ToastUtils.init(instance);
                Utils.init(instance)
                // 初始化短剧
                DJXHolder.init(instance)
                // 初始化小说
                NovHolder.init(instance)
                DPHolder.init(instance)
                //穿山甲广告
                TTAdManagerHolder.getInstance().init(instance)
                SingleMapping.getInstance().init()
                // These ClassicsFooter texts are static fields, so the change applies across the
                // whole process, not to one footer.
                ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多"
                ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放立即加载"
                ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新..."
                ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载..."
                ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成"
                ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败"
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了"
                WeChatClient.init(instance,false)

            }

        }

        // Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException
        // because it is lateinit.
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before initSDK, which passes instance to every SDK init call.
        instance = this;
        registerActivityLifecycleCallbacks(ActivityLifecycle())
        initSDK();
        Logger.addLogAdapter(AndroidLogAdapter())
        // Koin starts only after initSDK, so nothing reached from initSDK can resolve these
        // definitions yet.
        startKoin {
            loadKoinModules(appModel)
        }
        AutoSize.initCompatMultiProcess(this);
        DeviceIdentifier.register(this)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so MultiDex is installed before any other setup.
        MultiDex.install(base)
    }


}
