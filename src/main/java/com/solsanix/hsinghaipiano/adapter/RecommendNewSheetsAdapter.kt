/*
 * Binds recommended sheet items into rows through the base adapter's `items` list. Each holder
 * wraps a freshly inflated item binding. Binding sets the `sheetItem` variable, paints a uniformly
 * rounded dark green background behind the free flag, and loads the cover with 6 rounding and a
 * default placeholder.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.loadUrlRounded
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemSheetRecommendLayoutBinding
import com.solsanix.hsinghaipiano.pojo.SheetItem

class RecommendNewSheetsAdapter: BaseBindingAdapter<SheetItem,ItemSheetRecommendLayoutBinding>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemSheetRecommendLayoutBinding> {
        val itemSheetRecommendLayoutBinding = ItemSheetRecommendLayoutBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DataBindingViewHolder(itemSheetRecommendLayoutBinding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemSheetRecommendLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.sheetItem = items[position]
        val freeFlagTv = holder.binding.freeFlagTv
        // The same 9dp value fills all eight radius slots, so every corner of the flag gets
        // identical rounding.
        freeFlagTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(9)
                , dpToPx(9)
                , dpToPx(9)
                , dpToPx(9)
                , dpToPx(9)
                , dpToPx(9)
                , dpToPx(9)
                , dpToPx(9)
            )
            ,
            ContextCompat.getColor(holder.binding.freeFlagTv.context, R.color.dark_green)
        )

        holder.binding.sheetCoverIv.loadUrlRounded(
            items[position].cover,
            R.drawable.icon_cover_default_bg,
            6,
        )
        // Applies the new `sheetItem` right away rather than on the next frame, so a recycled row
        // never shows the previous item's data.
        holder.binding.executePendingBindings()
    }
}
