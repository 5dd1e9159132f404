/*
 * Shows the fragment's list of money-making tasks: the first entry fills a banner, the second and
 * third fill two cards, and every later entry goes into a three-column grid. initData asks the
 * view model for the list and refills both local lists whenever it emits, and the click handlers
 * read those lists to decide what happens. Grid taps hand the tapped entity to an AdSdkHelper
 * entry point chosen by its gainKey. The second card opens a web page once a link arrives, and the
 * third card runs a permission dialog flow before starting its SDK.
 */
package com.valsarix.mooyu.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.example.permission.PermissionHelper
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.valsarix.mooyu.R
import com.valsarix.mooyu.adapter.MakeMoneyListAdapter
import com.valsarix.mooyu.databinding.FragmentMakeMoneyBinding
import com.valsarix.mooyu.helper.AdSdkHelper
import com.valsarix.mooyu.http.data.entity.MoneyMakingEntity
import com.valsarix.mooyu.ui.activity.HomeTabActivity
import com.valsarix.mooyu.ui.activity.actionbase.AppFragment
import com.valsarix.mooyu.ui.fragment.viewmodel.BenefitViewModel
import com.valsarix.mooyu.ui.web.activity.WebActivity
import com.valsarix.mooyu.utils.ImgUtil

class MakeMoneyFragment : AppFragment<HomeTabActivity>() {
    companion object {
        fun newInstance(): MakeMoneyFragment {
            return MakeMoneyFragment()
        }
    }

