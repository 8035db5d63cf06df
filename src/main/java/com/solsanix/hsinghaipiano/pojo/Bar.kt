/*
 * Holds one bar's color, size and position; it is read from JSON through Moshi's generated adapter
 * and passed between Android components as a Parcel.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bar(
    val color: String,
    val height: Float,
    val width: Float,
    val x: Int,
    val y: Int
) : Parcelable {
    /**
     * Fields are written in the order createFromParcel reads them back; changing one side without
     * the other misaligns every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeFloat(height)
        parcel.writeFloat(width)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bar> {
        /**
         * readString()!! throws if the parcel holds a null string where color is expected.
         */
        override fun createFromParcel(parcel: Parcel): Bar {
            return Bar(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Bar?> {
            return arrayOfNulls(size)
        }
    }
}
