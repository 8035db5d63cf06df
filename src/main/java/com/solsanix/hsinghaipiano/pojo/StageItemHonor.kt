/*
 * Holds five nullable display strings, read from JSON through its adapter and written to and
 * rebuilt from an Android Parcel. The secondary constructor reads the strings in the same order
 * writeToParcel writes them, and the companion object acts as CREATOR.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StageItemHonor(
        var avatar: String?,
        var nickname: String?,
        var subTitle: String?,
        var icon: String?,
        var title: String?
) : Parcelable {
    /**
     * Any of the five may come back null, because a null written by writeString reads back as
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeString(subTitle)
        parcel.writeString(icon)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StageItemHonor> {
        override fun createFromParcel(parcel: Parcel): StageItemHonor {
            return StageItemHonor(parcel)
        }

        override fun newArray(size: Int): Array<StageItemHonor?> {
            return arrayOfNulls(size)
        }
    }
}
