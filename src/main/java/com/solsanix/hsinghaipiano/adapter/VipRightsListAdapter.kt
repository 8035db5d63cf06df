/*
 * Shows VIP rights as rows in which an icon box and a text box together form one rounded card.
 * Each bind sets the item on the binding, gives the icon box and the text box rounded corners on
 * opposite ends, loads the item's image resource into iconIv, and flushes the bindings so the row
 * is current before it is drawn.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemVipRightsContentLayoutBinding
import com.solsanix.hsinghaipiano.pojo.RightsInfoBean

class VipRightsListAdapter : BaseBindingAdapter<RightsInfoBean, ItemVipRightsContentLayoutBinding>() {
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemVipRightsContentLayoutBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.binding.rightsInfo = items[position]
        holder.binding.apply {
            // The non-zero radii here fill exactly the slots that contentTv's array leaves at
            // zero, so the two backgrounds round opposite ends and meet with square edges.
            iconRl.setRoundedBackground(
                floatArrayOf(
                    6.dpToPx(),
                    6.dpToPx(),
                    0.dpToPx(),
                    0.dpToPx(),
                    0.dpToPx(),
                    0.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                ),
                ContextCompat.getColor(iconRl.context, R.color.itemBackground)
            )

            contentTv.setRoundedBackground(
                floatArrayOf(
                    0.dpToPx(),
                    0.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    0.dpToPx(),
                    0.dpToPx(),
                ),
                ContextCompat.getColor(iconRl.context, R.color.infoBackground)
            )

            iconIv.setImageResource(items[position].imgRes)

        }
        holder.binding.executePendingBindings()
    }

    /**
     * The row is inflated with attachToParent false because the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemVipRightsContentLayoutBinding> {

        val inflater = LayoutInflater.from(parent.context)
        return DataBindingViewHolder(ItemVipRightsContentLayoutBinding.inflate(inflater,parent,false))
    }
}
