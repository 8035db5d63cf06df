/*
 * Groups account settings, where the social account fields and the avatar lists may be null.
 */
package com.solsanix.hsinghaipiano.pojo

data class AccountSettingBean(
    val code: String,
    val phone: String,
    val user: UserBean,
    val wechat: String?,
    val qq: String?,
    val weibo: String?,
    val default_avatar: AccountDefaultAvatarList?
)
