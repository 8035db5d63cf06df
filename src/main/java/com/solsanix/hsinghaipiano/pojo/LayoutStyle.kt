/*
 * Defines the keyboard and bar layout as one immutable value that can be read from JSON through
 * Moshi and passed between Android components as a Parcelable. Serialization writes every field in
 * a fixed order, nesting Bar, Key and DrawStyle records inline, and the CREATOR rebuilds the
 * object by reading that same sequence back.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's JSON adapter at compile time.
 */
@JsonClass(generateAdapter = true)
data class LayoutStyle(
	val bars: List<Bar>,
	val beginNote: Int,
	val drawStyle: DrawStyle,
	val endNote: Int,
	val fullWidth: Float,
	val keyWidthBlack: Double,
	val keyWidthWhite: Float,
	val keyboardHeight: Float,
	val keyboardPixelHeight: Float,
	val keyboardY: Float,
	val keys: List<Key>,
	val sequenceY: Float,
	val sideGap: Int,
	val tickUnit: Int,
	val touchable: Boolean,
	val touchableNoteEnd: Int,
	val touchableNoteStart: Int,
	val width: Float,
	val x: Int
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		// The count goes first so the reader knows how many Bar records follow; an empty list
		// writes only 0.
		writeInt(bars.size)
		bars.forEach {
			it.writeToParcel(parcel, flags)
		}
		writeInt(beginNote)
		drawStyle.writeToParcel(parcel, flags)
		writeInt(endNote)
		writeFloat(fullWidth)
		// keyWidthBlack is the one Double field, so writeDouble here must stay paired with
		// readDouble.
		writeDouble(keyWidthBlack)
		writeFloat(keyWidthWhite)
		writeFloat(keyboardHeight)
		writeFloat(keyboardPixelHeight)
		writeFloat(keyboardY)
		writeInt(keys.size)
		keys.forEach {
			it.writeToParcel(parcel, flags)
		}
		writeFloat(sequenceY)
		writeInt(sideGap)
		writeInt(tickUnit)
		// true is written as 1 and false as 0; the reader treats any nonzero value as true.
		writeInt(if (touchable) 1 else 0)
		writeInt(touchableNoteEnd)
		writeInt(touchableNoteStart)
		writeFloat(width)
		writeInt(x)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LayoutStyle> = object : Parcelable.Creator<LayoutStyle> {
			// Fields are read in the same order writeToParcel writes them.
			override fun createFromParcel(parcel: Parcel) = with(parcel) {
				LayoutStyle(
					(0 until readInt()).map {
						Bar.CREATOR.createFromParcel(parcel)
					},
					readInt(),
					DrawStyle.CREATOR.createFromParcel(parcel),
					readInt(),
					readFloat(),
					readDouble(),
					readFloat(),
					readFloat(),
					readFloat(),
					readFloat(),
					(0 until readInt()).map {
						Key.CREATOR.createFromParcel(parcel)
					},
					readFloat(),
					readInt(),
					readInt(),
					readInt() != 0,
					readInt(),
					readInt(),
					readFloat(),
					readInt()
				)
			}

			override fun newArray(size: Int): Array<LayoutStyle?> = arrayOfNulls(size)
		}
	}
}
