/*
 * Holds a stage promotion that Moshi maps from JSON and Android can pass inside a Parcel.
 * writeToParcel and Creator.createFromParcel must handle id, type, title, image, action and coupon
 * in exactly the same order.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StageItemPromotion(
    var id: Int,
    var type: Int,
    var title: String,
    var image: String,
    var action: PromotionAction,
    var coupon: PromotionCoupon
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(id)
        out.writeInt(type)
        out.writeString(title)
        out.writeString(image)
        // action and coupon are written inline with no class header, so reading must call their
        // CREATORs directly.
        action.writeToParcel(out, flag)
        coupon.writeToParcel(out, flag)
    }

    class Creator: Parcelable.Creator<StageItemPromotion> {
        /**
         * The !! on readString is safe to rely on only because title and image are non-null and
         * always written.
         */
        override fun createFromParcel(parcel: Parcel) = StageItemPromotion(
            id = parcel.readInt(),
            type = parcel.readInt(),
            title = parcel.readString()!!,
            image = parcel.readString()!!,
            action = PromotionAction.CREATOR.createFromParcel(parcel),
            coupon = PromotionCoupon.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<StageItemPromotion>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StageItemPromotion> = Creator()
    }
}
