package com.solsanix.hsinghaipiano.pojo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every field is required. JSON with a missing or null field fails to parse.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class StageItemEndSound(
        var id: Int,
        var timebase: Int,
        var raw: String
) : Parcelable
