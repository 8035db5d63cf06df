/*
 * Immutable pair of two strings, held as the action inside the other holder.
 */
package com.solsanix.hsinghaipiano.pojo

data class AcceptVipExtraAction(
    val title: String,
    val uri: String
)
