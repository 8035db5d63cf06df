/*
 * Holds a prompt's title, subtitle and scene as three required strings, which Moshi can parse and
 * Android can carry in a Parcel.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VipPrompt (
    var title: String,
    var subTitle: String,
    var scene: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(scene)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<VipPrompt> {
        override fun createFromParcel(parcel: Parcel): VipPrompt {
            // Reads the fields in the same order writeToParcel writes them, and each !! throws if
            // a string comes back null.
            return VipPrompt(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<VipPrompt?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipPrompt> = Creator()
    }
}
