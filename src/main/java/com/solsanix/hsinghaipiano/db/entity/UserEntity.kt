/*
 * Defines the local user table, with one row per user_id, holding the profile fields taken from a
 * UserBean plus a local login_state value. createEntity builds a row by copying a bean field by
 * field, taking the bean's id as user_id and letting the caller set login_state, which defaults to
 * 0.
 */
package com.solsanix.hsinghaipiano.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solsanix.hsinghaipiano.pojo.UserBean

/**
 * Every column except login_state must be supplied to the constructor; user_id is the primary key,
 * so a second row with the same id conflicts with the first.
 */
@Entity(tableName = "user")
class UserEntity (
    @PrimaryKey
    var user_id: String,

    var nickname: String,

    var pinyin: String,

    var phone: String,

    var gender: String,

    var avatar: String,

    var birthday: String,

    var level: Int,

    var exp_value: Int,

    var sns_type: Int,

    var last_read: Int,

    var platform: String,

    var channel: String,

    var date_created: Int,

    var vip_type: Int,

    var vip_expire: String,

    var first_play: Int,

    var play_time: String,

    var learned_count: Int,

    var play_days: Int,

    var continuous_days: Int,

    var continuous_days_max: Int,

    var last_play_time: String,

    var is_internal: Int,

    var last_rest_check: Int,

    var remark: String,

    var level_new: Int,

    var mcc: String,

    var country: String,

    var is_del: Int,

    var is_vip: Boolean,

    var feedbackUnread: Int,

    var token: String,

    var login_state: Int = 0
){
    companion object{
        /**
         * Arguments are positional and must follow the constructor's order exactly. Many
         * neighbouring fields share the String or Int type, so a swapped pair would still compile
         * yet store values in the wrong columns. A field added to the entity must also be added
         * here.
         */
        fun createEntity(userInfo: UserBean,loginState: Int = 0): UserEntity {
            return UserEntity(
                userInfo.id,
                userInfo.nickname,
                userInfo.pinyin,
                userInfo.phone,
                userInfo.gender,
                userInfo.avatar,
                userInfo.birthday,
                userInfo.level,
                userInfo.exp_value,
                userInfo.sns_type,
                userInfo.last_read,
                userInfo.platform,
                userInfo.channel,
                userInfo.date_created,
                userInfo.vip_type,
                userInfo.vip_expire,
                userInfo.first_play,
                userInfo.play_time,
                userInfo.learned_count,
                userInfo.play_days,
                userInfo.continuous_days,
                userInfo.continuous_days_max,
                userInfo.last_play_time,
                userInfo.is_internal,
                userInfo.last_rest_check,
                userInfo.remark,
                userInfo.level_new,
                userInfo.mcc,
                userInfo.country,
                userInfo.is_del,
                userInfo.is_vip,
                userInfo.feedbackUnread,
                userInfo.token,
                loginState
            )
        }
    }
}
