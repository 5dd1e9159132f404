/*
 * Drives the splash and login screens through the first launch, a returning user, login and the
 * update dialog, all against the stub backend. Delays are passed by advancing the main looper by
 * set times.
 */
package com.valsarix.mooyu

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valsarix.mooyu.stub.StubBackend
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.ui.home.dialog.PrivacyDialog
import com.valsarix.mooyu.ui.login.view.LoginActivity
import com.valsarix.mooyu.ui.login.view.SplashActivity
import com.valsarix.mooyu.ui.login.viewmodel.LoginViewModel
import com.valsarix.mooyu.ui.web.activity.WebActivity
import com.valsarix.mooyu.utils.AppDataHolder
import com.valsarix.mooyu.utils.UserUtils
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.time.Duration

class SplashLoginTest : AppTestBase() {
    private val phone = "13800000001"
    /**
     * idleFor moves the paused looper's clock forward, which fires posts delayed by up to ms.
     */
    private fun idle(ms: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun privacyAgreeShowsAdThenLoginOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = (splash.supportFragmentManager.findFragmentByTag("PrivacyDialog") as PrivacyDialog).mRootBind!!
        // The privacy link opens WebActivity with a url containing privacy, before the user
        // agrees.
        dialog.tvPrivacy.performClick()
        assertTrue(shadowOf(splash).nextStartedActivity.getStringExtra(WebActivity.KEY_URL)!!.contains("privacy"))
        dialog.btnSave.performClick()
        assertFalse(UserUtils.isFirstLogin)
        // Agreeing sets isFirstLogin to false and leads to an allocateAppProgram request.
        awaitUntil { StubBackend.requests.any { it.path!!.contains("allocateAppProgram") } }
        // After 3 s with no user id saved, the splash moves on to login.
        idle(3000)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Ten more seconds start nothing further, so login is opened only once.
        idle(10000)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun laterLaunchWithUserGoesHome() {
        agreePrivacy()
        UserUtils.userId = "10001"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A returning user skips the privacy dialog and is sent home after 3 s.
        assertNull(splash.supportFragmentManager.findFragmentByTag("PrivacyDialog"))
        idle(3000)
        assertEquals(HomeTabActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginFailsOnWrongCodeThenPassesWithSentCode() {
        agreePrivacy()
        // Login reads its privacy link from the stored app info, so the served info is saved
        // first.
        AppDataHolder.INSTANCE.saveAppInfo(servedAppInfo())
        UserUtils.phoneNum = phone
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        with(login.mRootBind) {
            // The saved phone number fills in the account field.
            assertEquals(phone, etAccount.text.toString())
            tvPrivacyPolicy.performClick()
            assertEquals(servedAppInfo().privacyAgreement, shadowOf(login).nextStartedActivity.getStringExtra(WebActivity.KEY_URL))
            btnMsg.performClick()
            awaitUntil { StubBackend.smsCode(phone) != null }
            // Even 600 ms after the first, a second code request is refused with a toast.
            idle(600)
            btnMsg.performClick()
            assertEquals("请勿重复获取", getTextOfLatestToast())
            etCode.setText("0")
            btnLogin.performClick()
            // Login won't proceed until the agreement box is checked.
            assertEquals("请阅读并同意相关协议", getTextOfLatestToast())
            checkbox.isChecked = true
            idle(600)
            btnLogin.performClick()
            awaitUntil { getTextOfLatestToast() == "验证码错误" }
            // A wrong code saves no user id.
            assertNull(UserUtils.userId)
            etCode.setText(StubBackend.smsCode(phone))
            idle(600)
            btnLogin.performClick()
        }
        // The right code finishes login, opens home, and stores id 10001 with the phone as the
        // account number.
        awaitUntil { login.isFinishing }
        assertEquals(HomeTabActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("10001", UserUtils.userId)
        assertEquals(phone, UserUtils.readAuthorUserInfo()!!.accountNumber)
    }

    @Test
    fun checkPhoneNumRule() {
        val vm = LoginViewModel()
        assertTrue(listOf(phone, "19912345678").all(vm::checkPhoneNum))
        // Only exactly eleven digits pass; a second digit of 2, a letter or a leading space fails.
        assertFalse(listOf("", "12800000001", "1380000000", "138000000012", "1380000000a", " 13800000001").any(vm::checkPhoneNum))
    }

    @Test
    fun updateDialogDownloadsAndHandsFileToInstaller() {
        agreePrivacy()
        // With isUpdate set, the login screen shows UpdateDialog at once.
        AppDataHolder.INSTANCE.saveAppInfo(servedAppInfo().apply { isUpdate = true })
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val btn = (login.supportFragmentManager.findFragmentByTag("UpdateDialog") as DialogFragment)
            .requireView().findViewById<TextView>(R.id.btnConfirm)
        btn.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitUntil { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The downloaded APK goes to the installer as a FileProvider content uri under the cache
        // path, with the button at 100%.
        assertEquals("content://com.valsarix.mooyu.component.other.ZkznFileProvider/cache/update.apk", intent.data.toString())
        assertEquals("下载中 100%", btn.text)
    }
}
