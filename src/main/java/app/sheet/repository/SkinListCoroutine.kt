/*
 * Hands fetchSkinList's response to UserRepository.handleResponse and returns what it yields.
 */
package app.sheet.repository

import network.ApiClient

suspend fun skinListCoroutine() = UserRepository.handleResponse(ApiClient.pianistApi().fetchSkinList())
