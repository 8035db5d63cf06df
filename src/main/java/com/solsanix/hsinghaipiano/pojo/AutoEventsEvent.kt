/*
 * Holds one auto event's timing, note and scoring fields. Moshi's generated adapter turns it to
 * and from JSON, and Parcelable lets it be passed between Android components. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * change together. Only reason and type are nullable.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoEventsEvent(
    var at: Long = 0L,
    var duration: Long = 0L,
    val hand: Int = 0,
    val hit: Int = 0,
    val mt: Int = 0,
    val note: Int = 0,
    val reason: String?,
    val sequenceTime: Int = 0,
    val star: Int = 0,
    val type: String?,
    val velocity: Int = 0
): Parcelable {
    /**
     * Longs, ints and strings come off the parcel in the same order writeToParcel wrote them;
     * swapping any two reads would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(at)
        parcel.writeLong(duration)
        parcel.writeInt(hand)
        parcel.writeInt(hit)
        parcel.writeInt(mt)
        parcel.writeInt(note)
        parcel.writeString(reason)
        parcel.writeInt(sequenceTime)
        parcel.writeInt(star)
        parcel.writeString(type)
        parcel.writeInt(velocity)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through the static CREATOR field, so the companion
     * object must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<AutoEventsEvent> {
        override fun createFromParcel(parcel: Parcel): AutoEventsEvent {
            return AutoEventsEvent(parcel)
        }

        override fun newArray(size: Int): Array<AutoEventsEvent?> {
            return arrayOfNulls(size)
        }
    }
}
