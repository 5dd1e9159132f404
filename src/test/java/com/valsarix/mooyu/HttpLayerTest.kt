/*
 * Tests the HTTP layer against the stub backend, along with the helpers around it: the stored
 * token and user, the per-user file cache, share codes and a date check.
 */
package com.valsarix.mooyu

import android.app.Activity
import android.util.Base64
import com.luxun.lxhttplib.exception.BaseHttpException
import com.valsarix.mooyu.component.repository.http.HttpConfig.AUTHOR_HEADER
import com.valsarix.mooyu.stub.StubBackend
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.ui.login.bean.UserInfoBean
import com.valsarix.mooyu.ui.login.viewmodel.LoginViewModel
import com.valsarix.mooyu.utils.DataCacheManager as Cache
import com.valsarix.mooyu.utils.ShareCodeGenerator as Share
import com.valsarix.mooyu.utils.Lutils
import com.valsarix.mooyu.utils.SpUtils
import com.valsarix.mooyu.utils.UserUtils
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class HttpLayerTest : AppTestBase() {
    private val phone = "13800000001"
    /**
     * The cache keeps its files under a folder named after the saved user's id.
     */
    private fun user(id: String) = UserUtils.saveUserInfo(UserInfoBean(id, null, null))

    @Test
    fun tokenHeaderAndUnauthorizedRestart() {
        agreePrivacy()
        val vm = LoginViewModel()
        vm.getSmsCode(phone)
        awaitUntil { StubBackend.smsCode(phone) != null }
        // The SMS request goes out before login, so it carries no token header.
        assertNull(StubBackend.requests.last().getHeader(AUTHOR_HEADER))
        vm.memberCaptchaAdd(phone, StubBackend.smsCode(phone)!!)
        awaitUntil { vm.loginSu.value == true }
        vm.numberAdd()
        // The SMS code, the login and numberAdd make three requests; only numberAdd carries the
        // new token.
        awaitUntil { StubBackend.requests.size == 3 }
        assertEquals(UserUtils.readAuthorUserInfo()!!.token, StubBackend.requests.last().getHeader(AUTHOR_HEADER))
        val open = Robolectric.buildActivity(Activity::class.java).setup().get()
        UserUtils.setAuthorToken("unknown")
        vm.numberAdd()
        // When the token is unknown, the client clears it, finishes the open activity, starts
        // HomeTabActivity and shows a toast.
        awaitUntil { UserUtils.getAuthorToken().isEmpty() }
        assertTrue(open.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeTabActivity::class.java.name, next.component!!.className)
        assertEquals("用户信息失效，请重新登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failuresReachOnFailedAndToastOnlyWhenAsked() {
        agreePrivacy()
        val api = LoginViewModel().getRzApi()
        var failed: BaseHttpException? = null
        api.enqueue({ getAllocatProtocol(mapOf()) }) { onFailed { failed = it } }
        awaitUntil { failed != null }
        // The stub's 404 for this call shows up as the exception's code.
        assertEquals(404, failed!!.code)
        api.enqueue({ updateMenuSetting(mapOf("id" to 1)) }) {}
        awaitUntil { StubBackend.requests.last().path == "/api/appApi/updateMenuSetting?id=1" }
        assertEquals(0, ShadowToast.shownToastCount())
        // The wrong code 0 gets a 500 carrying the backend's message, and onFailToast returning
        // true also shows that message as a toast.
        api.enqueue({ memberCaptchaAdd(mapOf("accountNumber" to phone, "logonCode" to "0")) }) {
            onFailToast { true }
            onSuccess { fail() }
            onFailed { failed = it }
        }
        // failed still holds the 404 here, so the wait is for the code to become 500.
        awaitUntil { failed!!.code == 500 }
        assertEquals("验证码错误", failed!!.getErrorMessage())
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cacheIsPerUserAndPerCategory() {
        val saves = listOf(Cache::saveCommonCache, Cache::saveInspectCache, Cache::saveReinspectCache,
            Cache::saveSelectiveCache, Cache::saveHandoverCache, Cache::saveAssignCache)
        val reads = listOf(Cache::readCommonCache, Cache::readInspectCache, Cache::readReinspectCache,
            Cache::readSelectiveCache, Cache::readHandoverCache, Cache::readAssignCache)
        val deletes = listOf(Cache::deleteCommonCache, Cache::deleteInspectCache, Cache::deleteReinspectCache,
            Cache::deleteSelectiveCache, Cache::deleteHandoverCache, Cache::deleteAssignCache)
        val cleans = listOf(Cache::cleanInspectCache, Cache::cleanReinspectCache,
            Cache::cleanSelectiveCache, Cache::cleanHandoverCache, Cache::cleanAssignCache)
        user("1")
        // Each of the six categories gets k and j for user 1, with values indexed by category: the
        // third gets v2 and w2.
        saves.forEachIndexed { i, save -> save("k", "v$i"); save("j", "w$i") }
        user("2")
        assertTrue(reads.all { it("k") == "" })
        user("1")
        assertEquals(List(6) { "v$it" }, reads.map { it("k") })
        deletes.forEach { it("k") }
        // Reading j plus k gives only w, so delete removed k and kept j.
        assertEquals(List(6) { "w$it" }, reads.map { it("j") + it("k") })
        cleans.forEach { it() }
        // No clean exists for the common category, so only its w0 survives.
        assertEquals(listOf("w0", "", "", "", "", ""), reads.map { it("j") })
    }

    @Test
    fun timedCleanRemovesOnlyOldFilesAtMostEvery2Hours() {
        user("1")
        val old = File(RuntimeEnvironment.getApplication().cacheDir, "1/InspectCache/old")
        // Backdates the file by 25 hours, old enough for the timed clean to remove it.
        val age = { old.setLastModified(System.currentTimeMillis() - 25 * 3600_000L) }
        Cache.saveInspectCache("old", "x")
        Cache.saveInspectCache("new", "y")
        age()
        Cache.cleanTimeOutCache()
        assertFalse(old.exists())
        assertEquals("y", Cache.readInspectCache("new"))
        Cache.saveInspectCache("old", "x")
        age()
        Cache.cleanTimeOutCache()
        assertTrue(old.exists())
        // Setting CleanTime three hours back lets the next clean run.
        SpUtils.saveLongValue("CleanTime", System.currentTimeMillis() - 3 * 3600_000L)
        Cache.cleanTimeOutCache()
        assertFalse(old.exists())
    }

    @Test
    fun shareCodeRoundTripsAndRejectsTampering() {
        val code = Share.generateShareCode("10001")
        assertEquals("10001", Share.decodeShareCode(code))
        val message = Share.generateShareContent(code, "快来摸鱼，一起赚金币")
        // The share text doesn't contain the code as it is, yet decoding the whole text still
        // yields the id.
        assertFalse(message.contains(code.trim()))
        assertEquals("10001", Share.decodeShareCode(message))
        // Changing the id inside the code, or passing text that isn't a code, decodes to an empty
        // string.
        val forged = String(Base64.decode(code, Base64.DEFAULT)).replace("10001", "10002")
        assertEquals("", Share.decodeShareCode(Base64.encodeToString(forged.toByteArray(), Base64.DEFAULT)))
        assertEquals("", Share.decodeShareCode("abc"))
    }

    @Test
    fun judgmentDateIsTrueOnlyForMoreThanADayApart() {
        val day = 24 * 60 * 60 * 1000L
        val now = java.util.Date()
        // Dates more than a day apart, in either order, give true; exactly a day apart, or a null
        // date, gives false.
        assertTrue(Lutils.judgmentDate(now, java.util.Date(now.time - day - 1)))
        assertTrue(Lutils.judgmentDate(java.util.Date(now.time - day - 1), now))
        assertFalse(Lutils.judgmentDate(now, java.util.Date(now.time - day)))
        assertFalse(Lutils.judgmentDate(now, null))
    }
}
