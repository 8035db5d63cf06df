package com.solsanix.hsinghaipiano.pojo

/**
 * 学习日志Item类
 */

data class LearnLog(
    val date: String,
    val dateNode: String,
    val year: String,
    val icon: String,
    val id: Int,
    val playable: Boolean,
    val subTitle: String,
    val subTitleRight: String,
    val timeNode: String,
    val title: String,
    val type: Int,
    val uri: String,
    var displayDate: Boolean = false,
    var displayYear: Boolean = false
)
