/*
 * A HorizontalScrollView holding a LinearLayout of inflated tabs. Tabs are built only in
 * setViewPager, so changes to the adapter's pages show only after calling it again. Selection
 * lives in each title's isSelected. A page change calls onTabSelect, and a tap on the current tab
 * calls onTabReselect.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.piano.render.TabSelectListener
import com.solsanix.hsinghaipiano.databinding.LayoutTabBinding

/**
 * A row of tabs, one per page of a ViewPager, titled by its adapter; a tap turns the pager, a turned pager selects the tab.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val tabs = LinearLayout(context)
    private val titles = ArrayList<TextView>()
    private var pager: ViewPager? = null
    private var listener: TabSelectListener? = null
    /**
     * Kept so the next setViewPager can remove it from the old pager; otherwise the old pager
     * would still drive these tabs.
     */
    private var pageListener: ViewPager.OnPageChangeListener? = null

    init {
        isFillViewport = true
        addView(tabs, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(viewPager: ViewPager) {
        pageListener?.let { pager?.removeOnPageChangeListener(it) }
        pageListener = null
        pager = viewPager
        tabs.removeAllViews()
        titles.clear()
        // With no adapter, the new pager is stored but gets no tabs and no listener.
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = LayoutTabBinding.inflate(LayoutInflater.from(context), tabs, false)
            tab.tvTabTitle.text = adapter.getPageTitle(i)
            tab.rtvMsgTip.visibility = GONE
            tab.root.setOnClickListener {
                // Setting currentItem to a different page fires onPageSelected, which selects the
                // tab and notifies the listener.
                if (viewPager.currentItem == i) listener?.onTabReselect(i) else viewPager.currentItem = i
            }
            tabs.addView(tab.root)
            titles.add(tab.tvTabTitle)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
                listener?.onTabSelect(position)
            }
        }.also { pageListener = it })
        // The initial selection does not call the TabSelectListener.
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        titles.forEachIndexed { i, title -> title.isSelected = i == position }
        // Scrolls so that the left edge of the title's parent sits at the start. An out-of-range
        // position just deselects every tab.
        titles.getOrNull(position)?.let { smoothScrollTo((it.parent as android.view.View).left, 0) }
    }

    /**
     * Throws IndexOutOfBoundsException for a position with no tab.
     */
    fun getTitleView(position: Int): TextView = titles[position]

    fun setOnTabSelectListener(listener: TabSelectListener) {
        this.listener = listener
    }
}
