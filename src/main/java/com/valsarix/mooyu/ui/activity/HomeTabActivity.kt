/*
 * Runs the app's home screen: five tab fragments in a ViewPager, switched from a bottom navigation
 * bar built on a RecyclerView. getLayoutId registers the activity with EventBus. initView then
 * builds the navigation bar and starts the sign-in observers and the update check. initData builds
 * the pager and replays the launch intent to pick the starting tab. Clipboard-assist and binding
 * events are passed to HomeTabViewModel, whose result callbacks show an AssistResultDialog over
 * whichever activity is current.
 */
package com.valsarix.mooyu.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.drake.statusbar.immersive
import com.drake.statusbar.setActionBarTransparent
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.valsarix.mooyu.R
import com.valsarix.mooyu.adapter.NavigationAdapter
import com.valsarix.mooyu.base.AppManager
import com.valsarix.mooyu.base.lxViewModel
import com.valsarix.mooyu.model.ClipBoardEvent
import com.valsarix.mooyu.model.WxBindingEvent
import com.valsarix.mooyu.ui.RequestConfigHolder
import com.valsarix.mooyu.ui.activity.actionbase.AppActivity
import com.valsarix.mooyu.ui.activity.actionbase.AppFragment
import com.valsarix.mooyu.ui.activity.actionbase.FragmentPagerAdapter
import com.valsarix.mooyu.ui.activity.viewmodel.HomeTabViewModel
import com.valsarix.mooyu.ui.fragment.BenefitFragment
import com.valsarix.mooyu.ui.fragment.HomeFragment
import com.valsarix.mooyu.ui.fragment.MakeMoneyFragment
import com.valsarix.mooyu.ui.fragment.RefindFragment
import com.valsarix.mooyu.ui.fragment.UserFragment
import com.valsarix.mooyu.ui.home.dialog.AssistResultDialog
import com.valsarix.mooyu.ui.home.dialog.UpdateDialog
import com.valsarix.mooyu.ui.login.viewmodel.LoginViewModel
import com.valsarix.mooyu.utils.AppDataHolder
import com.valsarix.mooyu.utils.DoubleClickHelper
import com.valsarix.mooyu.utils.StatusBarUtil
import com.valsarix.mooyu.utils.UpdateAppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    desc   : 首页 Activity
 */
class HomeTabActivity : AppActivity(), NavigationAdapter.OnNavigationListener {

    /**
     * Holds at most one assist result dialog, because showAssistDialog dismisses the previous one
     * before creating the next.
     */
    private var assistDialog: AssistResultDialog? = null

    private var updateDialog: UpdateDialog? = null

    /**
     * Created on first use, which happens in initObserve during initView.
     */
    private val model by lazy { HomeTabViewModel() }

    /**
     * Looked up on first access, so it is only usable once the layout from getLayoutId is in
     * place.
     */
    private val viewPager by lazy { findViewById<ViewPager>(R.id.vp_home_pager) }
    private val navigationView by lazy { findViewById<RecyclerView>(R.id.rv_home_navigation) }
    private var navigationAdapter: NavigationAdapter? = null

    /**
     * The order in which fragments are added defines pager indexes 0 to 4, which switchFragment
     * and the navigation bar rely on.
     */
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    // 通过 Koin 获取 ViewModel，并在需要时注册事件观察
    private val loginVm: LoginViewModel by lxViewModel()


    override fun getLayoutId(): Int {
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentStatus(this)
        return R.layout.home_activity
    }

    override fun initView() {
        setActionBarTransparent()
        immersive()
        initObserve()
        // 初始化底部导航栏
        navigationAdapter = NavigationAdapter(this).apply {
            // Item order must match the fragment order in initData: 剧场 is 0 (HomeFragment), 精选 is
            // 1 (RefindFragment), 赚钱 is 2, 福利 is 3 and 我的 is 4.
            addItem(
                NavigationAdapter.MenuItem(
                    "剧场",
                    ContextCompat.getDrawable(this@HomeTabActivity, R.drawable.home_home_selector)
                )
            )
            addItem(
                NavigationAdapter.MenuItem(
                    "精选",
                    ContextCompat.getDrawable(this@HomeTabActivity, R.drawable.home_find_selector)
                )
            )
            addItem(
                NavigationAdapter.MenuItem(
                    "赚钱",
                    ContextCompat.getDrawable(this@HomeTabActivity, R.drawable.home_make_selector)
                )
            )
            addItem(
                NavigationAdapter.MenuItem(
                    "福利",
                    ContextCompat.getDrawable(this@HomeTabActivity, R.drawable.home_fu_selector)
                )
            )
            addItem(
                NavigationAdapter.MenuItem(
                    "我的",
                    ContextCompat.getDrawable(this@HomeTabActivity, R.drawable.home_me_selector)
                )
            )
            setOnNavigationListener(this@HomeTabActivity)
        }
        navigationView?.adapter = navigationAdapter

        loginVm.allocateAppProgram()

        // 如果有更新的app版本，则更新
        val appInfo = AppDataHolder.INSTANCE.appInfo
        // The update flow starts only when app info is cached and its version is newer, for
        // example versionNo 12 against an installed version code of 11.
        if (appInfo!=null){
            if (appInfo.versionNo > AppUtils.getAppVersionCode()){
                UpdateAppUtils.UpdateApp(this, appInfo)
            }
        }
    }

    override fun initData() {
        // 初始化首页 ViewPager
        pagerAdapter = FragmentPagerAdapter<AppFragment<*>>(this).apply {
            addFragment(HomeFragment.newInstance())
            addFragment(RefindFragment.newInstance())
            addFragment(MakeMoneyFragment.newInstance())
            addFragment(BenefitFragment.newInstance())
            addFragment(UserFragment.newInstance())
        }
        viewPager?.adapter = pagerAdapter

        // Reuses onNewIntent to select the tab requested through start(). This must come after
        // pagerAdapter is assigned, since onNewIntent does nothing while the adapter is null.
        onNewIntent(intent)
    }

