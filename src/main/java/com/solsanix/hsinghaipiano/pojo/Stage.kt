/*
 * Parcelable stage record holding its StageItem list. The parcel constructor and writeToParcel
 * handle all nine fields in declaration order, so both must change together.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * One stage of a sheet's lessons (PlayProgressBean.stages). checked and givenLoaded are screen state;
 * stageType 1 marks the notation stage.
 */
data class Stage(
    val title: String? = "",
    val items: List<StageItem>? = null,
    val locked: Boolean = false,
    val stage: Int = 0,
    val maxScore: Double = 0.0,
    var stageType: Int = 0,
    var notationScore: Double = 0.0,
    var checked: Boolean = false,
    var givenLoaded: Boolean = false
) : Parcelable {
    /**
     * title and items come back null if null was written, despite their defaults. checked and
     * givenLoaded are parcelled like the rest, so a restored stage keeps them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(StageItem),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // writeTypedList pairs with createTypedArrayList(StageItem) in the constructor; element
        // class names are not written.
        parcel.writeTypedList(items)
        parcel.writeByte(if (locked) 1 else 0)
        parcel.writeInt(stage)
        parcel.writeDouble(maxScore)
        parcel.writeInt(stageType)
        parcel.writeDouble(notationScore)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeByte(if (givenLoaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stage> {
        override fun createFromParcel(parcel: Parcel): Stage {
            return Stage(parcel)
        }

        override fun newArray(size: Int): Array<Stage?> {
            return arrayOfNulls(size)
        }
    }
}
