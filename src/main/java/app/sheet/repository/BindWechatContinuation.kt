/*
 * Sends an authorization code to the pianist API's bindWechat call as a request body, and turns
 * the response into a Result<UserBean> through UserRepository's handleResponse.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import animation.toRequestBody
import network.ApiClient

internal class BindWechatContinuation(private val code: String) {

    suspend operator fun invoke(): Result<UserBean> {
        return with(UserRepository) {
            val data =
                ApiClient
                    .pianistApi()
                    .bindWechat(code.toRequestBody(mediaType()))
            handleResponse(data)
        }
    }

}
