package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The parts go in the order token, tToken, way, which differs from login. Swapped
 * Strings would still compile.
 */
suspend fun logoffCoroutine(token: String, tToken: String, way: String) = UserRepository
    .let {
        it.handleResponse(ApiClient.pianistApi().logoff(
            token.toRequestBody(it.mediaType()),
            tToken.toRequestBody(it.mediaType()),
            way.toRequestBody(it.mediaType())
        ))
    }
