/*
 * Immutable three-field result; id is kept as a String.
 */
package com.solsanix.hsinghaipiano.pojo

data class UploadSheetBean(
    val isOverflow: Boolean,
    val noticeMsg: String,
    val id: String
)
