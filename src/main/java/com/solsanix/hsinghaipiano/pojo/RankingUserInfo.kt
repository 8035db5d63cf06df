/*
 * Describes one user entry in a ranking and moves it through Android Parcels and, via a
 * Moshi-generated adapter, JSON. writeToParcel and createFromParcel handle the nine fields in one
 * shared order, with vipLevel as an int in second place.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingUserInfo(
    val userId: String,
    var vipLevel: Int = 0,
    val icon: String,
    val subTitle: String,
    val title: String,
    val type: String,
    val uri: String,
    val nicknameColor: String?,
    val decoration_cover: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(userId)
        out.writeInt(vipLevel)
        out.writeString(icon)
        out.writeString(subTitle)
        out.writeString(title)
        out.writeString(type)
        out.writeString(uri)
        out.writeString(nicknameColor)
        out.writeString(decoration_cover)
    }

    class Creator : Parcelable.Creator<RankingUserInfo> {
        /**
         * The first six strings are asserted non-null to fit their properties, while nicknameColor
         * and decoration_cover keep a null that was written.
         */
        override fun createFromParcel(parcel: Parcel) = RankingUserInfo(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RankingUserInfo>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RankingUserInfo> = Creator()
    }
}
