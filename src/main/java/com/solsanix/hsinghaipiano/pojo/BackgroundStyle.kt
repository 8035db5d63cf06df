/*
 * Describes a background style: colour strings with integer locations, start and end objects, an
 * id, a selection flag and optional image paths. It is Parcelable with hand-written marshalling.
 * CREATOR reads fields in exactly the order writeToParcel writes them, and start and end are
 * written in line through their own writeToParcel and read back at the same point through their
 * CREATORs.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundStyle(
    val colors: List<String>,
    var cover: String?,
    val end: End,
    val id: Int,
    var image: String?,
    var blurImage: String?,
    val locations: List<Int>,
    val selected: Boolean,
    val start: Start
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(colors)
        parcel.writeString(cover)
        // end's data goes into this same parcel at this point, so End.CREATOR must read it back
        // right after cover.
        end.writeToParcel(parcel, flags)
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(blurImage)
        // The list is written as a count followed by each value. For example, [0, 50, 100] is
        // written as 3, 0, 50, 100.
        parcel.writeInt(locations.size)
        locations.forEach { parcel.writeInt(it) }
        // Parcel has no boolean write here, so true is stored as 1 and false as 0.
        parcel.writeInt(if (selected) 1 else 0)
        start.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<BackgroundStyle> {
        override fun createFromParcel(parcel: Parcel): BackgroundStyle {
            // colors was written from a non-null list, and the `!!` at construction relies on
            // getting a non-null list back.
            val colors = parcel.createStringArrayList()
            val cover = parcel.readString()
            val end = End.CREATOR.createFromParcel(parcel)
            val id = parcel.readInt()
            val image = parcel.readString()
            val blur = parcel.readString()
            val locationCount = parcel.readInt()
            // The count prefix decides how many ints are consumed, which keeps the following
            // selected and start reads aligned.
            val locations = MutableList(locationCount) { parcel.readInt() }
            val selected = parcel.readInt() != 0
            val start = Start.CREATOR.createFromParcel(parcel)
            return BackgroundStyle(colors!!, cover, end, id, image, blur, locations, selected, start)
        }

        override fun newArray(size: Int): Array<BackgroundStyle?> {
            return arrayOfNulls(size)
        }
    }
}
