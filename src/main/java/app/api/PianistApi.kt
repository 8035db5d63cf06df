/*
 * Declares two multipart POST calls. verifyPiano sends a "seq_no" part and gets PianoVerifyBean.
 * sendVip posts an id and a scene and gets AcceptVipBean. Both routes are compile-time constants
 * in the companion object.
 */
package app.api

import com.solsanix.hsinghaipiano.pojo.AcceptVipBean
import com.solsanix.hsinghaipiano.pojo.PianoVerifyBean
import com.solsanix.hsinghaipiano.pojo.ResponseData
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface PianistApi {

    /**
     * 验证钢琴
     */
    @POST(verifyPianoPath)
    @Multipart
    suspend fun verifyPiano(
        @Part("seq_no") seqNo: RequestBody,
    ): ResponseData<PianoVerifyBean>

    //接受VIP
    @Multipart
    @POST(sendVipPath)
    suspend fun sendVip(
        @Part("id") connectId: RequestBody,
        @Part("scene") scene: RequestBody
    ): ResponseData<AcceptVipBean>

    companion object {
        const val verifyPianoPath = "/pianist/verifyPiano"
        const val sendVipPath = "/pianist/sendVip"
    }
}
