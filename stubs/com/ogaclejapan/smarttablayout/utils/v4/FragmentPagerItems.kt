// Stand-in for SmartTabLayout utils-v4: titled fragment pages and their FragmentPagerAdapter.
@file:Suppress("DEPRECATION")

package com.ogaclejapan.smarttablayout.utils.v4

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentPagerItem(val title: CharSequence, val clazz: Class<out Fragment>)

class FragmentPagerItems private constructor(private val context: Context) {
    val items = mutableListOf<FragmentPagerItem>()

    fun add(@StringRes title: Int, clazz: Class<out Fragment>): FragmentPagerItems =
        apply { items += FragmentPagerItem(context.getString(title), clazz) }

    fun create() = this

    companion object {
        @JvmStatic
        fun with(context: Context) = FragmentPagerItems(context)
    }
}

class FragmentPagerItemAdapter(fm: FragmentManager, pages: FragmentPagerItems) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val items = pages.items

    /**
     * Builds the page through its no-argument constructor and passes no arguments bundle; the
     * library's items can carry one.
     */
    override fun getItem(position: Int): Fragment = items[position].clazz.getDeclaredConstructor().newInstance()

    override fun getPageTitle(position: Int): CharSequence = items[position].title

    override fun getCount() = items.size
}
