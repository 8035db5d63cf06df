/*
 * Passes fetchMine's response through UserRepository.handleResponse and returns that result.
 */
package app.sheet.repository

import network.ApiClient

suspend fun mineCoroutine() = UserRepository.handleResponse(ApiClient.pianistApi().fetchMine())
