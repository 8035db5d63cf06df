/*
 * Pairs a numeric user id with an avatar string that may be null.
 */
package com.solsanix.hsinghaipiano.pojo

data class FeedbackUser(
    val _id: Int,
    val avatar: String?
)
