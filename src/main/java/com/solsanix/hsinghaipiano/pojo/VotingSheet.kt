/*
 * Describes one voting sheet, where action is reassignable and nullable.
 */
package com.solsanix.hsinghaipiano.pojo

data class VotingSheet(
    var action: VotingSheetAction? ,
    val id: Int,
    val rightTitle: RightTitle?,
    val subTitle: String,
    val title: String
)
