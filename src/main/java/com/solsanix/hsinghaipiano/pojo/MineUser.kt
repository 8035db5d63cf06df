/*
 * Immutable user record; every field is required, since none has a default.
 */
package com.solsanix.hsinghaipiano.pojo

data class MineUser(
    val vip_level: Int,
    val avatar: String,
    val decoration_cover: String,
    val nickname: String,
    val is_vip: Boolean
)
