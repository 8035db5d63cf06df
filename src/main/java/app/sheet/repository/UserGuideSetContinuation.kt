package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import animation.toRequestBody
import network.ApiClient

internal class UserGuideSetContinuation(
    private val isFirstInStore: String,
    private val targetUiGuide: String,
    private val guideDataString: String
) {

    suspend operator fun invoke(): Result<Any?> {
        return with(UserRepository) {
            // isFirstInStore goes as a string, not a boolean; all three are same-typed positional
            // parts, so their order must match saveUserGuide.
            val response =
                ApiClient.pianistApi().saveUserGuide(
                    isFirstInStore.toRequestBody(mediaType()),
                    targetUiGuide.toRequestBody(mediaType()),
                    guideDataString.toRequestBody(mediaType())
                )
            handleResponse(response)
        }
    }
}
