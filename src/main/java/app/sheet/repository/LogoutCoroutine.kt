package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The token is sent as the only part, encoded with the repository's mediaType.
 */
suspend fun logoutCoroutine(token: String) = UserRepository.instance
    .let {
        it.handleResponse(ApiClient.instance.api().logout(token.toRequestBody(it.mediaType())))
    }
