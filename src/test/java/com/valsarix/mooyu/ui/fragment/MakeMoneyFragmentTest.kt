/*
 * Opens the home activity on the make-money tab and checks MakeMoneyFragment. The cards and the
 * five-item grid are filled from the stub's task list. Each grid item hands its task to a
 * particular SDK, and the two cards start a web page or an SDK. Setup waits until the grid has
 * laid out position 4, so every test can reach all five view holders. SDK launches are observed
 * through ShadowLog tags, and web pages through the activity's started intents.
 */
package com.valsarix.mooyu.ui.fragment

import android.Manifest.permission.*
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsarix.mooyu.AppTestBase
import com.valsarix.mooyu.R
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.ui.web.activity.WebActivity
import com.valsarix.mooyu.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

class MakeMoneyFragmentTest : AppTestBase() {
    private lateinit var controller: ActivityController<HomeTabActivity>
    /**
     * Reads the activity anew on each use, so it always follows the controller.
     */
    private val home get() = controller.get()
    private lateinit var view: View
    private lateinit var grid: RecyclerView

    @Before
    fun openTab() {
        controller = openHomeOnMakeMoney()
        view = home.supportFragmentManager.fragments.filterIsInstance<MakeMoneyFragment>().single().requireView()
        grid = view.findViewById(R.id.recyclerLi)
        awaitUntil { grid.findViewHolderForAdapterPosition(4) != null }
    }

    @After
    fun close() = controller.destroy().let {}

    /**
     * Returns the current text of the TextView with this id inside the fragment's view.
     */
    private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun fillsCardsAndGridFromTaskList() {
        assertEquals("闪玩盒子", text(R.id.tvName1))
        assertEquals("海量小游戏，随点随玩 >", text(R.id.tvDesc1))
        assertEquals(5, grid.adapter!!.itemCount)
    }

    @Test
    fun gridTapOpensTheTaskWallItsKeyNames() {
        val tags = listOf("XZBSdk", "DyAdApi", "XWAdSdk", "MzqTaskSdk")
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // Without READ_PHONE_STATE, tapping item 4 must log nothing under any of the four SDK
        // tags.
        assertTrue(tags.all { ShadowLog.getLogsForTag(it).isEmpty() })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE)
        (0..3).forEach { grid.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        // Items 0 to 3 pair with the tags in order and with app ids xw-app-04 to xw-app-07; for
        // example, item 2 logs under XWAdSdk with xw-app-06.
        tags.forEachIndexed { i, tag -> assertTrue(ShadowLog.getLogsForTag(tag).last().msg.contains("xw-app-0${i + 4}")) }
        assertTrue(ShadowLog.getLogsForTag("XWAdSdk").last().msg.contains("userId=20001"))
        UserUtils.userId = "20002"
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The logged user id must be the one set just before the tap, not the one current when the
        // grid was built.
        assertTrue(ShadowLog.getLogsForTag("XWAdSdk").last().msg.contains("userId=20002"))
    }

    @Test
    fun cardsOpenFlashGameLinkAndMoku() {
        view.findViewById<View>(R.id.cl1).performClick()
        awaitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The stub builds this link from the memberId query, so it carries the logged-in member
        // 20001.
        assertEquals("https://www.host.example/flash/home?memberId=20001", web.getStringExtra("URL"))
        assertEquals("闪游任务", web.getStringExtra("TITLE"))
        // A second tap opens the page once, for the link it asks for.
        val opened = { generateSequence { shadowOf(home).nextStartedActivity }.count() }
        var count = 0
        view.findViewById<View>(R.id.cl1).performClick()
        awaitUntil { count += opened(); count > 0 }
        // The pause gives a late duplicate launch time to arrive before the final drain; the count
        // must still be exactly 1.
        Thread.sleep(500)
        awaitUntil { count += opened(); true }
        assertEquals(1, count)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(READ_PHONE_STATE, READ_MEDIA_AUDIO, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        view.findViewById<View>(R.id.cl2).performClick()
        // The second card logs to MokuHelper exactly once, with app id xw-app-03, after the phone
        // and media permissions are granted.
        assertTrue(ShadowLog.getLogsForTag("MokuHelper").single().msg.contains("appId=xw-app-03"))
    }
}
