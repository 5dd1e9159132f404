/*
 * Both requests set their UnPeekLiveData only on success, so a failed request leaves them
 * unchanged.
 */
package com.valsarix.mooyu.ui.fragment.viewmodel

import androidx.lifecycle.ViewModel
import com.valsarix.mooyu.base.UnPeekLiveData
import com.valsarix.mooyu.http.data.entity.MoneyMakingEntity
import com.valsarix.mooyu.http.datasource.api.MooyuNetworkApi.Companion.SYS_ORG_CODE
import com.valsarix.mooyu.http.datasource.api.requestMooyu
import com.valsarix.mooyu.ui.RequestConfigHolder

/**
 * The make-money tab's task list and the member's flash-game link.
 */
class BenefitViewModel : ViewModel() {
    val moneyMakingTaskList = UnPeekLiveData<MutableList<MoneyMakingEntity>>()
    val flashGameLinkLiveData = UnPeekLiveData<String?>()

    /**
     * Null data on success becomes an empty list, so this call never sets null.
     */
    fun getMoneyMakingTaskList() =
        requestMooyu({ getMoneyMakingTaskList(SYS_ORG_CODE) }) { moneyMakingTaskList.value = it ?: mutableListOf() }

    /**
     * A null link is skipped. memberId is read when the call runs.
     */
    fun flashGameLinkObtain() = requestMooyu({
        flashGameLinkObtain(SYS_ORG_CODE, RequestConfigHolder.getInstance().memberId)
    }) { it?.let { link -> flashGameLinkLiveData.value = link } }
}
