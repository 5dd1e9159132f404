/*
 * Home tab showing R.layout.fragment_benefit. LayoutFragment does the inflating, and its init
 * steps are empty.
 */
package com.valsarix.mooyu.ui.fragment

import com.valsarix.mooyu.R
import com.valsarix.mooyu.ui.activity.actionbase.LayoutFragment

class BenefitFragment : LayoutFragment(R.layout.fragment_benefit) {
    companion object {
        fun newInstance() = BenefitFragment()
    }
}
