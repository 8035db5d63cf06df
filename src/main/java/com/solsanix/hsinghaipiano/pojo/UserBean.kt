package com.solsanix.hsinghaipiano.pojo

/**
 * The signed-in user. The first 34 fields are the ones the local user table keeps (UserBeanKt.parseUserInfo
 * passes them in this order); the rest come only from the server.
 */
data class UserBean(
    val avatar: String,
    val birthday: String,
    val channel: String,
    val command: Command,
    val continuous_days: Int,
    val continuous_days_max: Int,
    val country: String,
    val date_created: Int,
    val exp_value: Int,
    val feedbackUnread: Int,
    val first_play: Int,
    val gender: String,
    val id: String,
    val is_del: Int,
    val is_internal: Int,
    val is_vip: Boolean,
    val last_play_time: String,
    val last_read: Int,
    val last_rest_check: Int,
    val learned_count: Int,
    val level: Int,
    val level_new: Int,
    val mcc: String,
    val nickname: String,
    val phone: String,
    val pinyin: String,
    val platform: String,
    val play_days: Int,
    val play_time: String,
    val remark: String,
    val sns_type: Int,
    val token: String,
    val vip_expire: String,
    val vip_type: Int,
    var point: Int = 0,
    val decoration_cover: String? = null,
    val avatar_changed_num: Int = 0,
    val nickname_changed_num: Int = 0,
    val is_new: Int = 0
)
