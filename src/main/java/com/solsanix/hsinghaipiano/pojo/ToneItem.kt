package com.solsanix.hsinghaipiano.pojo

/**
 * 音色
 */
data class ToneItem(
    var active_path: String,
    var date_created: String,
    var id: Int,
    var inactive_path: String,
    var title: String,
    var tone: Int,
    var choiceTone: Int
)
