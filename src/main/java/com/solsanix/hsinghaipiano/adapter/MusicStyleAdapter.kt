/*
 * Shows a list of music styles. Each row binds a `MusicStyleBean` and is drawn as checked or
 * unchecked from its `checked` flag. The row data and the base binding come from
 * `BaseBindingAdapter`, and this class adds the checked styling.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemMusicStyleLayoutBinding
import com.solsanix.hsinghaipiano.pojo.MusicStyleBean

class MusicStyleAdapter : BaseBindingAdapter<MusicStyleBean, ItemMusicStyleLayoutBinding>() {
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemMusicStyleLayoutBinding>,
        position: Int,
    ) {
        // The base adapter's binding runs first, then this class sets its own variable and styling
        // on top.
        super.onBindViewHolder(holder, position)
        holder.binding.style = items[position];
        holder.binding.apply {
            // Both branches set the text colour, background and tick visibility, so a recycled row
            // never keeps the look of its previous style.
            if (items[position].checked) {
                titleTv.setTextColor(ContextCompat.getColor(titleTv.context, R.color.blue))
                titleTv.setBackgroundResource(R.drawable.shape_gender_checked_bg)
                checkedIv.visibility = View.VISIBLE
            } else {
                titleTv.setTextColor(ContextCompat.getColor(titleTv.context, R.color.white))
                titleTv.setBackgroundResource(R.drawable.shape_gender_uncheck_bg)
                checkedIv.visibility = View.GONE
            }
        }
        // Applies the `style` variable now, instead of on the next frame.
        holder.binding.executePendingBindings()
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingViewHolder<ItemMusicStyleLayoutBinding> {
        // Inflated with `attachToRoot` false, because RecyclerView attaches the row view itself.
        return DataBindingViewHolder(ItemMusicStyleLayoutBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false))
    }
}
