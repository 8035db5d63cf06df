/*
 * Shows the available payment methods as rows. Each row binds a `PayWayBean`, shows that bean's
 * icon, and shows a checked or unchecked mark from its `checked` flag. The row data and the base
 * binding come from `BaseBindingAdapter`, and each row gets a rounded 6dp background in the info
 * colour.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemPayWayLayoutBinding
import com.solsanix.hsinghaipiano.pojo.PayWayBean

class PayWayAdapter : BaseBindingAdapter<PayWayBean, ItemPayWayLayoutBinding>() {
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemPayWayLayoutBinding>,
        position: Int,
    ) {
        // The base binding runs before the `payWay` variable and the views below are set.
        super.onBindViewHolder(holder, position)
        holder.binding.payWay = items[position]
        holder.binding.apply {
            this.root.setRoundedBackground(radius = floatArrayOf(
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
            ), ContextCompat.getColor(root.context, R.color.infoBackground))
            // `icon` is used directly as a drawable resource id.
            wayIv.setImageResource(items[position].icon)
            // Both states set an image, so a recycled row cannot keep the check mark from another
            // payment method.
            checkIv.setImageResource(if (items[position].checked) R.drawable.icon_checked else R.drawable.icon_check_normal)
        }

        // Applies the `payWay` variable now, so the text and image match before the row is drawn.
        holder.binding.executePendingBindings()

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingViewHolder<ItemPayWayLayoutBinding> {
        return DataBindingViewHolder(ItemPayWayLayoutBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false))
    }
}
