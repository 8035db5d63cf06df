package com.solsanix.hsinghaipiano.pojo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * In JSON, title must be present and non-null, or parsing throws.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class FlashCardAction(
    val title: String
) : Parcelable
