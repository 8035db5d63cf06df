package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The parts go in the order phone, token, verificationCode, which differs from login. Swapped
 * Strings would still compile.
 */
suspend fun logoffCoroutine(phone: String, token: String, verificationCode: String) = UserRepository
    .let {
        it.handleResponse(ApiClient.pianistApi().logoff(
            phone.toRequestBody(it.mediaType()),
            token.toRequestBody(it.mediaType()),
            verificationCode.toRequestBody(it.mediaType())
        ))
    }
