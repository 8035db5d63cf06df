/*
 * Carries a share card's score, sheet, user, titles, QR code string and flags, and flattens it
 * into an Android Parcel and back. A Parcel stores no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Booleans travel as
 * the ints 1 or 0.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

data class ShareCard(
    var comment: Comment?,
    val continueOnKeyUp: Boolean,
    val higherScore: Boolean,
    val logId: String?,
    val notifyType: Int,
    val onlySystem: Boolean,
    val qrcode: String,
    val score: Double,
    val sheet: SheetX,
    val showClose: Boolean,
    val style: String,
    val title: String,
    val topTitle: String?,
    val bottomTitle: String?,
    val titleLeft: String,
    val titleRight: String,
    val user: User
) : Parcelable {
    /**
     * Returning 0 flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(comment, flags)
        // True is written as 1 and false as 0; the reader treats any non-zero int as true.
        out.writeInt(if (continueOnKeyUp) 1 else 0)
        out.writeInt(if (higherScore) 1 else 0)
        out.writeString(logId)
        out.writeInt(notifyType)
        out.writeInt(if (onlySystem) 1 else 0)
        out.writeString(qrcode)
        out.writeDouble(score)
        // Sheet is written inline with no class marker, unlike comment, so the reader must call
        // SheetX.CREATOR at this exact position.
        sheet.writeToParcel(out, flags)
        out.writeInt(if (showClose) 1 else 0)
        out.writeString(style)
        out.writeString(title)
        // Nullable titles are fine here because writeString accepts null and readString returns it
        // back.
        out.writeString(topTitle)
        out.writeString(bottomTitle)
        out.writeString(titleLeft)
        out.writeString(titleRight)
        user.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareCard> = object : Parcelable.Creator<ShareCard> {
            // The non-null String fields use !!, so a null read at one of those positions throws
            // NullPointerException.
            override fun createFromParcel(`in`: Parcel): ShareCard {
                return ShareCard(
                    `in`.readParcelable(ShareCard::class.java.classLoader),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readInt() != 0,
                    `in`.readString()!!,
                    `in`.readDouble(),
                    SheetX.CREATOR.createFromParcel(`in`),
                    `in`.readInt() != 0,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    User.CREATOR.createFromParcel(`in`)
                )
            }

            // Returns an array of size nulls for the caller to fill.
            override fun newArray(size: Int): Array<ShareCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
