/*
 * Describes a ranking board: an icon, three title strings and a list of users. Moshi reads it from
 * JSON, and Android can pass it in a Parcel. writeToParcel and CREATOR must handle the fields in
 * the same order: four strings, then the user count, then each user.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SheetRanking(
    val icon: String,
    val title: String,
    val titlePlayedBy: String,
    val titleTime: String,
    val users: List<RankingUserInfo> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(titlePlayedBy)
        dest.writeString(titleTime)
        // The count written first tells createFromParcel how many users to read back, so zero
        // users writes only the 0.
        dest.writeInt(users.size)
        users.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SheetRanking> {
            override fun createFromParcel(source: Parcel?): SheetRanking {
                // A null Parcel or a null string throws here instead of building a partial
                // ranking.
                val icon = source!!.readString()!!
                val title = source.readString()!!
                val titlePlayedBy = source.readString()!!
                val titleTime = source.readString()!!
                val usersSize = source.readInt()
                val users = ArrayList<RankingUserInfo>(usersSize)
                repeat(usersSize) {
                    // Each user is read with RankingUserInfo's own CREATOR, matching how
                    // writeToParcel wrote it.
                    users.add(RankingUserInfo.CREATOR.createFromParcel(source))
                }
                return SheetRanking(icon, title, titlePlayedBy, titleTime, users)
            }

            override fun newArray(size: Int): Array<SheetRanking?> {
                return arrayOfNulls(size)
            }
        }
    }
}
