/*
 * Groups default avatars into a male list and a female list and parcels them one after the other,
 * male first. Each list is written as a presence flag, then its size, then each avatar through
 * AccountDefaultAvatar's own writer. createFromParcel reads them back in the same order, so a null
 * list stays null and an empty list stays empty.
 */
package com.solsanix.hsinghaipiano.pojo

import android.os.Parcel
import android.os.Parcelable

data class AccountDefaultAvatarList(var male: List<AccountDefaultAvatar>? = null,
    var female: List<AccountDefaultAvatar>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        male.let {
            if (it == null) {
                // A 0 flag marks a null list, and no size or items follow it.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For example, two male avatars are written as 1, then 2, then both avatars'
                // fields, before the female flag.
                parcel.writeInt(it.size)
                for (avatar in it) {
                    avatar.writeToParcel(parcel, flags)
                }
            }
        }

        female.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (avatar in it) {
                    avatar.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountDefaultAvatarList> {
        override fun createFromParcel(parcel: Parcel): AccountDefaultAvatarList {
            val male = if (parcel.readInt() == 0) {
                null
            } else {
                val r = parcel.readInt()
                // Capacity is set to the count that was read. Each createFromParcel call reads
                // exactly one avatar's fields, which leaves the parcel at the female flag.
                val byteArray = ArrayList<AccountDefaultAvatar>(r)
                for (i in 0 until r) {
                    byteArray.add(AccountDefaultAvatar.createFromParcel(parcel))
                }
                byteArray
            }

            val female = if (parcel.readInt() == 0) {
                null
            } else {
                val r = parcel.readInt()
                val byteArray = ArrayList<AccountDefaultAvatar>(r)
                for (i in 0 until r) {
                    byteArray.add(AccountDefaultAvatar.createFromParcel(parcel))
                }
                byteArray
            }
            return AccountDefaultAvatarList(male, female)
        }

        override fun newArray(size: Int): Array<AccountDefaultAvatarList?> {
            return arrayOfNulls(size)
        }
    }
}
