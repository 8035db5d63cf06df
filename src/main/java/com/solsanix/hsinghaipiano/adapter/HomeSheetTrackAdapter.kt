/*
 * Binds the sheet category tabs. The selected tab is drawn bold on a rounded blue background, and
 * the others are plain on contentBackground. setSelectedPosition moves the selected flag and
 * refreshes only the old and new rows.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemHomeSheetTrackLayoutBinding
import com.solsanix.hsinghaipiano.pojo.SheetTrackBean

class HomeSheetTrackAdapter : BaseBindingAdapter<SheetTrackBean, ItemHomeSheetTrackLayoutBinding>() {
    /**
     * Index of the row last marked selected. It starts at 0 and is used to refresh that row when
     * the selection moves.
     */
    private var selectedPosition = 0
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemHomeSheetTrackLayoutBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.binding.apply {
            sheetTrack = items[position]
            // Both branches set bold and background, because a recycled row may still carry the
            // other state.
            if (items[position].selected) {
                sheetNameTv.paint.isFakeBoldText = true
                sheetNameTv.setRoundedBackground(
                    floatArrayOf(
                        dpToPx(
                            6
                        ), dpToPx(6), dpToPx(6), dpToPx(6),
                        dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
                    ), ContextCompat.getColor(sheetNameTv.context, R.color.blue)
                )
            } else {
                sheetNameTv.paint.isFakeBoldText = false
                sheetNameTv.setBackgroundColor(ContextCompat.getColor(root.context,R.color.contentBackground))
            }

        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemHomeSheetTrackLayoutBinding> {
        return DataBindingViewHolder(
            ItemHomeSheetTrackLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Notifies the old index before overwriting it, clears every selected flag, sets the new one
     * and refreshes that row. The flags are in place by the time the queued rebinds run. Passing
     * the current index just refreshes that same row.
     */
    fun setSelectedPosition(position: Int) {
        //通知之前选择的是去掉背景
        notifyItemChanged(selectedPosition)
        items.forEach {
            it.selected = false
        }
        items[position].selected = true
        notifyItemChanged(position)
        selectedPosition = position
    }



}
