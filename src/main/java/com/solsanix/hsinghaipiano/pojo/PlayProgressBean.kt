/*
 * Holds the progress state for a play session, including counters, raw strings, stage lists and
 * nested layout, sheet, prompt and course objects, and lets Android pass it around as a
 * Parcelable. writeToParcel writes every field in declaration order, and the Parcel constructor
 * reads them back in the same order and with the same types. The two lists must therefore change
 * together, or every field after the mismatch is read wrongly.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * 主要用于进度控制的实体类
 */
data class PlayProgressBean constructor(val cursor: Int,
                                        var staveMaxScore: Double = 0.0,
                                        val duration: Int,
                                        val layoutStyle: LayoutStyle?,
                                        val loadTick: Int,
                                        val promptReview: Boolean,
                                        val experienceVip: Boolean,
                                        var raw: String?,
                                        val sheet: SheetProgress?,
                                        val stage: Int,
                                        val stages: ArrayList<Stage>?,
                                        val total: Int,
                                        var vipPrompt: VipPrompt?,
                                        var stave: String? = "",
                                        var yaya: StaveCourse? = null,
                                        var staveRaw: String? = "",
                                        var singRaw: String? = "",
                                        var singLayoutStyle: LayoutStyle? = null,) : Parcelable{

    /**
     * Rebuilds an instance by reading in the exact order writeToParcel wrote. Booleans become true
     * for any non-zero byte, and stages is rebuilt with Stage.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readParcelable(LayoutStyle::class.java.classLoader),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readParcelable(SheetProgress::class.java.classLoader),
        parcel.readInt(),
        parcel.createTypedArrayList(Stage.CREATOR),
        parcel.readInt(),
        parcel.readParcelable(VipPrompt::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(StaveCourse::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(LayoutStyle::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cursor)
        parcel.writeDouble(staveMaxScore)
        parcel.writeInt(duration)
        parcel.writeParcelable(layoutStyle, flags)
        parcel.writeInt(loadTick)
        // Booleans are stored as a single byte, 1 or 0, and decoded by the constructor's
        // comparison against zero.
        parcel.writeByte(if (promptReview) 1 else 0)
        parcel.writeByte(if (experienceVip) 1 else 0)
        parcel.writeString(raw)
        parcel.writeParcelable(sheet, flags)
        parcel.writeInt(stage)
        // A typed list is written without per-item class names, so it can only be read back with
        // Stage.CREATOR and not with readParcelable.
        parcel.writeTypedList(stages)
        parcel.writeInt(total)
        parcel.writeParcelable(vipPrompt, flags)
        parcel.writeString(stave)
        parcel.writeParcelable(yaya, flags)
        parcel.writeString(staveRaw)
        parcel.writeString(singRaw)
        parcel.writeParcelable(singLayoutStyle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Parcelable looks up a static field of that name. createFromParcel
     * delegates to the Parcel constructor, and newArray returns a null-filled array of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<PlayProgressBean> {
        override fun createFromParcel(parcel: Parcel): PlayProgressBean {
            return PlayProgressBean(parcel)
        }

        override fun newArray(size: Int): Array<PlayProgressBean?> {
            return arrayOfNulls(size)
        }
    }

}
