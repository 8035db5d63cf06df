/*
 * Carries a coupon's price title, title and tag through Android Parcels and, via a Moshi-generated
 * adapter, JSON. writeToParcel and createFromParcel must handle the three strings in the same
 * order, because a Parcel stores values by position, not by name.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionCoupon(
    var priceTitle: String,
    var title: String,
    var tag: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(priceTitle)
        out.writeString(title)
        out.writeString(tag)
    }

    class Creator : Parcelable.Creator<PromotionCoupon> {
        override fun createFromParcel(parcel: Parcel) = PromotionCoupon(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PromotionCoupon>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PromotionCoupon> = Creator()
    }
}
