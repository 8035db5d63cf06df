package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The order differs from registerPhone, with d last; keep it matching resetPassword's parameters.
 */
suspend fun UserRepository.resetPassword(ts: String, p: String, pwd: String, smsCode: String, d: String) =
        ApiClient.pianistApi().resetPassword(
                ts.toRequestBody(mediaType()),
                p.toRequestBody(mediaType()),
                pwd.toRequestBody(mediaType()),
                smsCode.toRequestBody(mediaType()),
                d.toRequestBody(mediaType())
        ).let { handleResponse(it) }
