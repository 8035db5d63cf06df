/*
 * Holds a uri and title that can be carried in JSON and in an Android Parcel.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi pairs this annotation with PromotionActionJsonAdapter, and the parcel code below is
 * written by hand.
 */
@JsonClass(generateAdapter = true)
data class PromotionAction(var uri: String, var title: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * createFromParcel reads the strings back in the same order, uri then title, so the two must
     * stay in step.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(uri)
        out.writeString(title)
    }

    class Creator : Parcelable.Creator<PromotionAction> {
        /**
         * The !! throws if the parcel holds a null string in either slot.
         */
        override fun createFromParcel(parcel: Parcel) = PromotionAction(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PromotionAction>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PromotionAction> = Creator()
    }
}
