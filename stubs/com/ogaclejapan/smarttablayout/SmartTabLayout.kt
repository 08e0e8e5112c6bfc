// Stand-in for SmartTabLayout: a scrollable strip of TextView tabs bound to a ViewPager.
package com.ogaclejapan.smarttablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class SmartTabLayout(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val strip = LinearLayout(context)

    init {
        isFillViewport = true
        addView(strip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager) {
        strip.removeAllViews()
        val adapter = pager.adapter ?: return
        // Tabs always share the width equally and no indicator is drawn, whereas the library sizes
        // tabs to their text unless told to distribute them evenly, and it draws an indicator.
        for (i in 0 until adapter.count) {
            strip.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(8, 16, 8, 16)
                setOnClickListener { pager.currentItem = i }
            }, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until strip.childCount) {
            val tab = strip.getChildAt(i) as TextView
            tab.isSelected = i == position
            tab.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
            tab.setTextColor(if (tab.isSelected) Color.WHITE else Color.LTGRAY)
        }
        strip.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
    }
}
