/*
 * Sends a report to reportIllegal with types, content and uid as request bodies, handled by
 * handleResponse.
 */
package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * The order must match reportIllegal's parameters.
 */
suspend fun UserRepository.reportIllegal(types: String, content: String, uid: String) =
        ApiClient.pianistApi().reportIllegal(
                types.toRequestBody(mediaType()),
                content.toRequestBody(mediaType()),
                uid.toRequestBody(mediaType())
        ).let { handleResponse(it) }
