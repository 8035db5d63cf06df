/*
 * Saves the three user-guide choices pbasis, mstyle and pkind through saveUserGuide. Each is
 * wrapped as a request body, and handleResponse's Result<Any?> is returned.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import animation.toRequestBody
import network.ApiClient

internal class UserGuideSetContinuation(
    private val pbasis: String,
    private val mstyle: String,
    private val pkind: String
) {

    suspend operator fun invoke(): Result<Any?> {
        // with(UserRepository) makes mediaType() and handleResponse usable without qualification
        // inside this block.
        return with(UserRepository) {
            // All three are same-typed positional parts, so their order must match saveUserGuide.
            val response =
                ApiClient.pianistApi().saveUserGuide(
                    pbasis.toRequestBody(mediaType()),
                    mstyle.toRequestBody(mediaType()),
                    pkind.toRequestBody(mediaType())
                )
            handleResponse(response)
        }
    }
}
