/*
 * Sends a phone-binding request: it wraps five strings as request bodies for bindPhone and passes
 * the reply to handleResponse.
 */
package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * Arguments are positional, so this order must match bindPhone's parameters, and the return type
 * is whatever handleResponse returns.
 */
suspend fun UserRepository.phoneBind(phone: String, password: String, verifyToken: String, code: String, countryCode: String) =
        ApiClient.pianistApi().bindPhone(
                phone.toRequestBody(mediaType()),
                password.toRequestBody(mediaType()),
                verifyToken.toRequestBody(mediaType()),
                code.toRequestBody(mediaType()),
                countryCode.toRequestBody(mediaType())
        ).let { handleResponse(it) }
