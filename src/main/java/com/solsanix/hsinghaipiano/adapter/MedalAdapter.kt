/*
 * Binds medal rows, choosing the cover image and the name color by whether the medal is_mine.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.loadUrl
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemMedalLayoutBinding
import com.solsanix.hsinghaipiano.pojo.MedalItem

class MedalAdapter : BaseBindingAdapter<MedalItem, ItemMedalLayoutBinding>() {
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemMedalLayoutBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.binding.medal = items[position]
        // Earned medals load cover_url with white text, and the others load cover_gray_url with
        // textColorC9. Both branches set image and color, so a recycled row never keeps the
        // previous medal's look.
        if (items[position].is_mine) {
            holder.binding.medalIv.loadUrl(items[position].cover_url)
            holder.binding.medalNameTv.setTextColor(ContextCompat.getColor(holder.binding.medalNameTv.context,R.color.white))
        } else {
            holder.binding.medalIv.loadUrl(items[position].cover_gray_url)
            holder.binding.medalNameTv.setTextColor(ContextCompat.getColor(holder.binding.medalNameTv.context,R.color.textColorC9))
        }
        // Applies the bound medal now instead of on the next frame, so the row shows current
        // values when drawn.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemMedalLayoutBinding> {
        return DataBindingViewHolder(
            ItemMedalLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }
}
