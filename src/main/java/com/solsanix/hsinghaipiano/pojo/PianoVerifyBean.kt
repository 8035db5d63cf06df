package com.solsanix.hsinghaipiano.pojo

import java.io.Serializable

/**
 * connectId and user are nullable; the other three fields are required.
 */
class PianoVerifyBean(
    var prompt: Boolean,
    var title: String,
    var subTitle: String,
    var connectId: String?,
    var user: PianoVerifyUser?
) : CommandBean(), Serializable
