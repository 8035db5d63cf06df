/*
 * Shows each string item as it is in the account-cancel row layout, setting both the way binding
 * variable and the visible label to that string. Taps are handled only through the base adapter's
 * listeners.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solsanix.hsinghaipiano.databinding.ItemAccountCancelLayoutBinding

class ChoicePictureAdapter() : BaseBindingAdapter<String, ItemAccountCancelLayoutBinding>() {

    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemAccountCancelLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.also {
            it.way=items[position]
            it.wayTv.text=items[position]
            it.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<ItemAccountCancelLayoutBinding> {
        return DataBindingViewHolder(ItemAccountCancelLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
