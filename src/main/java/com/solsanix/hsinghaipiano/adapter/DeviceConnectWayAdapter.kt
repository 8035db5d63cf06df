/*
 * Shows DeviceConnectWay items as numbered steps. Each row gets a blue rounded badge with its
 * 1-based number and a connector line, and the line is hidden on the last row.
 */
package com.solsanix.hsinghaipiano.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemDeviceConnectWayBinding
import com.solsanix.hsinghaipiano.pojo.DeviceConnectWay

class DeviceConnectWayAdapter() : BaseBindingAdapter<DeviceConnectWay, ItemDeviceConnectWayBinding>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemDeviceConnectWayBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.binding.also {
            it.step = items[position]
            // The eight values are the x and y radii of the four corners, all set to 6dp, which
            // rounds every corner evenly.
            it.stepNumTv.setRoundedBackground(
                floatArrayOf(
                    dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                    dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
                ),
                ContextCompat.getColor(it.stepNumTv.context, R.color.blue)
            )
            // The number comes from the position, not from the item data, so reordering renumbers
            // rows once they are bound again.
            it.stepNumTv.text = (position + 1).toString()
            // This is decided at bind time from the current size. With three items, only position
            // 2 hides its line.
            it.stepLine.visibility = if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
            it.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemDeviceConnectWayBinding> {
        return DataBindingViewHolder(ItemDeviceConnectWayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
