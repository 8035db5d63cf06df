/*
 * Holds an (x: Double, y: Int) pair that Moshi maps with a generated adapter and that Android can
 * pass as a Parcelable. The parcel carries x then y.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Start(
    val x: Double,
    val y: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would misread the
     * bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Start> {
        override fun createFromParcel(parcel: Parcel): Start {
            return Start(parcel)
        }

        override fun newArray(size: Int): Array<Start?> {
            // Slots start null and are filled later by the caller.
            return arrayOfNulls(size)
        }
    }
}
