/*
 * Holds one default avatar choice and copies it to and from an Android Parcel. The writer and the
 * reader must keep the same field order: index, cover, path, checked.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

data class AccountDefaultAvatar(
    var index: Int,
    var cover: String,
    var path: String,
    var checked: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(cover)
        parcel.writeString(path)
        // The boolean is stored as an int, 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (checked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AccountDefaultAvatar> {
        override fun createFromParcel(parcel: Parcel): AccountDefaultAvatar {
            // Both string reads use !!, so a null string in the parcel throws here.
            return AccountDefaultAvatar(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AccountDefaultAvatar?> {
            return arrayOfNulls(size)
        }
    }
}
