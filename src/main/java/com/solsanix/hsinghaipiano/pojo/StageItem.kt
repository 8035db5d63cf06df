/*
 * StageItem holds the state of one section within a lesson stage: its position and cursor, start
 * and end ticks and times, score and stars, prompts, and flags for display and node connection
 * lines. Moshi builds its JSON adapter from the annotation, and the Parcelable implementation lets
 * it travel between Android components. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, since a Parcel carries no field names. Nested FlashCard and
 * StageItemNotify objects are parcelled through their own creators, and the stack list through the
 * Stack creator.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter calls this constructor, so any property absent from the JSON takes
 * the default shown here, such as times = 1 or displayable = true.
 */
@JsonClass(generateAdapter = true)
data class StageItem constructor(
        //当前stage的第几个小节
        var index: Int = 0,
        //游标，当前已完成的音数，从0开始
        var cursor: Int = 0,
        var endTick: Int = 0,
        var endTime: Int = 0,
        var expectingUpdate: Boolean = false,
        //完成的小节数
        var finishedParts: Int = 0,
        var flashCard: FlashCard? = null,
        var from: Int = 0,
        //当前课需要左右手配合
        var hand: Int = 0,
        var icon: String? = "",
        var needVip: Boolean = false,
        var nextStep: Int = 0,
        var notify: StageItemNotify? = null,
        var performCategory: Int = 0,
        var phase: Int = 0,
        var preNotify: String? = "",
        var prompt: String? = "",
        var promptKeyboard: Boolean = false,
        var recommend88Keys: Boolean = false,
        var remindDifficulty: Boolean = false,
        var runningTitle: String? = "",
        //得分
        var score: Double = 0.0,
        //最高得分
        var maxScore: Double = 0.0,
        var seqType: Int = 0,
        var stack: MutableList<Stack>? = mutableListOf(),
        //在全部小节之中，第几个小节
        var stage: Int = 0,
        //得根几颗星
        var star: Int = 0,
        //一节课要得的总的星数
        var stars: Int = 0,
        var startTick: Int = 0,
        var startTime: Int = 0,
        var style: String? = "",
        //当前页面的名字，用于标题处展示小节id
        var title: String? = "",
        var topTitle: String? = "",
        var to: Int = 0,
        var toneExceeded: Boolean = false,
        var isLastStageItem: Boolean = false,
        var displayable: Boolean = true,
        var autoUserHead: String? = "",
        var autoUser: String? = "",
        var prelude: Int = 0,
        var times: Int = 1,
        var start: Boolean = false,
        var end: Boolean = false,
        var middleEnd: Boolean = false,
        var displayConnectLine: Boolean = false,
        var displayNextRowConnectLine: Boolean = false,
        /**
         * 是否要在节点上畔，显示第几节的字样
         */
        var displayStage: Boolean = true,
        /**
         * 当是主页的时候，有时显示堂课，有时显示练习感，需要有类型来区分
         */
        var subType: Int = 0,
        var placeholder: Boolean = false
) : Parcelable {
    // Only the fields up to autoUserHead are parcelled; the rest keep their defaults.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readParcelable(FlashCard::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readParcelable(StageItemNotify::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.createTypedArrayList(Stack),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString()) {
    }

    // Each write here pairs, by position, with one read in the Parcel constructor. Swapping two
    // Int writes, such as index and cursor, would still read back without error but would swap
    // their values, so any change must be made in both places.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(cursor)
        parcel.writeInt(endTick)
        parcel.writeInt(endTime)
        // Booleans travel as one byte: true is written as 1 and read back as 1 != 0, which gives
        // true again.
        parcel.writeByte(if (expectingUpdate) 1 else 0)
        parcel.writeInt(finishedParts)
        // A null flashCard is written as a null marker, and readParcelable returns null for it.
        parcel.writeParcelable(flashCard, flags)
        parcel.writeInt(from)
        parcel.writeInt(hand)
        parcel.writeString(icon)
        parcel.writeByte(if (needVip) 1 else 0)
        parcel.writeInt(nextStep)
        parcel.writeParcelable(notify, flags)
        parcel.writeInt(performCategory)
        parcel.writeInt(phase)
        parcel.writeString(preNotify)
        parcel.writeString(prompt)
        parcel.writeByte(if (promptKeyboard) 1 else 0)
        parcel.writeByte(if (recommend88Keys) 1 else 0)
        parcel.writeByte(if (remindDifficulty) 1 else 0)
        parcel.writeString(runningTitle)
        parcel.writeDouble(score)
        parcel.writeDouble(maxScore)
        parcel.writeInt(seqType)
        // A null stack is written as a null list, and createTypedArrayList then gives null back
        // instead of an empty list.
        parcel.writeTypedList(stack)
        parcel.writeInt(stage)
        parcel.writeInt(star)
        parcel.writeInt(stars)
        parcel.writeInt(startTick)
        parcel.writeInt(startTime)
        parcel.writeString(style)
        parcel.writeString(title)
        parcel.writeString(topTitle)
        parcel.writeInt(to)
        parcel.writeByte(if (toneExceeded) 1 else 0)
        parcel.writeByte(if (isLastStageItem) 1 else 0)
        parcel.writeByte(if (displayable) 1 else 0)
        // autoUserHead is the last field written. For example, an item with times = 3 and subType
        // = 2 comes back from the Parcel with times = 1 and subType = 0.
        parcel.writeString(autoUserHead)
    }

    // 0 means the parcelled contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the creator through the static CREATOR field. Naming the companion object
    // CREATOR is what exposes that field from Kotlin.
    companion object CREATOR : Parcelable.Creator<StageItem> {
        override fun createFromParcel(parcel: Parcel): StageItem {
            return StageItem(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills with items
         * built by createFromParcel.
         */
        override fun newArray(size: Int): Array<StageItem?> {
            return arrayOfNulls(size)
        }
    }
}
