/*
 * Parcelable record of a mutable bought flag and an optional string. The flag travels as one byte,
 * followed by the string.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

data class StaveCourse(
    var isBought: Boolean,
    val yayaUserNum: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isBought) 1 else 0)
        // A null yayaUserNum is written and read back as null.
        parcel.writeString(yayaUserNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaveCourse> {
        override fun createFromParcel(parcel: Parcel): StaveCourse {
            return StaveCourse(parcel)
        }

        override fun newArray(size: Int): Array<StaveCourse?> {
            return arrayOfNulls(size)
        }
    }
}
