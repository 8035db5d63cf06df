package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * Argument order must match registerPhone's parameters; a swapped String still compiles but sends
 * the wrong values.
 */
suspend fun UserRepository.registerPhone(ts: String, d: String, p: String, smsCode: String, pwd: String) =
        ApiClient.pianistApi().registerPhone(
                ts.toRequestBody(mediaType()),
                d.toRequestBody(mediaType()),
                p.toRequestBody(mediaType()),
                smsCode.toRequestBody(mediaType()),
                pwd.toRequestBody(mediaType())
        ).let { handleResponse(it) }
