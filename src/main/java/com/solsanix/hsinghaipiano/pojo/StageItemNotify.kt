/*
 * Holds one stage notification payload, which is decoded from JSON through a Moshi-generated
 * adapter and passed between Android components as a Parcelable. The parcel constructor reads the
 * fields in exactly the order that writeToParcel writes them. Adding, removing or reordering a
 * property therefore means changing both lists in step. CREATOR is what turns a parcel back into
 * an instance.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter treats the non-null Int, Double and Boolean parameters as required,
 * since they have no defaults, so JSON missing any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class StageItemNotify(
    var notifyType: Int,
    var text: String?,
    var title: String?,
    var bottomTitle: String?,
    var stage: Int,
    var stars: Int,
    var sheet: SheetProgress?,
    var user: User?,
    var score: Double,
    var logId: String?,
    var showClose: Boolean,
    var onlySystem: Boolean,
    var qrcode: String?,
    var comment: Comment?,
    var honor: StageItemHonor?,
    var promotion: StageItemPromotion?,
    var beginSound: StageItemBeginSound?,
    var endSound: StageItemEndSound?,
    var continueOnKeyUp: Boolean,
    var showUnlockTips: Boolean,
    var playStageAnimation: Boolean
) : Parcelable {
    /**
     * Null strings and null nested objects come back as null, and each nested Parcelable is read
     * with its own class's loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(SheetProgress::class.java.classLoader),
        parcel.readParcelable(User::class.java.classLoader),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readParcelable(Comment::class.java.classLoader),
        parcel.readParcelable(StageItemHonor::class.java.classLoader),
        parcel.readParcelable(StageItemPromotion::class.java.classLoader),
        parcel.readParcelable(StageItemBeginSound::class.java.classLoader),
        parcel.readParcelable(StageItemEndSound::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * Each Boolean takes one byte, 1 for true and 0 for false, and the reader counts any nonzero
     * byte as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(notifyType)
        parcel.writeString(text)
        parcel.writeString(title)
        parcel.writeString(bottomTitle)
        parcel.writeInt(stage)
        parcel.writeInt(stars)
        parcel.writeParcelable(sheet, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeDouble(score)
        parcel.writeString(logId)
        parcel.writeByte(if (showClose) 1 else 0)
        parcel.writeByte(if (onlySystem) 1 else 0)
        parcel.writeString(qrcode)
        parcel.writeParcelable(comment, flags)
        parcel.writeParcelable(honor, flags)
        parcel.writeParcelable(promotion, flags)
        parcel.writeParcelable(beginSound, flags)
        parcel.writeParcelable(endSound, flags)
        parcel.writeByte(if (continueOnKeyUp) 1 else 0)
        parcel.writeByte(if (showUnlockTips) 1 else 0)
        parcel.writeByte(if (playStageAnimation) 1 else 0)
    }

    /**
     * Always 0, so no file-descriptor flag is reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static field the Parcelable contract requires.
     */
    companion object CREATOR : Parcelable.Creator<StageItemNotify> {
        override fun createFromParcel(parcel: Parcel): StageItemNotify {
            return StageItemNotify(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<StageItemNotify?> {
            return arrayOfNulls(size)
        }
    }

}
