/*
 * Holds one hint's type, id, text, link, scene and show-once flag. Moshi builds it from JSON
 * through HintJsonAdapter, and Android passes it between components as a Parcel that is read back
 * in the same field order.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Hint(
    val type: String?,
    val id: String?,
    val content: String?,
    val uri: String?,
    val showOnce: Boolean,
    val scene: String?
) : Parcelable {
    /**
     * The read order must mirror writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(content)
        parcel.writeString(uri)
        // showOnce is sent as byte 1 or 0. The constructor treats any non-zero byte as true.
        parcel.writeByte(if (showOnce) 1 else 0)
        parcel.writeString(scene)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Hint> {
        override fun createFromParcel(parcel: Parcel): Hint {
            return Hint(parcel)
        }

        override fun newArray(size: Int): Array<Hint?> {
            return arrayOfNulls(size)
        }
    }

}
