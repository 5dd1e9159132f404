/*
 * Drives HomeTabActivity under Robolectric against the stub backend. It checks which tab an intent
 * opens, navigation taps, state restore, back-to-exit, the update dialog, and the dialogs raised
 * by clipboard and binding events. Each test starts from the controller that launch opens on the
 * make-money tab, and close destroys it, so tests share no activity. Most checks pair the
 * ViewPager page with the NavigationAdapter's selected position, since the two must move together.
 * Network effects are read from StubBackend.requests or from dialogs, waiting with awaitUntil
 * where results arrive later.
 */
package com.valsarix.mooyu.ui.activity

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.king.app.updater.service.DownloadService
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valsarix.mooyu.AppTestBase
import com.valsarix.mooyu.R
import com.valsarix.mooyu.adapter.NavigationAdapter
import com.valsarix.mooyu.model.ClipBoardEvent
import com.valsarix.mooyu.model.WxBindingEvent
import com.valsarix.mooyu.stub.StubBackend
import com.valsarix.mooyu.ui.fragment.RefindFragment
import com.valsarix.mooyu.utils.AppDataHolder
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeTabActivityTest : AppTestBase() {
    /**
     * newIntent and recreate in the tests act on this same controller, so close destroys whichever
     * instance it holds last.
     */
    private lateinit var home: ActivityController<HomeTabActivity>

    @Before
    fun launch() {
        home = openHomeOnMakeMoney()
    }

    @After
    fun close() = home.destroy().let {}

    /**
     * True only while the newest dialog is an AlertDialog that is showing with exactly this
     * message; the safe cast turns any other dialog into null, which never equals true.
     */
    private fun awaitDialog(text: String) = awaitUntil {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message == text && it.isShowing } == true
    }

    @Test
    fun opensOnIntentTabFollowsNavigationAndFetchesSignInData() {
        val pager = home.get().findViewById<ViewPager>(R.id.vp_home_pager)
        val nav = home.get().findViewById<RecyclerView>(R.id.rv_home_navigation)
        // The make-money tab sits at index 2 in both the pager and the navigation list.
        assertEquals(2, pager.currentItem)
        assertEquals(2, (nav.adapter as NavigationAdapter).selectedPosition)
        val app = RuntimeEnvironment.getApplication()
        HomeTabActivity.start(app, RefindFragment::class.java)
        // Hands the intent queued by start to the running activity instead of building a new one,
        // so the activity must move to the RefindFragment tab, index 1.
        home.newIntent(shadowOf(app).nextStartedActivity)
        assertEquals(listOf(1, 1), listOf(pager.currentItem, (nav.adapter as NavigationAdapter).selectedPosition))
        awaitUntil { nav.findViewHolderForAdapterPosition(4) != null }
        // Samples the centre pixel of each of the five navigation icons, so a swapped drawable
        // shows up as a changed colour.
        fun icons() = (0..4).map {
            val icon = nav.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.iv_home_navigation_icon)
            (icon.drawable.current as BitmapDrawable).bitmap.let { b -> b.getPixel(b.width / 2, b.height / 2) }
        }
        val before = icons()
        nav.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals(4, pager.currentItem)
        assertEquals(4, (nav.adapter as NavigationAdapter).selectedPosition)
        // Five distinct centre colours mean each tab has its own icon; the next wait then requires
        // icon 4 to change once it is selected.
        assertEquals(5, before.toSet().size)
        awaitUntil { icons()[4] != before[4] }
        val paths = listOf("signinManageList", "memberGoldCoin", "getAppSigninWelfare", "signInTaskList", "getSignInWithdraw")
        // Each sign-in endpoint must have been requested with a query string, as the "/path?"
        // match demands; StubBackend serves all five on its API host.
        awaitUntil { paths.all { p -> StubBackend.requests.any { it.path!!.contains("/$p?") } } }
    }

    @Test
    fun tabSurvivesRestoreHistoryAsksRefindAndBackTwiceLeaves() {
        home.get().switchFragment(4)
        // recreate goes through saved state, so tab 4 must come back in both the pager and the
        // adapter.
        val a = home.recreate().get()
        val pager = a.findViewById<ViewPager>(R.id.vp_home_pager)
        val nav = a.findViewById<RecyclerView>(R.id.rv_home_navigation).adapter as NavigationAdapter
        assertEquals(listOf(4, 4), listOf(pager.currentItem, nav.selectedPosition))
        a.switchFragmentToHistory()
        assertEquals(listOf(1, 1), listOf(pager.currentItem, nav.selectedPosition))
        // Switching to history selects tab 1 and also puts RefindFragment on its inner position 2.
        assertEquals(2, a.supportFragmentManager.fragments.filterIsInstance<RefindFragment>().single().currentPos)
        a.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun newerVersionShowsUpdateDialogWhoseConfirmDownloadsIt() {
        // Version 99 is meant to be above the installed one, so the fresh activity below offers
        // the update during setup.
        AppDataHolder.INSTANCE.saveAppInfo(servedAppInfo().apply { versionNo = 99 })
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        // Makes binding to DownloadService return the binder of the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(null))
        val updating = Robolectric.buildActivity(HomeTabActivity::class.java).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // peek leaves the intent queued, so nextStartedActivity below reads this same ACTION_VIEW
        // intent.
        awaitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertTrue(shadowOf(app).nextStartedActivity.data.toString().endsWith("app.apk"))
        updating.destroy()
    }

    @Test
    fun friendAssistShowsMemberSuccessAndFailureDialogs() {
        // The stub refuses a help whose helper id equals the member id, and answers with exactly
        // the message awaited next.
        EventBus.getDefault().post(ClipBoardEvent("20001"))
        awaitDialog("不能为自己助力")
        EventBus.getDefault().post(ClipBoardEvent("10001"))
        awaitDialog("助力成功")
        // The stub keeps every helper and member pair, so repeating the help for 10001 is refused;
        // the test expects the generic failure text in the dialog, not a success.
        EventBus.getDefault().post(ClipBoardEvent("10001"))
        awaitDialog("操作失败，请稍后再试")
    }

    @Test
    fun inviteBindingShowsBound() {
        EventBus.getDefault().post(WxBindingEvent("10001"))
        awaitDialog("邀请绑定成功")
        // After recreate, the success dialog must appear again.
        home.recreate()
        awaitDialog("邀请绑定成功")
        // The binding request names 10001 as bindMemberId and the current member 20001 as
        // memberId, the parameters the stub's addAppExtendRecord reads.
        assertTrue(StubBackend.requests.any { it.path!!.contains("bindMemberId=10001&memberId=20001") })
    }
}
