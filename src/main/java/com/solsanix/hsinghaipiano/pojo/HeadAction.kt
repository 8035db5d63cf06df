/*
 * Carries a header action's link, title, icon, type and colour list between Android components by
 * flattening it into a Parcel. The secondary constructor reads the fields in exactly the order
 * writeToParcel writes them, so changing either order alone would shift values into the wrong
 * fields.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

data class HeadAction(
    val uri: String?,        // 链接
    val title: String?,      // 标题
    val icon: String?,      // 图标
    val type: String?,       // 类型
    val colors: List<String>? // 颜色
) : Parcelable {
    /**
     * createStringArrayList gives back null when writeStringList was handed a null list, so a null
     * colors survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(type)
        parcel.writeStringList(colors)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeadAction> {
        override fun createFromParcel(parcel: Parcel): HeadAction {
            return HeadAction(parcel)
        }

        override fun newArray(size: Int): Array<HeadAction?> {
            return arrayOfNulls(size)
        }
    }
}
