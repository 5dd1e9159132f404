/*
 * Binds each MoneyMakingEntity in the adapter's list to one row of the layout passed in. The icon
 * address goes through ImgUtil.loadLive into ivIcon, and the name goes into tvName.
 */
package com.valsarix.mooyu.adapter

import android.app.Activity
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsarix.mooyu.R
import com.valsarix.mooyu.http.data.entity.MoneyMakingEntity
import com.valsarix.mooyu.utils.ImgUtil

/**
 * The make-money grid: each task's icon and name.
 */
class MakeMoneyListAdapter(activity: Activity, @LayoutRes layoutResId: Int) :
    BaseQuickAdapter<MoneyMakingEntity, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: MoneyMakingEntity) {
        ImgUtil.loadLive(item.gainIcon, holder.getView(R.id.ivIcon))
        // setText writes gainName each time a row is bound, so a reused row shows the new item's
        // name and not the old one's.
        holder.setText(R.id.tvName, item.gainName)
    }
}
