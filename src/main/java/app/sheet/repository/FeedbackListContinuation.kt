package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.FeedbackMessageBean
import com.solsanix.hsinghaipiano.pojo.Result
import network.ApiClient

internal class FeedbackListContinuation(
    private val lastId: String,
    private val pageSize: Int,
    private val deviceCode: String,
    private val platform: String
) {

    suspend operator fun invoke(): Result<FeedbackMessageBean> {
        return with(UserRepository) {
            // Passed as plain values, not request bodies; lastId, deviceCode and platform are all
            // Strings, so swapping them still compiles.
            val data = ApiClient.pianistApi()
                .fetchFeedbackList(lastId, pageSize, deviceCode, platform)
            handleResponse(data)
        }
    }

}
