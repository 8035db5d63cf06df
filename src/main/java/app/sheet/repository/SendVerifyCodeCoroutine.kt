package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * countryCode and id go last to match fetchCode's parameter order; a swap still compiles.
 */
suspend fun UserRepository.sendVerifyCode(type: String, phone: String, countryCode: String, id: String) =
        ApiClient.pianistApi().fetchCode(
                type.toRequestBody(mediaType()),
                phone.toRequestBody(mediaType()),
                countryCode.toRequestBody(mediaType()),
                id.toRequestBody(mediaType())
        ).let { handleResponse(it) }
