/*
 * Passes fetchDecorations' response through UserRepository.handleResponse and returns the outcome.
 */
package app.sheet.repository

import network.ApiClient

suspend fun decorationListCoroutine() = UserRepository.handleResponse(ApiClient.pianistApi().fetchDecorations())
