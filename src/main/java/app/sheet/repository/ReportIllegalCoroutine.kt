package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * Each String becomes its own request body via mediaType(), in reportIllegal's parameter order.
 */
suspend fun UserRepository.reportIllegal(reason: String, appIp: String, trackInfo: String) =
        ApiClient.pianistApi().reportIllegal(
                reason.toRequestBody(mediaType()),
                appIp.toRequestBody(mediaType()),
                trackInfo.toRequestBody(mediaType())
        ).let { handleResponse(it) }
