package app.sheet.repository

import animation.toRequestBody
import com.solsanix.hsinghaipiano.pojo.PayOrderBean
import com.solsanix.hsinghaipiano.pojo.Result
import network.ApiClient

object PayRepository : BaseRepository() {

    /** Orders [productId] to be paid by [way] (PayApi.unionWay, alipayWay, wechatWay), with no discount code. */
    suspend fun requestPay(way: String, productId: String): Result<PayOrderBean> = launchRequest {
        handleResponse(ApiClient.payApi().requestPay(way.toRequestBody(mediaType()), productId.toRequestBody(mediaType()), "".toRequestBody(mediaType())))
    }
}
