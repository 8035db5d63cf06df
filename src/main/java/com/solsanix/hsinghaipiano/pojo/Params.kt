/*
 * Wraps a single integer id as a value object.
 */
package com.solsanix.hsinghaipiano.pojo

data class Params(
        val id: Int
)
