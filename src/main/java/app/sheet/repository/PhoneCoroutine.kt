/*
 * Sends the phone number as a mediaType-encoded body to checkPhoneState, then returns
 * handleResponse's result.
 */
package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

suspend fun phoneCoroutine(phone: String) = UserRepository
    .let {
        it.handleResponse(ApiClient.pianistApi().checkPhoneState(phone.toRequestBody(it.mediaType())))
    }
