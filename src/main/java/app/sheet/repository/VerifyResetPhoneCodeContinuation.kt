package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import animation.toRequestBody
import network.ApiClient

internal class VerifyResetPhoneCodeContinuation(
    private val type: String,
    private val verifyToken: String,
    private val code: String,
    private val countryCode: String
) {

    suspend operator fun invoke(): Result<Any?> {
        return with(UserRepository) {
            // type goes first and countryCode last; all four are same-typed positional
            // parts, so reordering compiles but sends wrong fields.
            val data =
                ApiClient.pianistApi().verifyResetPhoneCode(
                    type.toRequestBody(mediaType()),
                    verifyToken.toRequestBody(mediaType()),
                    code.toRequestBody(mediaType()),
                    countryCode.toRequestBody(mediaType())
                )
            handleResponse(data)
        }
    }
}
