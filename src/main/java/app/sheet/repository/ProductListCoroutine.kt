/*
 * Hands fetchProducts' response to UserRepository.handleResponse and returns what it yields.
 */
package app.sheet.repository

import network.ApiClient

suspend fun productListCoroutine() = UserRepository.handleResponse(ApiClient.pianistApi().fetchProducts())
