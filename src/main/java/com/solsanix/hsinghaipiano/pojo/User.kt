/*
 * Holds a user profile that the Moshi-generated adapter builds from JSON, and lets it pass between
 * Android components as a Parcelable. writeToParcel flattens every field into the parcel, the
 * secondary constructor reads them back, and CREATOR is the entry point Android calls to rebuild
 * instances. The two Booleans are stored as single bytes, and date_created is the only Long.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Read by UserJsonAdapter, which requires every field. The parcel holds the fields in declaration order.
 */
@JsonClass(generateAdapter = true)
data class User(
    val address: String,
    val avatar: String,
    val birthday: String,
    val channel: String,
    val continuous_days: Int,
    val continuous_days_max: Int,
    val country: String,
    val date_created: Long,
    val email: String,
    val exp_value: Int,
    val first_play: Int,
    val gender: String,
    val id: Int,
    val is_del: Int,
    val is_internal: Int,
    val is_vip: Boolean,
    val last_play_time: Int,
    val last_read: Int,
    val last_rest_check: Int,
    val learned_count: Int,
    val level: Int,
    val level_new: Int,
    val mcc: String,
    val new_medal_remind: Int,
    val nickname: String,
    val phone: String,
    val pinyin: String,
    val platform: String,
    val play_days: Int,
    val play_time: Int,
    val remark: String,
    val server_id: Int,
    val sns_type: Int,
    val vip_expire: String,
    val vip_type: Int,
    val vip_level: Int,
    val showInvite: Boolean
) : Parcelable {
    /**
     * Each value is read with the reader that matches its writer: readString, readInt, readLong
     * for date_created, and a byte for is_vip and showInvite. The !! throws NullPointerException
     * on a null string. writeToParcel writes only the non-null String fields, so that case does
     * not arise from it. Adding, removing or reordering a field needs the same change here and in
     * writeToParcel, or every later value is read from the wrong place.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
        parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readLong(),
        parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!,
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readByte() != 0.toByte(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt(),
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
        parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt(),
        parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Booleans go out as 1 or 0, and the constructor treats any non-zero byte as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(address); writeString(avatar); writeString(birthday); writeString(channel)
            writeInt(continuous_days); writeInt(continuous_days_max)
            writeString(country); writeLong(date_created)
            writeString(email); writeInt(exp_value); writeInt(first_play); writeString(gender)
            writeInt(id); writeInt(is_del); writeInt(is_internal); writeByte(if (is_vip) 1 else 0)
            writeInt(last_play_time); writeInt(last_read); writeInt(last_rest_check); writeInt(learned_count)
            writeInt(level); writeInt(level_new); writeString(mcc); writeInt(new_medal_remind)
            writeString(nickname); writeString(phone); writeString(pinyin); writeString(platform)
            writeInt(play_days); writeInt(play_time); writeString(remark); writeInt(server_id)
            writeInt(sns_type); writeString(vip_expire); writeInt(vip_type); writeInt(vip_level)
            writeByte(if (showInvite) 1 else 0)
        }
    }

    /**
     * Returning 0 means no contents need special handling, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Parcelable finds it under the field name it looks up.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * The array comes back all null, and the caller fills it.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
