/*
 * Shows string messages as rows that fade out and then hide themselves. Each `insertItem` call
 * adds one to `addedCount`. Each bound row fades from opaque to transparent over 3000ms plus 500ms
 * per pending count, so messages arriving in bursts stay on screen longer. When a fade ends it
 * uses up one pending count, and it runs the callback from `setOnAnimationCompleted` only if no
 * count is left. The callback must therefore be registered before the last fade finishes.
 */
package com.solsanix.hsinghaipiano.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import animation.dpToPx
import animation.fadeView
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.databinding.ItemRewardsPointsLayoutBinding

class RewardPointsAdapter: BaseBindingAdapter<String, ItemRewardsPointsLayoutBinding>() {
    /**
     * Inserts not yet balanced by a finished fade. It is raised on insert, lowered on fade end,
     * and also stretches each new fade.
     */
    private var addedCount = 0
    private var completionCallback: (() -> Unit)? = null

    override fun insertItem(position: Int, item: String?) {
        super.insertItem(position, item)
        // The count is raised after the base insert, which is not passed through this class's own
        // counting.
        addedCount ++
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemRewardsPointsLayoutBinding> {
        val itemClubLyricsLayoutBinding = ItemRewardsPointsLayoutBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DataBindingViewHolder(itemClubLyricsLayoutBinding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemRewardsPointsLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.contentRl.setRoundedBackground(
            floatArrayOf(
                dpToPx(6)
                , dpToPx(6)
                , dpToPx(6)
                , dpToPx(6)
                , dpToPx(6)
                , dpToPx(6)
                , dpToPx(6)
                , dpToPx(6)
            )
            ,Color.parseColor("#CC1F2940")
        )
        holder.binding.titleTv.text = items[position]
        // A recycled holder may have been hidden when an earlier fade ended, so the row is shown
        // again before the new fade starts.
        holder.binding.contentRl.isVisible = true
        // Example: with two pending inserts, duration = 3000 + 2*500 = 4000ms.
        animateAlpha(holder.binding.contentRl,3000L+addedCount*500) {
            // The callback runs only for a fade that ends while the count is already zero. Any
            // fade that ends with a count above zero just lowers it.
            if (addedCount > 0) {
                addedCount--
            } else {
                completionCallback?.invoke()
            }
            // The row is hidden after every fade, whether or not the callback ran.
            holder.binding.contentRl.isVisible = false
        }
        holder.binding.executePendingBindings()
    }

    fun setOnAnimationCompleted(onAnimationCompleted: () -> Unit) {
        completionCallback = onAnimationCompleted
    }

    private fun animateAlpha(view: View, duration:Long ,callback:() -> Unit){
        //开始动画，参数是起始透明度和结束透明度。
        //透明度取值，为0时，表示完全透明，为1时表示完全不透明。
        view.fadeView(1f, 0f, duration) { callback() }

    }

}
