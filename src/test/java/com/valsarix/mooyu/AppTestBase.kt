package com.valsarix.mooyu

import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.valsarix.mooyu.stub.StubBackend
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.ui.fragment.MakeMoneyFragment
import com.valsarix.mooyu.ui.login.bean.AppInfoBean
import com.valsarix.mooyu.utils.UserUtils
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app under Robolectric against the stub backend, fresh for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.reset()
    }

    /** App.onCreate starts Koin once per process; each test makes a new App. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /** Lets the main looper and the IO threads run until condition holds. */
    fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    /** The first view under this one showing text. */
    fun View.withText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    /** The home screen as HomeTabActivity.start opens it on the make-money tab, member 20001 logged in. */
    fun openHomeOnMakeMoney(): ActivityController<HomeTabActivity> {
        UserUtils.userId = "20001"
        agreePrivacy()
        val app = RuntimeEnvironment.getApplication()
        HomeTabActivity.start(app, MakeMoneyFragment::class.java)
        return Robolectric.buildActivity(HomeTabActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** The app info the stub backend serves. */
    fun servedAppInfo(): AppInfoBean = Gson().fromJson(Gson().toJson(StubBackend.appInfo()), AppInfoBean::class.java)

    /** Agrees to the privacy dialog's terms without showing it, as a later launch finds them. */
    fun agreePrivacy() {
        UserUtils.isFirstLogin = false
        App.initSDK()
    }
}
