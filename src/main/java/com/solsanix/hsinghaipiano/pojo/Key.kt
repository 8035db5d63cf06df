/*
 * Describes one piano key by its position, size, MIDI-style note number, black-key flag and
 * optional strings, and lets it travel as a Parcelable. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them. CREATOR passes each parcel to that
 * constructor.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Key(
        val height: Float,
        val highlight: String,
        val isBlackKey: Boolean,
        val normal: String?,
        val note: Int,
        val text: String?,
        val width: Float,
        val x: Float,
        val y: Float
): Parcelable {
    /**
     * Reads the nine values in the same order writeToParcel writes them. highlight is asserted
     * non-null, so a parcel holding null in that slot throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(height)
        parcel.writeString(highlight)
        // The flag is written as 1 or 0. The Parcel constructor reads any nonzero int back as
        // true.
        parcel.writeInt(if (isBlackKey) 1 else 0)
        parcel.writeString(normal)
        parcel.writeInt(note)
        parcel.writeString(text)
        parcel.writeFloat(width)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Key> {
        override fun createFromParcel(parcel: Parcel): Key {
            return Key(parcel)
        }

        override fun newArray(size: Int): Array<Key?> {
            return arrayOfNulls(size)
        }
    }
}
