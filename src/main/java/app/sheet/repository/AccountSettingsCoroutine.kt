/*
 * Wraps fetchAccountSettings' response in UserRepository.handleResponse and returns its result.
 */
package app.sheet.repository

import network.ApiClient

suspend fun accountSettingsCoroutine() = UserRepository.handleResponse(ApiClient.pianistApi().fetchAccountSettings())
