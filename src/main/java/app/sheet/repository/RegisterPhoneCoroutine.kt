/*
 * Registers by phone: it wraps five strings as request bodies for registerPhone and passes the
 * reply to handleResponse.
 */
package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * Every field uses the same mediaType(). The order must match registerPhone's parameters, because
 * a swap still compiles.
 */
suspend fun UserRepository.registerPhone(phone: String, password: String, verifyToken: String, code: String, countryCode: String) =
        ApiClient.pianistApi().registerPhone(
                phone.toRequestBody(mediaType()),
                password.toRequestBody(mediaType()),
                verifyToken.toRequestBody(mediaType()),
                code.toRequestBody(mediaType()),
                countryCode.toRequestBody(mediaType())
        ).let { handleResponse(it) }
