/*
 * Verifies the connected piano by serial number and claims the VIP it grants. Each value is sent
 * as a multipart text part, and each reply passes through handleResponse inside launchRequest, so
 * thrown errors and non-zero codes both end as Result.Error.
 */
package app.sheet.repository

import animation.toRequestBody
import com.solsanix.hsinghaipiano.pojo.AcceptVipBean
import com.solsanix.hsinghaipiano.pojo.PianoVerifyBean
import com.solsanix.hsinghaipiano.pojo.Result
import network.ApiClient

/** The connected piano: its verification by serial number, and the VIP it grants. */
object DeviceRepository : BaseRepository() {

    suspend fun pianoVerify(seqNo: String): Result<PianoVerifyBean> =
        launchRequest { handleResponse(ApiClient.deviceApi().verifyPiano(seqNo.toRequestBody(mediaType()))) }

    suspend fun acceptVip(connectId: String, scene: String): Result<AcceptVipBean> = launchRequest {
        handleResponse(ApiClient.deviceApi().sendVip(connectId.toRequestBody(mediaType()), scene.toRequestBody(mediaType())))
    }
}
