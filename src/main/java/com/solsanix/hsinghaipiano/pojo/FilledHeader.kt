/*
 * Groups three mutable, non-null strings: title, tip and suited.
 */
package com.solsanix.hsinghaipiano.pojo

data class FilledHeader(
    var title: String,
    var tip: String,
    var suited: String
)
