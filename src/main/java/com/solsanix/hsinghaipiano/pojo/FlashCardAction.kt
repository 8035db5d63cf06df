/*
 * Action holding a single title, which Moshi can build from JSON and which is parcelled as exactly
 * one string.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashCardAction(
    val title: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(title)
    }

    class Creator : Parcelable.Creator<FlashCardAction> {
        /**
         * Reads exactly one string, so when it is called from FlashCard's creator it consumes only
         * the action's part of the shared parcel.
         */
        override fun createFromParcel(parcel: Parcel) = FlashCardAction(
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<FlashCardAction>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FlashCardAction> = Creator()
    }
}
