/*
 * Parcelable record, built by Moshi, of a sound's id, timebase and raw text, parcelled in that
 * order.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The sound played as a stage begins, the counterpart of StageItemEndSound. Every field is required.
 */
@JsonClass(generateAdapter = true)
data class StageItemBeginSound(
        var id: Int,
        var timebase: Int,
        var raw: String
) : Parcelable {
    /**
     * raw is non-null, so readString()!! throws NullPointerException if the parcel holds null
     * there. writeToParcel never writes null for it, so a round trip holds.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(timebase)
        parcel.writeString(raw)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StageItemBeginSound> {
        override fun createFromParcel(parcel: Parcel): StageItemBeginSound {
            return StageItemBeginSound(parcel)
        }

        override fun newArray(size: Int): Array<StageItemBeginSound?> {
            return arrayOfNulls(size)
        }
    }
}
