/*
 * Holds a file with its content type, text, scene, scene id and device, and on invoke forwards all
 * six unchanged to UserRepository.submitFeedback.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository
import java.io.File

class SubmitFeedbackResultCall(
    private val file: File,
    private val contentType: String,
    private val text: String,
    private val scene: String,
    private val sceneId: String,
    private val device: String,
) {

    suspend operator fun invoke() = UserRepository.submitFeedback(
        file, contentType, text, scene, sceneId, device
    )
}
