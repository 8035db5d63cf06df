package com.solsanix.hsinghaipiano.pojo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi's generated adapter requires all three strings. A missing or null field throws instead of
 * falling back to a default.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PromotionCoupon(
    var priceTitle: String,
    var title: String,
    var tag: String
) : Parcelable
