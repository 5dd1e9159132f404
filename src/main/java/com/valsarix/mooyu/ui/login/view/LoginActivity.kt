/*
 * Runs the SMS-code login screen. It prefills the stored phone number, asks LoginViewModel for a
 * code and starts a 60-second countdown that blocks repeat requests, then submits the phone and
 * code once local checks pass. The logo, app name, agreement links and an optional update prompt
 * all come from the app info in AppDataHolder, which must be set before this screen opens. The
 * view model sends back update download progress, download errors and the login result as observed
 * values. A successful login opens the home tab screen and closes this one.
 */
package com.valsarix.mooyu.ui.login.view

import android.app.Activity
import android.os.CountDownTimer
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.valsarix.mooyu.base.BaseActivity
import com.valsarix.mooyu.base.Internals
import com.valsarix.mooyu.base.lxViewModel
import com.valsarix.mooyu.base.setOnNoDoubleClickListener
import com.valsarix.mooyu.component.repository.bean.UpdateInfo
import com.valsarix.mooyu.databinding.ActivityLoginBinding
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.ui.home.dialog.UpdateDialog
import com.valsarix.mooyu.ui.login.viewmodel.LoginViewModel
import com.valsarix.mooyu.ui.web.activity.WebActivity
import com.valsarix.mooyu.utils.AppDataHolder
import com.valsarix.mooyu.utils.UserUtils

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    /**
     * Set when a code is requested and cleared only by the countdown's onFinish, so the code
     * button refuses new requests for the full countdown.
     */
    var isSend = false

    // Koin view model owned by this activity, hooked up to its view event observer
    private val loginVm: LoginViewModel by lxViewModel()
    override fun getViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    private var updateDialog: UpdateDialog? = null

    override fun initUI() {
        mRootBind.apply {

            etAccount.setText(UserUtils.phoneNum)

            btnMsg.setOnNoDoubleClickListener {
                // A code is requested only when no countdown is running, the field is not blank
                // and the view model accepts the number's format.
                if (isSend) {
                    ToastUtils.show("请勿重复获取")
                } else {
                    if (etAccount.text.isNullOrBlank()) {
                        ToastUtils.show("手机号不能为空")
                    } else if (!loginVm.checkPhoneNum(etAccount.text.toString())) {
                        ToastUtils.show("请输入正确的手机号")
                    } else {
                        loginVm.getSmsCode(etAccount.text.toString())
                        // timeSec is reset before each start because onTick counts it down to
                        // match the countdown.
                        timeSec = 60
                        timer.start()
                        isSend = true
                    }
                }
            }

            btnLogin.setOnNoDoubleClickListener {
                    // Checks run in a fixed order: blank phone, blank code, phone format, then the
                    // agreement checkbox. Only the first failure is shown, and the request is sent
                    // only when all four pass.
                    if (etAccount.text.isNullOrBlank()) {
                        ToastUtils.show("手机号不能为空")
                    } else if (etCode.text.isNullOrBlank()) {
                        ToastUtils.show("验证码不能为空")
                    } else if (!loginVm.checkPhoneNum(etAccount.text.toString())) {
                        ToastUtils.show("请输入正确的手机号")
                    } else if (!checkbox.isChecked) {
                        ToastUtils.show("请阅读并同意相关协议")
                    } else {
                        loginVm.memberCaptchaAdd(etAccount.text.toString(), etCode.text.toString())
                    }
            }
            //初始化信息
            val appInfo = AppDataHolder.INSTANCE.appInfo!!
            if(appInfo.isUpdate){
                // The update dialog is shown only when the app info flags an update. Its fields
                // are copied straight from that app info.
                showUpdateDialog(
                    UpdateInfo().apply {
                        url = appInfo.downloadConnection
                        versionName = appInfo.version
                        updateDesc = appInfo.versionDescription
                        updateTime = appInfo.updateTime
                        versionCode = appInfo.versionNo
                        // The size is divided by 1024 and shown as a megabyte label, so a
                        // versionSize of 5120 becomes "5M".
                        fileSize = "${appInfo.versionSize/1024}M"
                    })
            }

            Glide.with(this@LoginActivity).load(appInfo.brandLogo).into(ivLoginLogo)
            tvAppName.text = appInfo.programName
            tvUserAgreement.setOnNoDoubleClickListener {
                if (appInfo.userAgreement.isNullOrBlank()) {
                    ToastUtils.show("未获取到用户协议链接")
                } else {
                    WebActivity.show(act, appInfo.userAgreement, "用户协议", false, true)
                }
            }
            tvPrivacyPolicy.setOnNoDoubleClickListener {
                if (appInfo.privacyAgreement.isNullOrBlank()) {
                    ToastUtils.show("未获取到隐私协议链接")
                } else {
                    WebActivity.show(act, appInfo.privacyAgreement, "隐私协议", false, true)
                }
            }
        }

        initObserve()
    }

    private fun initObserve() {

        //处理更新
        loginVm.process.observe(this) {
            // updateDialog stays null when no update was offered, so progress and error values are
            // then ignored.
            updateDialog?.showProgress(it!!)
        }
        loginVm.downloadError.observe(this) {
            updateDialog?.dismiss()
            ToastUtils.show(it!!)
        }

        //登录
        loginVm.loginSu.observe(this) {
            if (it!!) {
                // Navigation is posted back to the main thread through launchMain, because
                // starting an activity needs the UI thread.
                launchIO {
                    launchMain {
                        jumpActivity(this@LoginActivity)
                    }
                }
            } else {
                ToastUtils.show("登录数据错误")
            }
        }
    }

    private var timeSec = 60
    /**
     * The timer is lazy and built once, so every code request restarts this same 60-second,
     * one-second-step countdown.
     */
    private val timer by lazy {
        object : CountDownTimer(60 * 1000.toLong(), 1000) {
            override fun onTick(l: Long) {
                // The value is decremented before it is shown, so starting from 60 the ticks show
                // 59, 58 and so on.
                mRootBind.btnMsg.text = (--timeSec).toString() + "秒"
            }

            override fun onFinish() {
                mRootBind.btnMsg.text = "重新发送验证码"
                isSend = false
            }
        }
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    private fun showUpdateDialog(updateInfo: UpdateInfo) {
        // Tapping the dialog's action starts the download in the view model. Its progress then
        // returns through the process observer.
        updateDialog = UpdateDialog(updateInfo).setClickCallback {
            loginVm.downloadApp(updateInfo.url)
        }
        updateDialog!!.show(supportFragmentManager, "UpdateDialog")
    }

    fun jumpActivity(activity: Activity) {
        // Calling finish after starting the home screen takes the login screen off the back stack.
        Internals.internalStartActivity(this, HomeTabActivity::class.java, arrayOf())
        finish()
    }
}
