/*
 * Five LiveData hold the home tab's sign-in list, coin info, welfare, daily tasks and withdraw
 * config. Each getX call fires one requestMooyu and sets its LiveData only on success, so a
 * failure leaves the old value. Every request sends the member id that is current when it runs.
 * The assist and invite calls report only true or false to a single stored listener.
 */
package com.valsarix.mooyu.ui.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valsarix.mooyu.base.UnPeekLiveData
import com.valsarix.mooyu.entity.SignList
import com.valsarix.mooyu.http.data.entity.BenefitEntity
import com.valsarix.mooyu.http.data.entity.DailyTaskEntity
import com.valsarix.mooyu.http.data.entity.MemberCoinInfo
import com.valsarix.mooyu.http.data.entity.WithdrawConfigInfo
import com.valsarix.mooyu.http.datasource.api.MooyuNetworkApi.Companion.SYS_ORG_CODE
import com.valsarix.mooyu.http.datasource.api.requestMooyu
import com.valsarix.mooyu.ui.RequestConfigHolder

/**
 * The home screen's sign-in data for the logged-in member, and the friend-assist and invite
 * requests whose results go to the assist listeners.
 */
class HomeTabViewModel : ViewModel() {
    val signListLiveData = UnPeekLiveData<SignList>()
    val memberCoinInfo = MutableLiveData<MemberCoinInfo>()
    val welfareInfo = MutableLiveData<BenefitEntity>()
    val dailyTaskList = MutableLiveData<MutableList<DailyTaskEntity>>()
    val withdrawConfigInfo = MutableLiveData<WithdrawConfigInfo>()

    /**
     * Read when the request finishes, so a listener set after addWithdrawHelp starts still gets
     * the result. While it is null the result is dropped, and each set replaces the previous
     * listener.
     */
    private var assistResultListener: ((Boolean) -> Unit)? = null
    private var bindResultListener: ((Boolean) -> Unit)? = null

    /**
     * Read through RequestConfigHolder on every use, so a login after this ViewModel is created
     * still applies. It is empty when no one is logged in.
     */
    private val memberId get() = RequestConfigHolder.getInstance().memberId

    fun setAssistResultListener(listener: (Boolean) -> Unit) {
        assistResultListener = listener
    }

    /** Gets the result of appExtendRecord. */
    fun setBindResultListener(listener: (Boolean) -> Unit) {
        bindResultListener = listener
    }

    /**
     * A success that carries null data sets signListLiveData to null.
     */
    fun getSignInInfo() = requestMooyu({ getSignInInfo(SYS_ORG_CODE, memberId) }) { signListLiveData.value = it }

    fun getMemberCoinInfo() = requestMooyu({ getMemberCoinInfo(SYS_ORG_CODE, memberId) }) { memberCoinInfo.value = it }

    fun getWelfareInfo() = requestMooyu({ getWelfareInfo(SYS_ORG_CODE, memberId) }) { welfareInfo.value = it }

    fun getDailyTaskList() = requestMooyu({ getDailyTaskList(SYS_ORG_CODE, memberId) }) { dailyTaskList.value = it }

    fun getWithdrawConfigInfo() =
        requestMooyu({ getWithdrawConfigInfo(SYS_ORG_CODE, memberId) }) { withdrawConfigInfo.value = it }

    /** The logged-in member helps the member whose id is given. */
    fun addWithdrawHelp(id: String) = requestMooyu({ addHelpRecord(memberId, id) },
        { assistResultListener?.invoke(false) }) { assistResultListener?.invoke(true) }

    /** Records that fromId invited the logged-in member. */
    fun appExtendRecord(fromId: String) = requestMooyu({ appExtendRecord(fromId, memberId) },
        { bindResultListener?.invoke(false) }) { bindResultListener?.invoke(true) }
}
