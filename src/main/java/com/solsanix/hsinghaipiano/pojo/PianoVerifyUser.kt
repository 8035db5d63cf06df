package com.solsanix.hsinghaipiano.pojo

import java.io.Serializable

/**
 * 用户头像昵称
 */
data class PianoVerifyUser(
    var avatar: String,
    var nickname: String
) : Serializable
