package com.valsarix.mooyu.ui.activity.actionbase

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The pages of a ViewPager, in the order they were added.
 */
class FragmentPagerAdapter<F : Fragment>(activity: FragmentActivity) :
    androidx.fragment.app.FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<F>()
    private var showFragment: F? = null

    fun addFragment(fragment: F) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): F = fragments[position]

    override fun getCount(): Int = fragments.size

    /** The page of that fragment class; -1 when there is none. */
    fun getFragmentIndex(fragmentClass: Class<out F>?): Int = fragments.indexOfFirst { it.javaClass == fragmentClass }

    /** The page on screen. */
    fun getShowFragment(): F? = showFragment

    @Suppress("UNCHECKED_CAST")
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        showFragment = `object` as F
    }
}