    /**
     * Set in getBinding, so every `!!` below relies on getBinding having run before initView and
     * initData.
     */
    protected var mBinding: FragmentMakeMoneyBinding? = null
    private var moneyListAdapter: MakeMoneyListAdapter? = null
    /**
     * Both LiveData observed in this fragment come from this one instance.
     */
    private val model = BenefitViewModel()
    /**
     * Holds entries from index 3 onward; it is the list handed to the adapter, so a grid position
     * indexes it directly.
     */
    private val listData = arrayListOf<MoneyMakingEntity>()
    /**
     * Holds the whole emitted list; the banner and card listeners read indices 0, 1 and 2.
     */
    private var mmList = arrayListOf<MoneyMakingEntity>()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentMakeMoneyBinding.inflate(inflater, container, false).also { mBinding = it }
    }

    override fun initView() {
        mBinding!!.recyclerLi.layoutManager = GridLayoutManager(context, 3)
        // Three columns with 30 spacing, matching the span count of the layout manager above.
        mBinding!!.recyclerLi.addItemDecoration(GridSpacingItemDecoration(3, 30, true))
        moneyListAdapter = MakeMoneyListAdapter(requireActivity(), R.layout.adapter_make_li)
        mBinding!!.recyclerLi.adapter = moneyListAdapter

        // A gainKey that matches none of the four branches does nothing.
        moneyListAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (listData.size > 0) {
                when (listData[position].gainKey) {
                    "Switch" -> {
                        AdSdkHelper.instance.initXZBSdk(requireActivity(), listData[position])
                    }

                    "DomGame" -> {
                        AdSdkHelper.instance.initDyAdApi(requireActivity(), listData[position])
                    }

                    "CasQuest" -> {
                        AdSdkHelper.instance.initXWAdSdk(listData[position])
                    }

                    "DailyPlus" -> {
                        AdSdkHelper.instance.initMzqTaskSdk(listData[position])
                    }
                }
            } else {
                ToastUtils.showShort("功能开发中...")
            }
        }

        mBinding!!.ivBanner.setOnClickListener {
            // The size check comes first, so mmList[0] is only read when the list has an entry.
            if (mmList.size > 0 && mmList[0].gainKey == "Shop") {
                ToastUtils.showShort("功能开发中...")
            } else {
                ToastUtils.showShort("功能开发中...")
            }
        }

        mBinding!!.cl1.setOnClickListener {
            // With fewer than two entries, or any other key, the tap does nothing.
            if (mmList.size > 1 && mmList[1].gainKey == "FlashBox") {
                toFlashGame()
            }
        }

        mBinding!!.cl2.setOnClickListener {
            if (mmList.size > 2 && mmList[2].gainKey == "MgStar") {
                initPer()

            } else {
                ToastUtils.showShort("功能开发中...")
            }
        }
    }

    /**
     * Builds the permission list by API level. Below 33 it asks for phone state and the two
     * external storage permissions, three in all. From 33 the three media permissions replace the
     * storage ones, four in all, and the dialog message changes to match.
     */
    fun initPer(){
        var message="此功能需要存储，电话状态权限用下载安装，手机号码。"

        val permissions = mutableListOf<String>()
        permissions.add(Manifest.permission.READ_PHONE_STATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            message="此功能需要电话状态，视频，照片等权限。"
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // Each explain callback shows a dialog whose buttons continue, retry, open settings or
        // reject the request through the given process object.
        PermissionHelper.with(this).permissions(permissions)
            .explainBeforeRequest { process, requestPermissions ->
                AlertDialog.Builder(requireActivity())
                    .setMessage(message)
                    .setPositiveButton("同意授权") { di, i -> process.requestContinue() }
                    .setNegativeButton("取消") { di, i -> process.rejectRequest() }
                    .show()
            }
            .explainAfterRejected { process, rejectedPermissions ->
                AlertDialog.Builder(requireActivity())
                    .setMessage(message)
                    .setPositiveButton("再次授权") { di, i -> process.requestAgain(rejectedPermissions) }
                    .setNegativeButton("取消") { di, i -> process.rejectRequest() }
                    .show()
            }
            .explainAfterRejectedForever { process, rejectedForeverPermissions ->
                AlertDialog.Builder(requireActivity())
                    .setMessage("您已永久拒绝所需要的权限，请到设置中开启。")
                    .setPositiveButton("去设置") { di, i -> process.gotoSettings() }
                    .setNegativeButton("取消") { di, i -> process.rejectRequest() }
                    .show()
            }
            .request { isAllGrant, grantedPermissions, rejectedPermissions ->
                if (isAllGrant) {
                    Log.d("ygf", "权限全部获取成功，执行操作")
                    // Uses the third entry that the cl2 listener checked before calling initPer;
                    // nothing happens unless every permission was granted.
                    AdSdkHelper.instance.initMokuSdk(mmList[2])
                }
            }
    }

    override fun initData() {
        // The request starts before the observer is added; each emission then rebuilds the page.
        model.getMoneyMakingTaskList()
        model.moneyMakingTaskList.observeInFragment(
            this,
            Observer {
                // Both lists are cleared first, so a repeated emission replaces entries rather
                // than adding duplicates.
                mmList.clear()
                listData.clear()
                mmList.addAll(it)
                // Each slot is filled only when the list reaches it, e.g. a two-entry list fills
                // the banner and the first card, leaves the second card unset and empties the
                // grid.
                if (it.size > 0) {
                    ImgUtil.loadLive(it[0].gainIcon, mBinding!!.ivBanner)
                }
                if (it.size > 1) {
                    ImgUtil.loadLive(it[1].gainIcon, mBinding!!.ivImg1)
                    mBinding!!.tvTitle1.text = it[1].gainTag
                    mBinding!!.tvName1.text = it[1].gainName
                    // " >" is appended to the description shown on the card.
                    mBinding!!.tvDesc1.text = it[1].gainDescribe+ " >"
                }
                if (it.size > 2) {
                    ImgUtil.loadLive(it[2].gainIcon, mBinding!!.ivImg2)
                    mBinding!!.tvTitle2.text = it[2].gainTag
                    mBinding!!.tvName2.text = it[2].gainName
                    mBinding!!.tvDesc2.text = it[2].gainDescribe+ " >"
                }
                // The first three entries fill the banner and the two cards; the rest go to the grid
                listData.addAll(it.drop(3))
                // The same listData instance is passed, so the grid click listener indexes what
                // the adapter shows.
                moneyListAdapter!!.setNewInstance(listData)
            }
        )
    }


    private fun toFlashGame() {
        // The link is requested first, and the web page opens only when flashGameLinkLiveData
        // delivers a value. An earlier tap's observer and link are dropped, so each link opens once.
        model.flashGameLinkLiveData.removeObservers(viewLifecycleOwner)
        // Clearing the value keeps the new observer from getting a stale link as soon as it is
        // added.
        model.flashGameLinkLiveData.value = null
        model.flashGameLinkObtain()
        model.flashGameLinkLiveData.observeInFragment(this, Observer {
            // The null set above is skipped here, so only a link delivered after the request opens
            // the page.
            it?.let { WebActivity.show(requireActivity(), it, "闪游任务", false, true) }
        })
    }
}
