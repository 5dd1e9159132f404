/*
 * Checks that a fresh launch runs the App class and that the splash screen shows the privacy
 * dialog.
 */
package com.valsarix.mooyu

import org.robolectric.RuntimeEnvironment
import com.valsarix.mooyu.ui.home.dialog.PrivacyDialog
import com.valsarix.mooyu.ui.login.view.SplashActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AppStartTest : AppTestBase() {
    @Test
    fun appStartsAtSplashWithThePrivacyDialog() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The dialog appears after a delay, so the test waits for the fragment before reading its
        // dialog.
        awaitUntil { splash.supportFragmentManager.findFragmentByTag("PrivacyDialog") != null }
        assertNotNull((splash.supportFragmentManager.findFragmentByTag("PrivacyDialog") as PrivacyDialog).dialog)
    }
}
