/*
 * Pairs a color string with a list of NoteLimitNode entries.
 */
package com.solsanix.hsinghaipiano.pojo

data class NoteLimitNetBean(
    val color: String,
    val nodes: List<NoteLimitNode>
)
