/*
 * Handles the login screen's network work: it requests an SMS code, logs in with a phone number
 * and code, registers the device, checks for a new app version, and downloads and installs the
 * update APK. Results reach the UI through the LiveData fields: loginSu after login, version after
 * the update check, and process and downloadError during a download. Each request is built in an
 * enqueue block, and its onSuccess or onFailed handler writes those fields. A successful download
 * is passed straight to installApk.
 */
package com.valsarix.mooyu.ui.login.viewmodel

import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.hjq.toast.ToastUtils
import com.linsh.utilseverywhere.SharedPreferenceUtils
import com.valsarix.mooyu.App
import com.valsarix.mooyu.base.BaseViewModel
import com.valsarix.mooyu.ui.login.bean.AppInfoBean
import com.valsarix.mooyu.utils.AppDataHolder
import com.valsarix.mooyu.utils.UserUtils

import java.io.File
import java.util.UUID
import java.util.regex.Pattern

class LoginViewModel : BaseViewModel() {

    //获取新版本信息
    var version = MutableLiveData<AppInfoBean>()

    //登录是否成功
    var loginSu = MutableLiveData<Boolean>()

    //检测下载出现的错误信息
    var downloadError = MediatorLiveData<String>()

    //显示下载进度的
    var process = MediatorLiveData<Int>()

    //获取验证码
    fun getSmsCode(phone: String) {
        getRzApi().enqueue({
            getSmsCode(
                mapOf(
                    "phone" to phone, "platformType" to 1, "sysOrgCode" to "A03A01"
                )
            )
        }, showLoading = false) {
            onFailToast { true }
            onSuccess {
                ToastUtils.show(it)
            }
        }
    }

    //用户登录
    fun memberCaptchaAdd(phone: String, code: String) {
        getRzApi().enqueue({
            memberCaptchaAdd(
                mapOf(
                    "accountNumber" to phone,
                    "logonCode" to code,
                    "sysOrgCode" to "A03A01",
                    "equipmentBrand" to Build.BRAND,
                    "equipmentType" to Build.DEVICE,
                    "operatingSystem" to "${Build.MANUFACTURER} ${Build.VERSION.RELEASE}"
                )
            )
        }, showLoading = true) {
            onFailToast { true }
            onSuccess {
                // User data and the phone number are stored before loginSu is set, so an observer
                // that reacts to true can already read them; a null body reports false instead.
                if (it != null) {
                    UserUtils.saveUserInfo(it)
                    UserUtils.userId = it.id
                    UserUtils.phoneNum = phone
                    loginSu.value = true
                } else {
                    loginSu.value = false
                }
            }
        }
    }

    //本地添加流畅数
    fun numberAdd(showLoading: Boolean = false) {
        // The device id is generated only when none is stored yet, so later calls reuse it. A UUID
        // has 36 characters, and removing its four dashes leaves 32 upper-case hex characters.
        if (UserUtils.deviceId.isBlank()) {
            UserUtils.deviceId = UUID.randomUUID().toString().replace("-", "").toUpperCase()
        }
        getRzApi().enqueue({
            memberAccountNumberAdd(
                mapOf(
                    "equipmentBrand" to Build.BRAND,//设备品牌（华为、苹果）
                    "equipmentType" to Build.DEVICE,//设备型号（MI6,PMGM-0）
                    "operatingSystem" to "${Build.MANUFACTURER} ${Build.VERSION.RELEASE}",//操作系统（系统_版本号 android_7.1.2）,
                    "sysOrgCode" to "A03A01"
                )
            )
        }, showLoading) {
            onFailToast { true }
            onSuccess {

            }
        }
    }

    //检查更新
    fun allocateAppProgram(showLoading: Boolean = false) {
        getRzApi().enqueue({
            allocateAppProgram(
                mapOf(
                    "appType" to "1",
                    "sysOrgCode" to "A03A01"
                )
            )
        }, showLoading) {
            onFailToast { true }
            onSuccess {
                // A null result changes nothing, so version keeps its previous value.
                if (it != null) {
                    it.isUpdate = false
                    version.value = it
                    it.versions = 3
                    AppDataHolder.INSTANCE.saveAppInfo(it)
                    // This stores the server's version name and code under the keys that
                    // getSavedVersionName and getSavedVersionCode read back.
                    saveVersionInfo(it.version, it.versionNo)
                }
            }
        }
    }

    // 保存版本信息到SharedPreferences
    internal fun saveVersionInfo(versionName: String, versionCode: Int) {
        val sharedPref = SharedPreferenceUtils.getSharedPreferences()
        with(sharedPref.edit()) {
            putString("versionName", versionName)
            putInt("versionCode", versionCode)
            // apply writes to disk in the background, so a read made straight after this call
            // still sees the new values held in memory.
            apply()
        }
    }

    // 获取保存的版本名
    private fun getSavedVersionName(): String? {
        // Before any version has been saved, this returns an empty string.
        return SharedPreferenceUtils.getSharedPreferences().getString("versionName", "")
    }

    // 获取保存的版本号
    private fun getSavedVersionCode(): Int {
        val sharedPref = SharedPreferenceUtils.getSharedPreferences()
        // Before any version has been saved, this returns 1.
        return sharedPref.getInt("versionCode", 1)
    }

    //更新app版本的时候，去做http的下载
    fun downloadApp(url: String) {
        getDlApi().enqueueDownload({
            downloadApp(url)
        }, "update.apk", "https://app-updates.example") {
            // Each progress report replaces the value in process, which the UI can observe to show
            // download progress.
            onProgress { progress, _ ->
                process.value = progress
            }
            onSuccess {
                it?.let {
                    installApk(it)
                }
            }
            onFailToast { true }
            onFailed {
                // The error message is published so that the UI can show the failure alongside the
                // toast.
                downloadError.value = it.getErrorMessage()
            }
        }
    }

    //安装app
    internal fun installApk(file: File) {
        val intent = Intent()
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW

        var data: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本是否在7.0以上
            // The read grant lets the package installer open the content URI that FileProvider
            // creates.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws.
            data = FileProvider.getUriForFile(App.instance, "com.valsarix.mooyu.component.other.ZkznFileProvider", file)
        } else {
            data = Uri.fromFile(file)
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        App.instance.startActivity(intent)
    }

    //检测手机号是否合法
    fun checkPhoneNum(num: String): Boolean {
        var pass = false
        // The pattern requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more
        // digits. For example, "13812345678" passes, while "12812345678" and the ten-digit
        // "1381234567" fail.
        val regex = "^1[3-9]\\d{9}\$"
        var matcher = Pattern.compile(regex).matcher(num)
        // matches() tests the whole string, so input with extra characters around a valid number
        // is rejected.
        if (matcher.matches())
            pass = true
        return pass
    }
}
