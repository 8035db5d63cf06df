/*
 * Supplies one fragment page per SheetTrackBean to a ViewPager2 of sheet categories.
 * createFragment builds a filter page for the track whose id is "all" and a category page for
 * every other track. Both kinds forward sheet taps to the single listener set through
 * setOnSheetClickListener.
 */
package com.solsanix.hsinghaipiano.adapter

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solsanix.hsinghaipiano.fragment.BaseVMFragment
import com.solsanix.hsinghaipiano.fragment.FilterSheetFragment
import com.solsanix.hsinghaipiano.fragment.HomeSheetPagerFragment
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetTrackBean

/**
 *首页点歌的gangdan
 */
class HomeSheetListPagerAdapter(activity: FragmentActivity,private val sheetTracks: MutableList<SheetTrackBean>)
    : FragmentStateAdapter(activity) {

    /**
     * The page callbacks read this field at tap time, so a listener set after pages exist still
     * receives clicks. While it is null, taps are dropped.
     */
    private var onSheetClickListener: ((SheetItem,String) -> Unit)? = null

    override fun createFragment(position: Int): BaseVMFragment<SheetViewModel, out ViewBinding> {
        // The all page has no category, so its taps pass an empty string as the category. Other
        // pages receive their id and title through the arguments bundle and report their own
        // category.
        return if (sheetTracks[position].id == "all") {
            FilterSheetFragment.newInstance().apply {
                this.setSheetClickListener { sheet ->
                    onSheetClickListener?.invoke(sheet,"")
                }
            }
        } else {
            HomeSheetPagerFragment.newInstance().apply {
                this.setOnSheetClickListener { sheet,sheetCategory ->
                    onSheetClickListener?.invoke(sheet,sheetCategory)
                }
                this.arguments = Bundle().apply {
                    putString("sheetCategoryId", sheetTracks[position].id)
                    putString("title", sheetTracks[position].title)
                }
            }
        }
    }

    fun setOnSheetClickListener(onSheetClickListener: (SheetItem, String) -> Unit) {
        this.onSheetClickListener = onSheetClickListener
    }

    /**
     * The page count follows sheetTracks, so the list must not change without notifying the
     * adapter.
     */
    override fun getItemCount(): Int {
       return sheetTracks.size
    }
}
