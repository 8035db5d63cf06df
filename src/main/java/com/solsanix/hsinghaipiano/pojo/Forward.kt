/*
 * Holds eight numbers, all defaulting to zero, and flattens them into an Android Parcel and back;
 * Moshi generates its JSON adapter.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Forward(
        val avgScore: Int = 0,
        val continuousSuccess: Int = 0,
        val costTimeRate: Float = 0.0f,
        val hitPercent: Int = 0,
        val missedOrNonsense: Int = 0,
        val passPercent: Int = 0,
        val star: Int = 0,
        val totalSuccess: Int = 0
): Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back by position. Reordering
     * only one side scrambles values; for example, swapping costTimeRate with hitPercent would
     * read float bits as an int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(avgScore)
            writeInt(continuousSuccess)
            writeFloat(costTimeRate)
            writeInt(hitPercent)
            writeInt(missedOrNonsense)
            writeInt(passPercent)
            writeInt(star)
            writeInt(totalSuccess)
        }
    }

    /**
     * Android rebuilds instances through a static field named CREATOR, which naming the companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<Forward> {
        override fun createFromParcel(source: Parcel): Forward {
            return source.run { Forward(
                    avgScore = readInt(),
                    continuousSuccess = readInt(),
                    costTimeRate = readFloat(),
                    hitPercent = readInt(),
                    missedOrNonsense = readInt(),
                    passPercent = readInt(),
                    star = readInt(),
                    totalSuccess = readInt()
            )}
        }

        override fun newArray(size: Int): Array<Forward?> {
            return arrayOfNulls(size)
        }
    }

}
