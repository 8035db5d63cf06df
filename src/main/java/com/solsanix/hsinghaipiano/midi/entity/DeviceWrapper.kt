/*
 * Wraps either a BLE or a USB device under one type tag, so it can be passed in a Parcel or
 * serialized with Moshi. Each wrap extension sets the tag to match the field it fills.
 */
package com.solsanix.hsinghaipiano.midi.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.clj.fastble.data.BleDevice
import com.squareup.moshi.JsonClass

@SuppressLint("ParcelCreator")
@JsonClass(generateAdapter = true)
class DeviceWrapper(
	var deviceType: Int=0,
	var bleDevice: BleDevice?=null,
	var usbDevice: USBDeviceInfo?=null
) : Parcelable {
	companion object {
		const val BLE_DEVICE = 0x10
		const val USB_DEVICE = 0x20

		@JvmField val CREATOR: Parcelable.Creator<DeviceWrapper> = object : Parcelable.Creator<DeviceWrapper> {
			override fun createFromParcel(source: Parcel): DeviceWrapper {
				// Reads the values in the order writeToParcel writes them: the type, then the BLE
				// parcelable, then a 0/1 flag that says whether USB fields follow.
				return DeviceWrapper(source.readInt(),
					source.readParcelable(DeviceWrapper::class.java.classLoader),
					if(source.readInt()==0) null else USBDeviceInfo.CREATOR.createFromParcel(source))
			}

			override fun newArray(size: Int): Array<DeviceWrapper?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(deviceType)
		dest.writeParcelable(bleDevice, flags)
		// For a USB wrapper the parcel holds 0x20, a null BLE entry, 1, and then the USB fields. A
		// 0 flag makes createFromParcel leave usbDevice null.
		usbDevice.let {
			if(it==null){
				dest.writeInt(0)
			}else{
				dest.writeInt(1)
				it.writeToParcel(dest, flags)
			}
		}
	}

}

fun BleDevice.wrap(): DeviceWrapper{
	return DeviceWrapper(DeviceWrapper.BLE_DEVICE, this)
}

fun USBDeviceInfo.wrap(): DeviceWrapper{
	return DeviceWrapper(DeviceWrapper.USB_DEVICE, usbDevice = this)
}
