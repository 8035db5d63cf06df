package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * The sheet a ShareCard shows. Written inline in ShareCard's parcel, so it has no null marker.
 */
data class SheetX(
    val id: Int,
    val title: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SheetX> {
        override fun createFromParcel(parcel: Parcel): SheetX {
            return SheetX(parcel)
        }

        override fun newArray(size: Int): Array<SheetX?> {
            return arrayOfNulls(size)
        }
    }
}
