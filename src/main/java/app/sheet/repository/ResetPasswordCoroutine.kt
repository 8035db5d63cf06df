package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The order is the same as registerPhone's; keep it matching resetPassword's parameters.
 */
suspend fun UserRepository.resetPassword(phone: String, password: String, verifyToken: String, code: String, countryCode: String) =
        ApiClient.pianistApi().resetPassword(
                phone.toRequestBody(mediaType()),
                password.toRequestBody(mediaType()),
                verifyToken.toRequestBody(mediaType()),
                code.toRequestBody(mediaType()),
                countryCode.toRequestBody(mediaType())
        ).let { handleResponse(it) }
