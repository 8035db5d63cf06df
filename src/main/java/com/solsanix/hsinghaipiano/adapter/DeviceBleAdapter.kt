/*
 * Lists DeviceWrapper entries and fills the name and identity texts differently depending on
 * whether the wrapper holds a Bluetooth device or a USB device.
 */
package com.solsanix.hsinghaipiano.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.Md5Hasher
import com.solsanix.hsinghaipiano.databinding.ItemBleDeviceLayoutBinding
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper

class DeviceBleAdapter : BaseBindingAdapter<DeviceWrapper, ItemBleDeviceLayoutBinding>() {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemBleDeviceLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.also {
            it.device = items[position]
            // BLE_DEVICE: Bluetooth device, USB_DEVICE: USB device
            if (items[position].deviceType == DeviceWrapper.BLE_DEVICE) {
                // `!!` throws if a BLE_DEVICE item has no bleDevice; a USB_DEVICE item without
                // usbDevice throws the same way. Other types leave the texts unchanged.
                it.deviceNameTv.text = items[position].bleDevice!!.name
                // The MAC is shown only as its MD5 hex digest after an "ID:" prefix. The same
                // device therefore always shows the same ID, and the raw address is not displayed.
                it.deviceMacTv.text = "ID:${Md5Hasher.md5Hex(items[position].bleDevice!!.mac)}"
            } else if (items[position].deviceType == DeviceWrapper.USB_DEVICE) {
                it.deviceNameTv.text = items[position].usbDevice!!.name
                // USB rows put the manufacture value in the same text field that BLE rows use for
                // the hashed ID.
                it.deviceMacTv.text = items[position].usbDevice!!.manufacture
            }
            // Applies the device variable immediately, so a recycled row does not briefly show
            // values bound for an earlier item.
            it.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemBleDeviceLayoutBinding> {
        return DataBindingViewHolder(
            ItemBleDeviceLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
    }

}
