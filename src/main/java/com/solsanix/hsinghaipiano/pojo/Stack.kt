/*
 * Mutable practice-config record that Moshi builds from JSON, where an absent key keeps its
 * default, and that can travel in a Parcel. The parcel constructor and writeToParcel handle the 39
 * fields in declaration order, value for value and with no names, so any field change must be made
 * in both. Booleans travel as one byte each. Nullable arrays and the hint list go through Parcel's
 * array and typed-list calls, and forward goes as a Parcelable that carries its own class.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * One practice config of a stage item, read by StackJsonAdapter; the defaults match PracticeConfig's,
 * which this config becomes (PracticeEntry.create).
 */
@JsonClass(generateAdapter = true)
data class Stack(
    var backAllowed: Boolean = false,
    var backward: String? = null,
    var blockKeyboard: Boolean = false,
    var correctionLimit: Int = 0,
    var diffGrade: DoubleArray? = null,
    var fingeringHand: Int = 0,
    var forward: Forward? = null,
    var hand: Int = 2,
    var hints: List<Hint?>? = null,
    var id: Int = 0,
    var langGoodLevel1: String? = null,
    var langGoodLevel2: String? = null,
    var langGoodLevel3: String? = null,
    var langGoodLevel4: String? = null,
    var langSlowdown: String? = null,
    var langTooFast: String? = null,
    var langTooSlow: String? = null,
    var langWrongHits: String? = null,
    var langWrongRhythm: String? = null,
    var lightHint: Boolean = true,
    var localNotePlay: Int = 2,
    var lowestScore: Int = 0,
    var metronome: Boolean = false,
    var mode: Int = 1,
    var nonsenseEdge: Int = 2,
    var nonsenseFactor: Double = 2.0,
    var noteCheckLimit: Double = 3000.0,
    var paddingInterval: Int = 0,
    var passScore: Int = 0,
    var resultStyle: String? = null,
    var scoreGrade: IntArray? = null,
    var showFinger: Boolean = false,
    var showHitNote: Int = 2,
    var showNoteDistance: Int = 1,
    var showPlayStar: Boolean = false,
    var speed: Float = 1f,
    var starGrade: IntArray? = null,
    var version: Int = 11,
    var waitingBeforeLightOn: Int = 100
) : Parcelable {
    /**
     * Each boolean is read as a byte compared with 0, so any non-zero byte is true.
     * createDoubleArray and createIntArray return null where null was written, keeping diffGrade,
     * scoreGrade and starGrade nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(), parcel.readString(), parcel.readByte() != 0.toByte(),
        parcel.readInt(), parcel.createDoubleArray(), parcel.readInt(),
        parcel.readParcelable(Forward::class.java.classLoader),
        parcel.readInt(), parcel.createTypedArrayList(Hint),
        parcel.readInt(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readByte() != 0.toByte(), parcel.readInt(),
        parcel.readInt(), parcel.readByte() != 0.toByte(), parcel.readInt(),
        parcel.readInt(), parcel.readDouble(), parcel.readDouble(),
        parcel.readInt(), parcel.readInt(), parcel.readString(),
        parcel.createIntArray(), parcel.readByte() != 0.toByte(), parcel.readInt(),
        parcel.readInt(), parcel.readByte() != 0.toByte(), parcel.readFloat(),
        parcel.createIntArray(), parcel.readInt(), parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Writes 1 or 0 so the constructor's != 0 test restores the same value.
            writeByte(if (backAllowed) 1 else 0)
            writeString(backward); writeByte(if (blockKeyboard) 1 else 0)
            writeInt(correctionLimit); writeDoubleArray(diffGrade); writeInt(fingeringHand)
            // writeTypedList writes each Hint without its class name, which is why the read side
            // needs Hint's creator rather than a class loader.
            writeParcelable(forward, flags); writeInt(hand); writeTypedList(hints)
            writeInt(id); writeString(langGoodLevel1); writeString(langGoodLevel2)
            writeString(langGoodLevel3); writeString(langGoodLevel4); writeString(langSlowdown)
            writeString(langTooFast); writeString(langTooSlow); writeString(langWrongHits)
            writeString(langWrongRhythm); writeByte(if (lightHint) 1 else 0); writeInt(localNotePlay)
            writeInt(lowestScore); writeByte(if (metronome) 1 else 0); writeInt(mode)
            writeInt(nonsenseEdge); writeDouble(nonsenseFactor); writeDouble(noteCheckLimit)
            writeInt(paddingInterval); writeInt(passScore); writeString(resultStyle)
            writeIntArray(scoreGrade); writeByte(if (showFinger) 1 else 0); writeInt(showHitNote)
            // speed is a float, read back with readFloat; using a double on either side would
            // shift every later field by four bytes.
            writeInt(showNoteDistance); writeByte(if (showPlayStar) 1 else 0); writeFloat(speed)
            writeIntArray(starGrade); writeInt(version); writeInt(waitingBeforeLightOn)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stack> {
        override fun createFromParcel(parcel: Parcel): Stack {
            return Stack(parcel)
        }

        override fun newArray(size: Int): Array<Stack?> {
            return arrayOfNulls(size)
        }
    }
}
