/*
 * Pairs a typed data payload with a mutable integer code and description.
 */
package com.solsanix.hsinghaipiano.pojo

data class ResponseData<T>(
        val data: T,
        var code: Int,
        var desc: String
)
