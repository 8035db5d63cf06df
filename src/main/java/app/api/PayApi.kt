/*
 * Declares one multipart POST that asks the server for a payment order from a payment way, a
 * product id and a discount code, returning PayOrderBean. The companion object holds the route and
 * the three way strings callers pass.
 */
package app.api

import com.solsanix.hsinghaipiano.pojo.PayOrderBean
import com.solsanix.hsinghaipiano.pojo.ResponseData
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface PayApi {

    @POST(requestPayPath)
    @Multipart
    suspend fun requestPay(
        @Part(value = "way") way: RequestBody,//支付方式 union alipay wechat
        @Part(value = "product_id") productId: RequestBody,//商品ID
        @Part(value = "code") code: RequestBody,//优惠码
    ): ResponseData<PayOrderBean>

    companion object {
        const val requestPayPath = "/pianist/requestPay"

        /**银联*/
        const val unionWay = "union"

        /**支付宝*/
        const val alipayWay = "alipay"

        /**微信*/
        const val wechatWay = "wechat"
    }

}
