package com.solsanix.hsinghaipiano.pojo

/**
 * 学习日志总数据类
 */


data class LearnLogBean(
    val liked: Boolean,
    val likedCount: Int,
    val logs: List<LearnLog>?,
    val sheet: com.solsanix.hsinghaipiano.pojo.SheetItem?,
    val showPlayer: Boolean,
    val user: LearnLogUser?
) : CommandBean()
