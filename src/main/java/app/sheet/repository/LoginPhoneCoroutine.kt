package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The parts go in the order phone, code, token. All are Strings, so a swap would still compile.
 * Each part uses the same mediaType.
 */
suspend fun loginPhoneCoroutine(phone: String, code: String, token: String) = UserRepository
    .let {
        it.handleResponse(ApiClient.pianistApi().loginWithPhone(
            phone.toRequestBody(it.mediaType()),
            code.toRequestBody(it.mediaType()),
            token.toRequestBody(it.mediaType())
        ))
    }
