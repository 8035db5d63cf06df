package com.solsanix.hsinghaipiano.pojo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * vipLevel becomes 0 when the key is absent. nicknameColor and decoration_cover may be missing or
 * null. Every other field is required.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class RankingUserInfo(
    val userId: String,
    var vipLevel: Int = 0,
    val icon: String,
    val subTitle: String,
    val title: String,
    val type: String,
    val uri: String,
    val nicknameColor: String?,
    val decoration_cover: String?
) : Parcelable
