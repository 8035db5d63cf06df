/*
 * Holds a text string together with its color, also a string.
 */
package com.solsanix.hsinghaipiano.pojo

data class RightTitle(
        val color: String,
        val text: String
)
