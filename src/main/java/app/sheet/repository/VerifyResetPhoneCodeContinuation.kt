package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import animation.toRequestBody
import network.ApiClient

internal class VerifyResetPhoneCodeContinuation(
    private val phone: String,
    private val authCode: String,
    private val base64Code: String,
    private val phoneOld: String
) {

    suspend operator fun invoke(): Result<Any?> {
        return with(UserRepository) {
            // The new phone goes first and phoneOld last; all four are same-typed positional
            // parts, so reordering compiles but sends wrong fields.
            val data =
                ApiClient.pianistApi().verifyResetPhoneCode(
                    phone.toRequestBody(mediaType()),
                    authCode.toRequestBody(mediaType()),
                    base64Code.toRequestBody(mediaType()),
                    phoneOld.toRequestBody(mediaType())
                )
            handleResponse(data)
        }
    }
}
