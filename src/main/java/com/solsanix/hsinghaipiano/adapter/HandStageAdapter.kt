/*
 * Binds the hand-practice stage rows and tracks which one is selected. Each bind picks an icon
 * from the row position and lock state, then styles the row by its checked flag.
 * setSelectedPosition rewrites those flags and refreshes the list, so the look of every row
 * follows the flags held in items.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemHandStageLayoutBinding
import com.solsanix.hsinghaipiano.pojo.Stage

//左右手阶段
class HandStageAdapter : BaseBindingAdapter<Stage, ItemHandStageLayoutBinding>() {
    /**
     * Index of the last selected stage, starting at the first row. setSelectedPosition reads it
     * before replacing it.
     */
    private var selectedPosition = 0
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemHandStageLayoutBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.binding.stage = items[position]
        holder.binding.apply {
            // Row 0 always shows the right-hand icon, even when locked. Rows 1 and beyond show
            // both hands, or the locked variant when locked is true.
            when(position) {
                0 -> {
                    handFlagIv.setImageResource(R.drawable.icon_right_hand)
                }
                1 -> {
                    if (items[position].locked) handFlagIv.setImageResource(R.drawable.icon_both_hands_lock) else handFlagIv.setImageResource(R.drawable.icon_both_hand)
                }
                else -> {
                    if (items[position].locked) handFlagIv.setImageResource(R.drawable.icon_both_hands_lock) else handFlagIv.setImageResource(R.drawable.icon_both_hand)
                }
            }
            // Checked rows get infoBackground at full opacity. Unchecked rows get infoBackground66
            // and 0.4 alpha on icon and label, so they look dimmed. Both branches set every
            // property, so a recycled row never keeps the old state.
            if (items[position].checked) {
                stageRl.setRoundedBackground(
                    floatArrayOf(
                        dpToPx(
                            6
                        ), dpToPx(6), dpToPx(6), dpToPx(6),
                        dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
                    ), ContextCompat.getColor(stageRl.context, R.color.infoBackground)
                )
                handFlagIv.alpha = 1F
                handTv.alpha = 1F
            } else {
                stageRl.setRoundedBackground(
                    floatArrayOf(
                        dpToPx(
                            6
                        ), dpToPx(6), dpToPx(6), dpToPx(6),
                        dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
                    ), ContextCompat.getColor(
                        stageRl.context,
                        R.color.infoBackground66
                    )
                )
                handFlagIv.alpha = 0.4F
                handTv.alpha = 0.4F
            }
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemHandStageLayoutBinding> {
        return DataBindingViewHolder(
            ItemHandStageLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * This keeps exactly one stage checked: it clears every flag, then checks the new position.
     * The position must be a valid index into items.
     */
    fun setSelectedPosition(position: Int) {
        //通知之前选择的是去掉背景
        notifyItemChanged(selectedPosition)
        items.forEach {
            it.checked = false
        }
        items[position].checked = true
        // Rebinds every row, which also redraws the previously selected one. selectedPosition
        // changes only after this, so the earlier notify targets the old index.
        notifyDataSetChanged()
        selectedPosition = position
    }
}
