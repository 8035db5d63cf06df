/*
 * Carries a list of skin items with its count, nickname details, vipLevel, and an optional
 * uploaded skin; the uploaded-skin selection (default false) and skinBlur (default 0) stay
 * mutable.
 */
package com.solsanix.hsinghaipiano.pojo

data class SkinBean(
    val count: Int,
    val items: List<SkinItem>,
    val nickname: String,
    val nicknameColor: String,
    val vipLevel: Int,
    val userUploadSkinId: String?,
    val userUploadSkinUri: String?,
    var userUploadSkinSelected: Boolean = false,
    var skinBlur: Int = 0
)
