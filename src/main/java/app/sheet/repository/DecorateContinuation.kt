package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import network.ApiClient

internal class DecorateContinuation(private val id: String) {

    suspend operator fun invoke(): Result<Any?> {
        return with(UserRepository) {
            // id is passed as a plain String, not converted to a request body.
            val data = ApiClient.pianistApi()
                .decorate(id)
            handleResponse(data)
        }
    }
}
