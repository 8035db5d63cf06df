/*
 * Immutable sheet record that Moshi builds from JSON and that can be written to a Parcel. The
 * parcel carries no field names. The secondary constructor reads the 62 values back in exactly the
 * order writeToParcel writes them, which is also the declaration order. Adding, removing,
 * reordering or retyping a field therefore means changing all three places together. Default
 * values matter only when building from JSON or code, since a parcel always carries every field.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The sheet as the progress answer carries it, read by SheetProgressJsonAdapter. Only show_stave, can_sing,
 * can_vote, did_vote, vote_user_num, play_sing_tone and playSingId may be absent.
 */
@JsonClass(generateAdapter = true)
data class SheetProgress(
    val attribute_tags: String?,
    val author: String?,
    val brief: String?,
    val category_id: Int,
    val collect_count: Int,
    val comment_count: Int,
    val cover: String?,
    val cover_url: String?,
    val date_created: Int,
    val date_online: Int,
    val deleted: Int,
    val difficulty: Int,
    val difficulty_new: Int,
    val downloadUri: String?,
    val expected_time_both: Int,
    val expected_time_right: Int,
    val finger_note_count: Int,
    val first_letters: String?,
    val id: Int,
    val last_modify_at: Int,
    val last_modify_user: String?,
    val learned_by: Int,
    val level1_sum: Int,
    val level2_sum: Int,
    val level3_sum: Int,
    val note_count: Int,
    val note_high: Int,
    val note_low: Int,
    val online: Int,
    val path: String?,
    val played_by: Int,
    val remark: String?,
    val reserved_grade: Int,
    val right_note_high: Int,
    val right_note_low: Int,
    val slow_rate: Double,
    val star: Int,
    val sub_title: String?,
    val tan8_id: Int,
    val tempo: Long,
    val the1_id: Int,
    val time_signature: String?,
    val timebase: Int,
    val title: String?,
    val total_points_both: Int,
    val total_points_right: Int,
    val total_stars_both: Int,
    val total_stars_right: Int,
    val total_tick: Int,
    val uri: String?,
    val url: String?,
    val version: Int,
    val show_stave: Int = 0,
    val can_sing: Int = 0,
    val can_vote: Int = 0,
    val did_vote: Int = 0,
    val vote_user_num: Int = 0,
    val play_sing_tone: String? = null,
    val prelude: Int,
    val playSingId: String? = null,
    val maxNote: Int,
    val minNote: Int
) : Parcelable {
    // Reads are positional: each one fills the next constructor parameter, so a read of the wrong
    // kind shifts every later field. For example, the 36th read is readDouble for slow_rate and
    // the 40th is readLong for tempo, matching their types.
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
        parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(),
        parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readDouble(),
        parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readLong(),
        parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(),
        parcel.readInt(), parcel.readInt()
    )

    // The sequence must mirror the parcel constructor read for read. Strings may be null, and
    // numbers go as primitives.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(attribute_tags); writeString(author); writeString(brief); writeInt(category_id)
            writeInt(collect_count); writeInt(comment_count); writeString(cover); writeString(cover_url)
            writeInt(date_created); writeInt(date_online); writeInt(deleted); writeInt(difficulty)
            writeInt(difficulty_new); writeString(downloadUri)
            writeInt(expected_time_both); writeInt(expected_time_right)
            writeInt(finger_note_count); writeString(first_letters); writeInt(id); writeInt(last_modify_at)
            writeString(last_modify_user); writeInt(learned_by); writeInt(level1_sum); writeInt(level2_sum)
            writeInt(level3_sum); writeInt(note_count); writeInt(note_high); writeInt(note_low)
            writeInt(online); writeString(path); writeInt(played_by); writeString(remark)
            writeInt(reserved_grade); writeInt(right_note_high)
            // slow_rate goes as a double and tempo, below, as a long; both take 8 bytes, so
            // reading either with readInt would take 4 and misalign everything after.
            writeInt(right_note_low); writeDouble(slow_rate)
            writeInt(star); writeString(sub_title); writeInt(tan8_id); writeLong(tempo)
            writeInt(the1_id); writeString(time_signature); writeInt(timebase); writeString(title)
            writeInt(total_points_both); writeInt(total_points_right)
            writeInt(total_stars_both); writeInt(total_stars_right)
            writeInt(total_tick); writeString(uri); writeString(url); writeInt(version)
            // Fields with JSON defaults are still written, so a parcelled copy keeps whatever
            // values it holds rather than falling back to the defaults.
            writeInt(show_stave); writeInt(can_sing); writeInt(can_vote); writeInt(did_vote)
            writeInt(vote_user_num); writeString(play_sing_tone); writeInt(prelude); writeString(playSingId)
            writeInt(maxNote); writeInt(minNote)
        }
    }

    // Returns 0 because none of the fields holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the outer class gets the static CREATOR field that Parcel looks up by name
    // to rebuild instances.
    companion object CREATOR : Parcelable.Creator<SheetProgress> {
        /**
         * Delegates to the parcel constructor, so the read order lives in one place.
         */
        override fun createFromParcel(parcel: Parcel): SheetProgress {
            return SheetProgress(parcel)
        }

        override fun newArray(size: Int): Array<SheetProgress?> {
            return arrayOfNulls(size)
        }
    }
}
