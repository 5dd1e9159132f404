package com.valsarix.mooyu

import android.os.Looper
import android.view.View
import com.valsarix.mooyu.stub.StubBackend
import com.valsarix.mooyu.utils.UserUtils
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    /** Agrees to the privacy dialog's terms without showing it, as a later launch finds them. */
    fun agreePrivacy() {
        UserUtils.isFirstLogin = false
        App.initSDK()
    }
}
