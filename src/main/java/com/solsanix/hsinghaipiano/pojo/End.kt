/*
 * Holds a Double x and an Int y. Moshi reads and writes it as JSON through the generated
 * EndJsonAdapter, and Android passes it as a Parcelable.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi uses EndJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class End(
    val x: Double,
    val y: Int
) : Parcelable {
    /**
     * Reads a double and then an int, the same order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, Kotlin exposes it as the static field Android looks
     * up when rebuilding End from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<End> {
        override fun createFromParcel(parcel: Parcel): End {
            return End(parcel)
        }

        override fun newArray(size: Int): Array<End?> {
            return arrayOfNulls(size)
        }
    }
}
