/*
 * Carries drawing settings (sizes, widths, heights and per-hand, level-line and separator
 * strings). Moshi parses it from JSON through a generated adapter, and it travels between Android
 * components as a Parcelable. A Parcel is read back in sequence with no field names, so
 * writeToParcel and createFromParcel must keep the same order.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrawStyle(
    val backgroundStyle: BackgroundStyle,
    val blackWidth: Float,
    val cornerRadiusNote: Int,
    val doReMiFontSize: Int,
    val fingerFontSize: Int,
    val hps: Float,
    val leftHand: String,
    val leftHandMarked: String,
    val levelFontSize: Int,
    val levelLine: String,
    val levelLineHeight: Float,
    val marginNote: Int,
    val progressBarHeight: Float,
    val rightHand: String,
    val rightHandMarked: String,
    val separator: String,
    val separatorHeight: Float,
    val whiteWidth: Float
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // BackgroundStyle writes its own fields first. createFromParcel reads them back through
        // BackgroundStyle.CREATOR before anything else.
        backgroundStyle.writeToParcel(parcel, flags)
        parcel.writeFloat(blackWidth)
        parcel.writeInt(cornerRadiusNote)
        parcel.writeInt(doReMiFontSize)
        parcel.writeInt(fingerFontSize)
        parcel.writeFloat(hps)
        // These non-null strings are what make the matching `readString()!!` calls hold.
        parcel.writeString(leftHand)
        parcel.writeString(leftHandMarked)
        parcel.writeInt(levelFontSize)
        parcel.writeString(levelLine)
        parcel.writeFloat(levelLineHeight)
        parcel.writeInt(marginNote)
        parcel.writeFloat(progressBarHeight)
        parcel.writeString(rightHand)
        parcel.writeString(rightHandMarked)
        parcel.writeString(separator)
        parcel.writeFloat(separatorHeight)
        parcel.writeFloat(whiteWidth)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DrawStyle> {
        override fun createFromParcel(parcel: Parcel): DrawStyle {
            // Arguments follow constructor order, which matches the write order. A new field needs
            // its write and read inserted at matching positions.
            return DrawStyle(
                BackgroundStyle.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<DrawStyle?> {
            // The Parcelable framework fills these slots itself.
            return arrayOfNulls(size)
        }
    }
}
