/*
 * Holds one message with nullable video, image and text parts; only videoPreview and isShowTime
 * can change.
 */
package com.solsanix.hsinghaipiano.pojo

data class FeedbackMessageItem(
    val _id: String,
    val createdAt: String,
    val id: String,

    var videoPreview: String?,

    val video: String?,
    val image: String?,
    val text: String?,

    val user: FeedbackUser,
    var isShowTime: Boolean = false
)
