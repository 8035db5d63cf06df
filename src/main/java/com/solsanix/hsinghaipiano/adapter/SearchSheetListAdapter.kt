/*
 * Binds sheet search results and toggles two badges. The right-hand badge shows only when
 * `rightHand` parses to a positive integer, and the both-hands badge does the same for `bothHand`.
 * Otherwise each badge is hidden, so a recycled row never keeps a stale badge.
 */
package com.solsanix.hsinghaipiano.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.solsanix.hsinghaipiano.databinding.ItemSearchSheetLayoutBinding
import com.solsanix.hsinghaipiano.pojo.SheetItem

class SearchSheetListAdapter: BaseBindingAdapter<SheetItem, ItemSearchSheetLayoutBinding>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemSearchSheetLayoutBinding> {
        val itemSheetSearchLayoutBinding = ItemSearchSheetLayoutBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DataBindingViewHolder(itemSheetSearchLayoutBinding)
    }
    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemSearchSheetLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.sheet = items[position]
        // The emptiness check guards the `!!`, so null or "" hides the badge. "3" shows it and "0"
        // hides it. Text that is not an integer makes `toInt` throw `NumberFormatException`.
        if (!TextUtils.isEmpty(items[position].rightHand) && items[position].rightHand!!.toInt() > 0) {
            holder.binding.rightHand.isVisible = true
        } else {
            holder.binding.rightHand.isVisible = false
        }
        if (!TextUtils.isEmpty(items[position].bothHand) && items[position].bothHand!!.toInt() > 0) {
            holder.binding.bothHands.isVisible = true
        } else {
            holder.binding.bothHands.isVisible = false
        }
        holder.binding.executePendingBindings()
    }

}
