package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.FeedbackMessageBean
import com.solsanix.hsinghaipiano.pojo.Result
import network.ApiClient

internal class FeedbackListContinuation(
    private val offsetId: String,
    private val pageSize: Int,
    private val scene: String,
    private val sceneId: String
) {

    suspend operator fun invoke(): Result<FeedbackMessageBean> {
        return with(UserRepository) {
            // Passed as plain values, not request bodies; offsetId, scene and sceneId are all
            // Strings, so swapping them still compiles.
            val data = ApiClient.pianistApi()
                .fetchFeedbackList(offsetId, pageSize, scene, sceneId)
            handleResponse(data)
        }
    }

}
