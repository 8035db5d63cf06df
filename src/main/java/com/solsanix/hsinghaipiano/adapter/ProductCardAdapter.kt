/*
 * Binds purchasable product cards with data binding and keeps one card highlighted as selected.
 * Each bind draws the price title as styled text. The original-price line is struck through only
 * when it differs from the current price; otherwise it shows the subtitle. selectItem moves the
 * highlight by clearing every selected flag and rebinding the old and new positions.
 */
package com.solsanix.hsinghaipiano.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.SpannableUtils
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemProductCardLayoutBinding
import com.solsanix.hsinghaipiano.pojo.ProductCard

class ProductCardAdapter : BaseBindingAdapter<ProductCard, ItemProductCardLayoutBinding>() {
    /**
     * Tracks which row to rebind when the selection moves; it starts at 0 whatever the items' own
     * selected flags say.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemProductCardLayoutBinding> {
        return DataBindingViewHolder(ItemProductCardLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemProductCardLayoutBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        // Hands the card to the layout's binding variable; executePendingBindings at the end
        // applies it at once instead of on the next frame.
        holder.binding.card = items[position]
        holder.binding.apply {
            cardLl.setRoundedBackground(
                floatArrayOf(
                    10.dpToPx, 10.dpToPx, 10.dpToPx, 10.dpToPx,
                    10.dpToPx, 10.dpToPx, 10.dpToPx, 10.dpToPx
                ),
                ContextCompat.getColor(cardLl.context, R.color.infoBackground),
            )

            // Draws the title at 30dp in white through the styled-text helper.
            priceTitle.text = SpannableUtils.styleTitle(
                items[position].priceTitle,
                30.dpToPx.toInt(),
                ContextCompat.getColor(holder.binding.root.context, R.color.white),
            )

            // Only the strike-through bit is toggled so the other paint flags stay intact. The
            // else branch clears it because recycled holders may still carry the strike-through.
            if (items[position].priceTitle != items[position].priceOriginTitle) {
                priceOriginTitle.paint.flags = priceOriginTitle.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                priceOriginTitle.text = items[position].priceOriginTitle
            } else {
                priceOriginTitle.paint.flags = priceOriginTitle.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                priceOriginTitle.text = items[position].priceSubTitle
            }

            // The selected card swaps the rounded fill for the highlight drawable; unselected
            // cards are redrawn with the fill so recycled holders lose the highlight.
            if (items[position].selected) {
                cardLl.setBackgroundResource(R.drawable.shape_vip_product_bg)
            } else {
                cardLl.setRoundedBackground(
                    floatArrayOf(
                        10.dpToPx, 10.dpToPx, 10.dpToPx, 10.dpToPx,
                        10.dpToPx, 10.dpToPx, 10.dpToPx, 10.dpToPx
                    ),
                    ContextCompat.getColor(cardLl.context, R.color.infoBackground),
                )
            }

            holder.binding.executePendingBindings()
        }
    }

    /**
     * Rebinds the previous position and the new one. Clearing every flag first also drops any
     * extra selected flags that selectedPosition did not track. The position must be within items.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(selectedPosition)
        items.forEach { it.selected = false }
        items[position].selected = true
        notifyItemChanged(position)
        selectedPosition = position
    }
}
