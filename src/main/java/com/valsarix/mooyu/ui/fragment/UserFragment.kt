/*
 * Home tab showing R.layout.fragment_user, inflated by LayoutFragment with no further setup.
 */
package com.valsarix.mooyu.ui.fragment

import com.valsarix.mooyu.R
import com.valsarix.mooyu.ui.activity.actionbase.LayoutFragment

class UserFragment : LayoutFragment(R.layout.fragment_user) {
    companion object {
        fun newInstance() = UserFragment()
    }
}
