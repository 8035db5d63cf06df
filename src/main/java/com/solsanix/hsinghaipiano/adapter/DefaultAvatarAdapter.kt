/*
 * Binds AccountDefaultAvatar items to avatar rows and shows a blue ring over the items whose
 * checked flag is set. The adapter only reads checked, so whatever changes the selection must
 * update the flags and then notify the adapter.
 */
package com.solsanix.hsinghaipiano.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.dpToPx
import com.solsanix.hsinghaipiano.databinding.ItemDefaultAvatarLayoutBinding
import com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatar

class DefaultAvatarAdapter : BaseBindingAdapter<AccountDefaultAvatar, ItemDefaultAvatarLayoutBinding>() {

    /**
     * An oval outline with a 3dp stroke, converted to whole pixels by toInt. This single drawable
     * instance is set as the background of every row.
     */
    var selectedBackground = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke(dpToPx(3).toInt(), Color.parseColor("#2078F7"))
    }

    var maskBackground = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor("#99000000"))
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemDefaultAvatarLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.also {
            it.avatar = items[position]
            it.checkedBg.background = selectedBackground
            // INVISIBLE, unlike GONE, keeps the ring's space in the layout, so rows keep the same
            // size when the selection changes.
            it.checkedBg.visibility =
                if (items[position].checked) View.VISIBLE
                else View.INVISIBLE
            it.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemDefaultAvatarLayoutBinding> {
        return DataBindingViewHolder(
            ItemDefaultAvatarLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
    }
}
