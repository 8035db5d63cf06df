package com.solsanix.hsinghaipiano.pojo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi pairs this annotation with PromotionActionJsonAdapter, and Parcelize writes the parcel
 * code.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PromotionAction(var uri: String, var title: String) : Parcelable
