package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * opt and ts go last to match fetchCode's parameter order; a swap still compiles.
 */
suspend fun UserRepository.sendVerifyCode(d: String, p: String, opt: String, ts: String) =
        ApiClient.pianistApi().fetchCode(
                d.toRequestBody(mediaType()),
                p.toRequestBody(mediaType()),
                opt.toRequestBody(mediaType()),
                ts.toRequestBody(mediaType())
        ).let { handleResponse(it) }
