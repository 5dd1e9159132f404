/*
 * Home tab showing R.layout.fragment_refind that also stores a position from switchToPos.
 */
package com.valsarix.mooyu.ui.fragment

import com.valsarix.mooyu.R
import com.valsarix.mooyu.ui.activity.actionbase.LayoutFragment

class RefindFragment : LayoutFragment(R.layout.fragment_refind) {
    /** The position asked for by switchToPos. */
    var currentPos = 0
        private set

    /**
     * Any int is kept as given, and the view is not changed.
     */
    fun switchToPos(pos: Int) {
        currentPos = pos
    }

    companion object {
        fun newInstance() = RefindFragment()
    }
}
