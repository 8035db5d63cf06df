/*
 * Sends the token as a mediaType-encoded body to logout, then returns handleResponse's result.
 */
package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

suspend fun logoutCoroutine(token: String) = UserRepository
    .let {
        it.handleResponse(ApiClient.pianistApi().logout(token.toRequestBody(it.mediaType())))
    }
