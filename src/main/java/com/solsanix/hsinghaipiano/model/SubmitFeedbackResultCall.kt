package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository
import java.io.File

class SubmitFeedbackResultCall(
    private val file: File,
    private val content: String,
    private val contact: String,
    private val category: String,
    private val appVersion: String,
    private val systemInfo: String,
) {

    /**
     * All six arguments are positional, and five are Strings, so reordering them still compiles
     * but swaps their values.
     */
    suspend operator fun invoke() = UserRepository.submitFeedback(
        file, content, contact, category, appVersion, systemInfo
    )
}
