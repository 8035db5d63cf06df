/*
 * Pairs a list of EditSheetEvent with an EditSheet, which may be null.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetEditDetailsBean(
    val events: List<EditSheetEvent>,
    val sheet: EditSheet?
)