    companion object {
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"
        private const val INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex"

        /**
         * JvmOverloads lets Java callers pass only a context, which opens HomeFragment. A context
         * that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        @JvmOverloads
        fun start(context: Context, fragmentClass: Class<out AppFragment<*>> = HomeFragment::class.java) {
            context.startActivity(Intent(context, HomeTabActivity::class.java).apply {
                putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    /**
     * 监听签到是否成功
     */
    private fun initObserve() {
        model.getSignInInfo()
        // A true result shows TYPE_SUC and false shows TYPE_FAILED; the bind listener below reuses
        // TYPE_FAILED for its failure case.
        model.setAssistResultListener {
            if (it) {
                showAssistDialog(AssistResultDialog.TYPE_SUC)
            } else showAssistDialog(AssistResultDialog.TYPE_FAILED)
        }
        model.setBindResultListener {
            if (it) {
                showAssistDialog(AssistResultDialog.TYPE_SUC_BIND)
            } else showAssistDialog(AssistResultDialog.TYPE_FAILED)
        }

        // Every emission of the sign-in list triggers four follow-up fetches, so coins, welfare,
        // daily tasks and withdraw config refresh after each sign-in update.
        model.signListLiveData.observeInActivity(this, {
            model.getMemberCoinInfo()
            model.getWelfareInfo()
            model.getDailyTaskList()
            model.getWithdrawConfigInfo()
        })
    }

    override fun onHttpSuccess(data: Any?) {}

    override fun onHttpFail(t: Throwable?) {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pagerAdapter?.run {
            // The stored fragment class is mapped to its pager position; an index of -1 is then
            // dropped by switchFragment.
            val fragmentIndex =
                getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS) as Class<out AppFragment<*>>?)
            switchFragment(fragmentIndex)
        }
    }

    /**
     * Stores the visible tab so onRestoreInstanceState can select it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewPager?.run {
            outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, currentItem)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is absent, which falls back to the first tab.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX))
    }

    /**
     * Moves to tab 1 and keeps the navigation bar in sync. The inner switch to sub-page 2 runs
     * only if the adapter reports a RefindFragment as shown.
     */
    fun switchFragmentToHistory() {
        viewPager?.currentItem = 1
        navigationAdapter?.selectedPosition = 1
        val fragment = pagerAdapter?.getShowFragment()
        if (fragment is RefindFragment) {
            fragment.switchToPos(2)
        }
    }

    /**
     * -1 exits early, and values outside 0 to 4 fall through the when unchanged. Valid values
     * update both the pager and the navigation selection.
     */
    fun switchFragment(fragmentIndex: Int) {
        if (fragmentIndex == -1) {
            return
        }
        Log.d("fragmentIndex", "switchFragment: $fragmentIndex")
        when (fragmentIndex) {
            0, 1, 2, 3, 4 -> {
                viewPager?.currentItem = fragmentIndex
                navigationAdapter?.selectedPosition = fragmentIndex
            }
        }
    }

    /**
     * [NavigationAdapter.OnNavigationListener]
     */
    override fun onNavigationItemSelected(position: Int): Boolean {
        // Returning true accepts the tap for positions 0 to 4; any other position returns false
        // and the pager stays put.
        when (position) {
            0, 1, 2, 3, 4 -> {
                viewPager?.currentItem = position
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun onBackPressed() {
        // The first press only shows a toast; the exit runs only when the helper reports a second
        // press in quick succession.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast("再按一次退出")
            return
        }
        super.onBackPressed()
        // Releases every video player and sends the task to the background. After 300 ms it
        // finishes all activities.
        GSYVideoManager.releaseAllVideos()
        moveTaskToBack(false)
        postDelayed({
            ActivityUtils.finishAllActivities()
        }, 300)
    }

    /**
     * 帮提现
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFriendAssist(event: ClipBoardEvent) {
        // If the clipboard content equals the user's own memberId, a TYPE_MEMBER dialog is shown
        // and no help request is sent. Otherwise addWithdrawHelp runs, and its outcome arrives
        // through the assist result listener.
        if (event.content == RequestConfigHolder.getInstance().memberId) {
            showAssistDialog(AssistResultDialog.TYPE_MEMBER)
        } else {
            model.addWithdrawHelp(event.content)
        }
    }

    /**
     * 邀请成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindingEvent(event: WxBindingEvent) {
        Log.d("HttpLog","binding: 监测到绑定事件,邀请人:" + event.fromId)
        // Forwards the inviter id; the outcome comes back through the bind result listener.
        model.appExtendRecord(event.fromId)
    }

    /**
     *帮提现结果dialog
     */
    private fun showAssistDialog(type: Int) {
        assistDialog?.dismiss()
        assistDialog = null
        // The dialog is attached to the foreground activity, not necessarily this one. If that is
        // null or not an AppCompatActivity, nothing is shown, and the earlier dialog stays
        // dismissed.
        val activity = AppManager.getCurrentActivity()
        if (activity == null || activity !is AppCompatActivity) return
        assistDialog = AssistResultDialog(type).apply {
            show(activity.supportFragmentManager, null)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus and clears both adapters and the navigation listener, so none
        // of them keep referencing this destroyed activity.
        EventBus.getDefault().unregister(this)
        viewPager?.adapter = null
        navigationView?.adapter = null
        navigationAdapter?.setOnNavigationListener(null)
    }
}
