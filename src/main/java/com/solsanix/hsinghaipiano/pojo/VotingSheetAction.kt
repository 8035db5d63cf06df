/*
 * Action for a voting sheet, with four required read-only fields.
 */
package com.solsanix.hsinghaipiano.pojo

data class VotingSheetAction(
    val params: Params,
    val style: String,
    val text: String,
    val uri: String
)
