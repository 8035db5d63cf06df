/*
 * Submits phone, code and countryCode to verifyAuthCode. Each is wrapped as a request body using
 * UserRepository's mediaType(), and the handled response is returned as an untyped Result.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import animation.toRequestBody
import network.ApiClient

internal class CheckAuthCodeContinuation(
    private val phone: String,
    private val code: String,
    private val countryCode: String
) {

    suspend operator fun invoke(): Result<Any?> {
        return with(UserRepository) {
            // The three values are same-typed positional parts, so swapping them still compiles.
            val data =
                ApiClient.pianistApi().verifyAuthCode(
                    phone.toRequestBody(mediaType()),
                    code.toRequestBody(mediaType()),
                    countryCode.toRequestBody(mediaType())
                )
            handleResponse(data)
        }
    }
}
