package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * Order must match bindPhone's parameters; all five are Strings, so the compiler cannot catch a
 * swap.
 */
suspend fun UserRepository.phoneBind(d: String, cc: String, p: String, smsCode: String, newP: String) =
        ApiClient.pianistApi().bindPhone(
                d.toRequestBody(mediaType()),
                cc.toRequestBody(mediaType()),
                p.toRequestBody(mediaType()),
                smsCode.toRequestBody(mediaType()),
                newP.toRequestBody(mediaType())
        ).let { handleResponse(it) }
