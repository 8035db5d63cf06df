/*
 * Turns a stored UserEntity into a UserBean by copying its fields; the JvmName annotation fixes
 * the Java-facing class name as UserBeanKt.
 */
@file:JvmName("UserBeanKt")

package com.solsanix.hsinghaipiano.pojo

import com.solsanix.hsinghaipiano.db.entity.UserEntity

/**
 * Arguments are positional, so their order must match UserBean's constructor parameters exactly,
 * or values of the same type land in the wrong fields silently.
 */
fun UserEntity.parseUserInfo(): UserBean {
    // the remaining UserBean parameters keep their defaults
    return UserBean(
        avatar,
        birthday,
        channel,
        Command(),
        continuous_days,
        continuous_days_max,
        country,
        date_created,
        exp_value,
        feedbackUnread,
        first_play,
        gender,
        user_id,
        is_del,
        is_internal,
        is_vip,
        last_play_time,
        last_read,
        last_rest_check,
        learned_count,
        level,
        level_new,
        mcc,
        nickname,
        phone,
        pinyin,
        platform,
        play_days,
        play_time,
        remark,
        sns_type,
        token,
        vip_expire,
        vip_type
    )
}
