package com.solsanix.hsinghaipiano.pojo

/**
 * 在学习日志中包含的用户数据pojo
 */

data class LearnLogUser(
    val avatar: String,
    val decoration_cover: String,
    val brief: String,
    val id: Int,
    val nickname: String,
    val vip_level: Int
)
