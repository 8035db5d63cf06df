/*
 * Holds nullable avatar and nickname strings that Moshi reads and writes as JSON.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogUser(
    val avatar: String?,
    val nickname: String?
)
