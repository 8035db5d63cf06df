/*
 * Holds an id, a timebase and a raw string, and can be written to and rebuilt from an Android
 * Parcel.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StageItemEndSound(
        var id: Int,
        var timebase: Int,
        var raw: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(id)
        out.writeInt(timebase)
        out.writeString(raw)
    }

    class Creator : Parcelable.Creator<StageItemEndSound> {
        /**
         * Reads the fields in the exact order writeToParcel writes them: id, timebase, then raw.
         * Reordering either side shifts every value into the wrong field.
         */
        override fun createFromParcel(parcel: Parcel) = StageItemEndSound(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<StageItemEndSound>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StageItemEndSound> = Creator()
    }
}
