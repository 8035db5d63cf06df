package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The parts go in the order phone, password, countryCode. All are Strings, so a swap would still compile.
 * Each part uses the same mediaType.
 */
suspend fun loginPhoneCoroutine(phone: String, password: String, countryCode: String) = UserRepository
    .let {
        it.handleResponse(ApiClient.pianistApi().loginWithPhone(
            phone.toRequestBody(it.mediaType()),
            password.toRequestBody(it.mediaType()),
            countryCode.toRequestBody(it.mediaType())
        ))
    }
