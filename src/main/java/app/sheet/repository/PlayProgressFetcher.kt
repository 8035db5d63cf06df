/*
 * Requests play progress from the library API and turns the response into a Result through
 * SheetRepository.handleResponse.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.Result
import network.ApiClient

/**
 * Key and count are fixed at construction, so every invoke sends the same request.
 */
class PlayProgressFetcher(private val key: String, private val count: Int) {

    suspend fun invoke(): Result<PlayProgressBean> {
        return SheetRepository.handleResponse(ApiClient.libraryApi().fetchPlayProgress(key, count))
    }

}
