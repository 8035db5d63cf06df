/*
 * Parcelable state bundling an optional PlayProgressBean, a score, three optional strings and an
 * optional StaveCourse. The parcel constructor reads the fields back in the same sequence that
 * writeToParcel writes them.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

data class StaveProgressBean(
    var progress: PlayProgressBean?,
    var score: Double = 0.0,
    var stave: String?,
    var show_stave: String?,
    var row: String?,
    var yaya: StaveCourse?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PlayProgressBean::class.java.classLoader),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(StaveCourse::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The incoming flags are passed through unchanged to both nested objects.
        parcel.writeParcelable(progress, flags)
        parcel.writeDouble(score)
        parcel.writeString(stave)
        parcel.writeString(show_stave)
        parcel.writeString(row)
        parcel.writeParcelable(yaya, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaveProgressBean> {
        override fun createFromParcel(parcel: Parcel): StaveProgressBean {
            return StaveProgressBean(parcel)
        }

        override fun newArray(size: Int): Array<StaveProgressBean?> {
            return arrayOfNulls(size)
        }
    }
}
