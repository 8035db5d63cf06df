/*
 * Sends a push token to updatePushToken as a single request body, and returns the handled response
 * as a Result<Any?> from UserRepository's handleResponse.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import animation.toRequestBody
import network.ApiClient

internal class UpdatePushTokenContinuation(private val token: String) {

    suspend operator fun invoke(): Result<Any?> {
        return with(UserRepository) {
            val data = ApiClient
                .pianistApi()
                .updatePushToken(token.toRequestBody(mediaType()))
            handleResponse(data)
        }
    }

}
