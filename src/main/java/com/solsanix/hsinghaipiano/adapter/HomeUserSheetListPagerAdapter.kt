/*
 * Supplies one HomeUserSheetPagerFragment page per track for the user's sheets. Each page gets its
 * category id and title in arguments and forwards its sheet taps to the listener set here.
 */
package com.solsanix.hsinghaipiano.adapter

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solsanix.hsinghaipiano.fragment.HomeUserSheetPagerFragment
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetTrackBean

/**
 * 我的gangdan
 */
class HomeUserSheetListPagerAdapter(
    activity: FragmentActivity, private val sheetTracks: MutableList<SheetTrackBean>
) : FragmentStateAdapter(activity) {
    /**
     * Read when a page reports a tap, so it may be set after pages are created. Taps are dropped
     * while it is null.
     */
    private var onSheetClickListener: ((SheetItem,String) -> Unit)? = null

    override fun createFragment(position: Int): HomeUserSheetPagerFragment {
        return HomeUserSheetPagerFragment.newInstance().apply {
            this.arguments = Bundle().apply {
                putString("sheetCategoryId", sheetTracks[position].id)
                putString("title", sheetTracks[position].title)
            }

            this.setOnSheetClickListener { sheet,sheetCategory ->
                onSheetClickListener?.invoke(sheet,sheetCategory)
            }
        }
    }

    fun setOnSheetClickListener(onSheetClickListener: (SheetItem, String) -> Unit) {
        this.onSheetClickListener = onSheetClickListener
    }

    override fun getItemCount(): Int {
        return sheetTracks.size
    }
}
