/*
 * Holds integer start, end and title values for one entry.
 */
package com.solsanix.hsinghaipiano.pojo

data class NoteLimitNode(
        val end: Int,
        val start: Int,
        val title: Int
)
