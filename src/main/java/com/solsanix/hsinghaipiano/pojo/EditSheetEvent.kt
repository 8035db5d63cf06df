/*
 * Holds one event's duration, note, tempo, tick, type and velocity values in a mutable data class
 * that Android can pass between components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order that writeToParcel writes them. The platform calls CREATOR to
 * rebuild instances from a Parcel.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

data class EditSheetEvent(
    var duration: Int,
    var ef: Int,
    var note: Int,
    var tempo: Long,
    var tick: Int,
    var type: String,
    var v: Int,
    var velocity: Int
) : Parcelable {
    /**
     * Because eventId is declared outside the primary constructor, writeToParcel never writes it.
     * It is also left out of equals, hashCode and copy, so any instance rebuilt from a Parcel
     * starts at -1.
     */
    var eventId: Int = -1

    /**
     * The read order must mirror writeToParcel (int, int, int, long, int, string, int, int). Any
     * mismatch would shift every later field. type is non-null, so the string written for it reads
     * back non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(duration)
        dest.writeInt(ef)
        dest.writeInt(note)
        dest.writeLong(tempo)
        dest.writeInt(tick)
        dest.writeString(type)
        dest.writeInt(v)
        dest.writeInt(velocity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditSheetEvent> {
            override fun createFromParcel(parcel: Parcel): EditSheetEvent {
                return EditSheetEvent(parcel)
            }

            override fun newArray(size: Int): Array<EditSheetEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
