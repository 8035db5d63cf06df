package com.solsanix.hsinghaipiano.pojo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs FlashCardAction to be Parcelable too; Moshi generates the adapter.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class FlashCard(
    var name: String,
    var title: String,
    var subTitle: String,
    var iapProductId: String,
    var productId: String,
    var action: FlashCardAction,
) : Parcelable
