/*
 * Describes one USB device, with its name, manufacturer, key, endpoint number and interface index.
 * Moshi builds a JSON adapter for it, and it implements Parcelable by hand so that Android
 * components can pass it to each other.
 */
package com.solsanix.hsinghaipiano.midi.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@SuppressLint("ParcelCreator")
@JsonClass(generateAdapter = true)
data class USBDeviceInfo(var name: String?, var manufacture: String?, var deviceKey: String, var endpointNumber: Int = 0, var interfaceIndex: Int = 0) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so reordering either side scrambles the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(manufacture)
        dest.writeString(deviceKey)
        dest.writeInt(endpointNumber)
        dest.writeInt(interfaceIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<USBDeviceInfo> = object : Parcelable.Creator<USBDeviceInfo> {
            override fun createFromParcel(source: Parcel): USBDeviceInfo {
                // The third string becomes deviceKey through !!, so a parcel whose third string is
                // null throws a NullPointerException here.
                return USBDeviceInfo(source.readString(), source.readString(), source.readString()!!, source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<USBDeviceInfo?> {
                return arrayOfNulls<USBDeviceInfo>(size)
            }
        }
    }
}
