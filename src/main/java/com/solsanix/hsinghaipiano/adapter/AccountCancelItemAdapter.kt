/*
 * Binds each string key to a row's way variable. For the "wechat" and "qq" keys it also replaces
 * the label with a localized title.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemAccountCancelLayoutBinding

class AccountCancelItemAdapter() : BaseBindingAdapter<String, ItemAccountCancelLayoutBinding>() {

    val wechatType="wechat"
    val qqType="qq"

    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemAccountCancelLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.also {
            it.way=items[position]
            // Any other key leaves wayTv's text as it was, so a recycled row keeps the label of
            // the item it showed last.
            if (items[position]==wechatType){
                it.wayTv.setText(R.string.wechat_title)
            }else if (items[position]==qqType){
                it.wayTv.setText(R.string.qq_title)
            }
            it.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<ItemAccountCancelLayoutBinding> {
        return DataBindingViewHolder(ItemAccountCancelLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
