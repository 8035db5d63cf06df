package com.solsanix.hsinghaipiano.pojo

/**
 *
 * 音色
 */
data class ToneBean(
    val count: Int,
    val items: List<ToneItem>
)
