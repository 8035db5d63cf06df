/*
 * Immutable holder that groups two strings with one nested action, compared field by field.
 */
package com.solsanix.hsinghaipiano.pojo

data class AcceptVipExtra(
    val action: AcceptVipExtraAction,
    val subTitle: String,
    val title: String
)
