/*
 * Card record that Moshi can build from JSON and that can pass through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same order: five strings, then the
 * action's fields.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The parcel holds FlashCardAction inline, so it is Parcelable too; Moshi generates the adapter.
 */
@JsonClass(generateAdapter = true)
data class FlashCard(
    var name: String,
    var title: String,
    var subTitle: String,
    var iapProductId: String,
    var productId: String,
    var action: FlashCardAction,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(name)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(iapProductId)
        out.writeString(productId)
        // Appends the action's fields directly after productId, with nothing to mark where they
        // begin.
        action.writeToParcel(out, flag)
    }

    class Creator : Parcelable.Creator<FlashCard> {
        /**
         * Each !! throws if a string reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = FlashCard(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            FlashCardAction.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<FlashCard>(size)
    }

    companion object {
        /**
         * Android looks up this static field by the name CREATOR.
         */
        @JvmField val CREATOR: Parcelable.Creator<FlashCard> = Creator()
    }
}
