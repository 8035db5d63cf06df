/*
 * Renders decoration items in a points exchange list as two-part cards. The top area is rounded on
 * its first four radius slots and the bottom strip on its last four, so together they form one
 * card. The item's state decides the bottom strip's color and whether the point cost or a hook
 * icon is shown. The states are: currently in use, already owned, or still available.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemScoreFrameExchangeLayoutBinding
import com.solsanix.hsinghaipiano.pojo.DecorationItem

class ScoreExchangeAdapter: BaseBindingAdapter<DecorationItem, ItemScoreFrameExchangeLayoutBinding>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemScoreFrameExchangeLayoutBinding> {
        val itemSheetSearchLayoutBinding = ItemScoreFrameExchangeLayoutBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return DataBindingViewHolder(itemSheetSearchLayoutBinding)
    }
    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemScoreFrameExchangeLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val decorationItem = items[position]
        holder.binding.decoration = decorationItem
        // The first four slots carry 6dp and the last four are zero. The bottom strip below uses
        // the mirror pattern.
        holder.binding.rootRl.setRoundedBackground(floatArrayOf(
            dpToPx(6),
            dpToPx(6),
            dpToPx(6),
            dpToPx(6),
            dpToPx(0),
            dpToPx(0),
            dpToPx(0),
            dpToPx(0),
        ),
            ContextCompat.getColor(holder.binding.root.context,R.color.infoBackground)
        )
        // Holders are recycled, so the hook is hidden and the cost shown before the state checks.
        // Only the current and owned branches override these defaults.
        holder.binding.hookIv.isVisible = false
        holder.binding.scoreTv.isVisible = true
        holder.binding.scoreTv.text = decorationItem.need_point_num.toString()
        // This holds a color resource id. It is resolved to an actual color only when the bottom
        // strip is painted.
        val color:Int
        // Checked first, so an item with `is_current == 1` gets the white hook and green strip
        // even if it is also owned.
        if (decorationItem.is_current == 1) {
            holder.binding.hookIv.setImageResource(R.drawable.icon_white_hook)
            holder.binding.hookIv.isVisible = true
            holder.binding.scoreTv.isVisible = false
            color = R.color.green
        } else if (decorationItem.is_mine == true) {
            holder.binding.hookIv.setImageResource(R.drawable.icon_gray_hook)
            holder.binding.hookIv.isVisible = true
            holder.binding.scoreTv.isVisible = false
            color = R.color.textColor8C
        } else {
            // For an available item the cost text stays visible and the strip is blue.
            color = R.color.blue
        }
        holder.binding.bottomRl.setRoundedBackground(
            floatArrayOf(
                dpToPx(0),
                dpToPx(0),
                dpToPx(0),
                dpToPx(0),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),    ),
            ContextCompat.getColor(holder.binding.root.context,color)
        )
        holder.binding.executePendingBindings()
    }

}
