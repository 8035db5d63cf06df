/*
 * Groups upload logs with a denySakes map from integer keys to text, plus nullable demand and rule
 * strings.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetUploadListBean(
    val denySakes: Map<Int, String>,
    val uploadDemand: String?,
    val uploadLogs: List<UploadLog>,
    val uploadRule: String?
)
