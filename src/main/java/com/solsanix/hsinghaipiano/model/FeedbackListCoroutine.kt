/*
 * Fetches one page of feedback messages via UserRepository and, only on Result.Success, sets
 * videoPreview on each item that has a video. Items are changed in place and the same Result
 * object is returned, failures included.
 */
package com.solsanix.hsinghaipiano.model

import android.text.TextUtils
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class FeedbackListCoroutine(private val offsetId: String, private val pageSize: Int, private val scene: String, private val sceneId: String) {
    suspend operator fun invoke(): Result<FeedbackMessageBean> {
        val result = UserRepository.listFeedbackMessages(offsetId, pageSize, scene, sceneId)
        if (result is Result.Success) {
            val bean = result.data
            for (feedbackMessageBean in bean.items) {
                // A message with a null or empty video keeps whatever videoPreview it already had.
                if (!TextUtils.isEmpty(feedbackMessageBean.video)) {
                    // OSS snapshot of the video used as its preview image
                    val thumbUrl = feedbackMessageBean.video + "?x-oss-process=video/snapshot,t_7000,f_jpg,w_500,h_500,m_fast,ar_auto"
                    feedbackMessageBean.videoPreview = thumbUrl
                }
            }
        }
        return result
    }

}
