/*
 * Holds two optional string lists: a mutable history list and a read-only hot list.
 */
package com.solsanix.hsinghaipiano.pojo

data class HotAndHistorySearchBean (
    val history: ArrayList<String>?,
    val hot: List<String>?
)
