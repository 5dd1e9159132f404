/*
 * Home tab showing R.layout.fragment_home, inflated by LayoutFragment with no further setup.
 */
package com.valsarix.mooyu.ui.fragment

import com.valsarix.mooyu.R
import com.valsarix.mooyu.ui.activity.actionbase.LayoutFragment

class HomeFragment : LayoutFragment(R.layout.fragment_home) {
    companion object {
        fun newInstance() = HomeFragment()
    }
}
