/*
 * Holds an order id, an AppPayRequest, a way and a money string, and writes them to an Android
 * Parcel that Creator reads back in the same order.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayOrderBean(
        val id: String,
        val appPayRequest: AppPayRequest,
        val way: String,
        val money: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            // Nests the request's own fields inline, so AppPayRequest.CREATOR must consume exactly
            // these values before way is read.
            appPayRequest.writeToParcel(this, flags)
            writeString(way)
            writeString(money)
        }
    }

    class Creator : Parcelable.Creator<PayOrderBean> {
        override fun createFromParcel(parcel: Parcel): PayOrderBean {
            return PayOrderBean(
                    parcel.readString()!!,
                    AppPayRequest.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PayOrderBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PayOrderBean> = Creator()
    }
}
