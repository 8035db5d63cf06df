/*
 * Carries ten required string fields of an app payment request, serialized to JSON by the
 * generated Moshi adapter and passed through an Android Parcel via writeToParcel and the nested
 * Creator.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppPayRequest(
    var tn: String,
    var miniuser: String,
    var msgType: String,
    var `package`: String,
    var minipath: String,
    var appScheme: String,
    var sign: String,
    var prepayid: String,
    var noncestr: String,
    var timestamp: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position,
     * so any reorder or new field must change both.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(tn)
        out.writeString(miniuser)
        out.writeString(msgType)
        out.writeString(`package`)
        out.writeString(minipath)
        out.writeString(appScheme)
        out.writeString(sign)
        out.writeString(prepayid)
        out.writeString(noncestr)
        out.writeString(timestamp)
    }

    class Creator : Parcelable.Creator<AppPayRequest> {
        /**
         * Reads in the same order as writeToParcel; !! rejects a null string.
         */
        override fun createFromParcel(parcel: Parcel) = AppPayRequest(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AppPayRequest>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppPayRequest> = Creator()
    }
}
