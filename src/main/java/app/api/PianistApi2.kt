/*
 * Declares the HTTP calls that a Retrofit client implements for the piano app's accounts, login,
 * account binding, payment, feedback, upgrade checks and decorations. Every write call is a
 * multipart POST that takes its text fields as RequestBody values the caller builds. Every read
 * call is a GET that carries at most query parameters. Each method is a suspend function that
 * returns the server's ResponseData envelope around a typed payload, so callers run it from a
 * coroutine and unpack the envelope themselves. The companion repeats each endpoint path as a
 * string constant, next to a few other string values.
 */
package app.api

import com.solsanix.hsinghaipiano.pojo.AccountSettingBean
import com.solsanix.hsinghaipiano.pojo.DecorationBean
import com.solsanix.hsinghaipiano.pojo.EmptyDataBean
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageBean
import com.solsanix.hsinghaipiano.pojo.MineBean
import com.solsanix.hsinghaipiano.pojo.PayOrderBean
import com.solsanix.hsinghaipiano.pojo.PhoneUserStateBean
import com.solsanix.hsinghaipiano.pojo.ProductBean
import com.solsanix.hsinghaipiano.pojo.ResponseData
import com.solsanix.hsinghaipiano.pojo.SkinBean
import com.solsanix.hsinghaipiano.pojo.UpgradeBean
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.solsanix.hsinghaipiano.pojo.VerifyCodeBean

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 钢琴应用的 Retrofit 接口。
 * API 路径常量集中声明在 companion object 中。
 */
interface PianistApi2 {

    /**
     * birthday is sent under the "birthday" part name. The unnamed file part must
     * be a MultipartBody.Part that carries its own name and headers. When it is null, Retrofit
     * leaves it out and the body holds only the four named parts.
     */
    @POST("/pianist/updateUserInfo")
    @Multipart
    suspend fun updateProfile(@Part("nickname") nickname: RequestBody,
                              @Part("gender") gender: RequestBody,
                              @Part("birthday") birthday: RequestBody,
                              @Part("default_avatar") avatar: RequestBody,
                              @Part file: MultipartBody.Part? = null): ResponseData<UserBean>

    /**
     * The attachment comes first and is nullable with a default, so callers who pass the other
     * four by name can leave it out. When it is null, Retrofit writes no part for it and the body
     * holds only the four named text fields.
     */
    @POST("/pianist/submitFeedback")
    @Multipart
    suspend fun submitFeedback(@Part file: MultipartBody.Part? = null,
                               @Part("text") text: RequestBody,
                               @Part("scene") scene: RequestBody,
                               @Part("scene_id") sceneId: RequestBody,
                               @Part("device") device: RequestBody): ResponseData<Any>

    /**
     * The path starts with "/", so Retrofit resolves it from the host root. Any path segment in
     * the client's base URL is dropped, and this holds for every endpoint here.
     */
    @POST("/auth/phone")
    @Multipart
    suspend fun checkPhoneState(@Part("phone") phone: RequestBody): ResponseData<PhoneUserStateBean>

    /**
     * The payload type is Any, so whatever the converter makes of the data field stays untyped.
     * Callers can rely only on the envelope.
     */
    @POST("/auth/verifyAuthCode")
    @Multipart
    suspend fun verifyAuthCode(@Part("phone") phone: RequestBody,
                               @Part("code") code: RequestBody,
                               @Part("country_code") countryCode: RequestBody): ResponseData<Any>

    /**
     * The session token goes in a form part named "token", not in a header.
     */
    @POST("/auth/logout")
    @Multipart
    suspend fun logout(@Part("token") token: RequestBody): ResponseData<Any>

    /**
     * This takes no arguments, so the request carries only what the shared Retrofit and OkHttp
     * client adds to every call.
     */
    @GET("/pianist/checkUpgrade")
    suspend fun checkUpgrade(): ResponseData<UpgradeBean>

    @POST("/auth/phoneReg")
    @Multipart
    suspend fun registerPhone(@Part("phone") phone: RequestBody,
                              @Part("password") pwd: RequestBody,
                              @Part("t") t: RequestBody,
                              @Part("code") code: RequestBody,
                              @Part("country_code") countryCode: RequestBody): ResponseData<UserBean>

    /**
     * All three parts are non-null RequestBody values, so every request sends all three fields.
     */
    @POST("/pianist/userGuideSet")
    @Multipart
    suspend fun saveUserGuide(@Part("pbasis") pbasis: RequestBody,
                              @Part("mstyle") mstyle: RequestBody,
                              @Part("pkind") pkind: RequestBody): ResponseData<Any>

    /**
     * None of the four parts is nullable, so the caller must supply a body for each one, id
     * included, on every request.
     */
    @POST("/auth/fetchCode")
    @Multipart
    suspend fun fetchCode(@Part("type") type: RequestBody,
                          @Part("phone") phone: RequestBody,
                          @Part("country_code") countryCode: RequestBody,
                          @Part("id") id: RequestBody): ResponseData<VerifyCodeBean>

    /**
     * Unlike logoff, this sends only tToken and way, with no "token" part.
     */
    @POST("/auth/unbind")
    @Multipart
    suspend fun unbind(@Part("tToken") tToken: RequestBody,
                       @Part("way") way: RequestBody): ResponseData<Any>

    /**
     * This is the only call that returns a PayOrderBean. The four fields travel as multipart text
     * parts, not as query parameters.
     */
    @POST("/pianist/requestPay")
    @Multipart
    suspend fun requestPay(@Part("way") way: RequestBody,
                           @Part("product_id") product_id: RequestBody,
                           @Part("scene") scene: RequestBody,
                           @Part("type") type: RequestBody): ResponseData<PayOrderBean>

    /**
     * The single push_token part is the whole request body.
     */
    @POST("/pianist/updatePushToken")
    @Multipart
    suspend fun updatePushToken(@Part("push_token") push_token: RequestBody): ResponseData<Any>

    /**
     * Retrofit URL-encodes each query value and writes page_size as its decimal text. For example,
     * offset_id "0", page_size 20, scene "a" and scene_id "1" give
     * ?offset_id=0&page_size=20&scene=a&scene_id=1.
     */
    @GET("/pianist/feedbackList")
    suspend fun fetchFeedbackList(@Query("offset_id") offset_id: String,
                                  @Query("page_size") page_size: Int,
                                  @Query("scene") scene: String,
                                  @Query("scene_id") scene_id: String): ResponseData<FeedbackMessageBean>

    @GET("/pianist/accountSettings")
    suspend fun fetchAccountSettings(): ResponseData<AccountSettingBean>

    @POST("/auth/qqLogin")
    @Multipart
    suspend fun loginWithQq(@Part("access_token") access_token: RequestBody): ResponseData<UserBean>

    @POST("/pianist/phoneBind")
    @Multipart
    suspend fun bindPhone(@Part("phone") phone: RequestBody,
                          @Part("password") password: RequestBody,
                          @Part("t") t: RequestBody,
                          @Part("code") code: RequestBody,
                          @Part("country_code") country_code: RequestBody): ResponseData<EmptyDataBean>

    @GET("/pianist/decorations")
    suspend fun fetchDecorations(): ResponseData<DecorationBean>
    /**
     * Same five field names as registerPhone, but the payload is EmptyDataBean, not a UserBean.
     */
    @POST("/auth/resetPassword")
    @Multipart
    suspend fun resetPassword(@Part("phone") phone: RequestBody,
                              @Part("password") password: RequestBody,
                              @Part("t") t: RequestBody,
                              @Part("code") code: RequestBody,
                              @Part("country_code") countryCode: RequestBody): ResponseData<EmptyDataBean>

    @GET("/pianist/skinList")
    suspend fun fetchSkinList(): ResponseData<SkinBean>

    /**
     * This is the only endpoint under /learner, not /pianist or /auth. The reportIllegalPath
     * constant must keep that prefix in step.
     */
    @POST("/learner/reportIllegal")
    @Multipart
    suspend fun reportIllegal(@Part("types") types: RequestBody,
                              @Part("content") content: RequestBody,
                              @Part("uid") uid: RequestBody): ResponseData<Any>

    @GET("/pianist/products")
    suspend fun fetchProducts(): ResponseData<ProductBean>

    /**
     * This shares the access_token field with loginWithQq, but it posts to /pianist, not /auth.
     * Both return a UserBean.
     */
    @POST("/pianist/bindQQ")
    @Multipart
    suspend fun bindQq(@Part("access_token") access_token: RequestBody): ResponseData<UserBean>

    @POST("/pianist/bindWechat")
    @Multipart
    suspend fun bindWechat(@Part("code") code: RequestBody): ResponseData<UserBean>

    /**
     * This sends only phone, password and country_code, with no code or t field, unlike the
     * register, bind and reset calls.
     */
    @POST("/auth/phoneLogin")
    @Multipart
    suspend fun loginWithPhone(@Part("phone") phone: RequestBody,
                               @Part("password") password: RequestBody,
                               @Part("country_code") country_code: RequestBody): ResponseData<UserBean>

    @POST("/auth/wechatLogin")
    @Multipart
    suspend fun loginWithWechat(@Part("code") code: RequestBody): ResponseData<UserBean>

    /**
     * This call has no phone part. It sends type, t, code and country_code only.
     */
    @POST("/pianist/verifyResetPhoneCode")
    @Multipart
    suspend fun verifyResetPhoneCode(@Part("type") type: RequestBody,
                                     @Part("t") t: RequestBody,
                                     @Part("code") code: RequestBody,
                                     @Part("country_code") country_code: RequestBody): ResponseData<Any>

    @GET("/pianist/mine")
    suspend fun fetchMine(): ResponseData<MineBean>

    /**
     * logoff sends both token and tToken, plus way. That makes it the superset of the fields that
     * logout and unbind send.
     */
    @POST("/auth/logoff")
    @Multipart
    suspend fun logoff(@Part("token") token: RequestBody,
                       @Part("tToken") tToken: RequestBody,
                       @Part("way") way: RequestBody): ResponseData<Any>

    /**
     * The id is passed as a String query value. For example, "5" requests /pianist/decorate?id=5.
     * The GET returns an untyped payload.
     */
    @GET("/pianist/decorate")
    suspend fun decorate(@Query("id") id: String): ResponseData<Any>

    companion object {
        const val minePath = "/pianist/mine"
        const val feedbackListPath = "/pianist/feedbackList"
        const val submitFeedbackPath = "/pianist/submitFeedback"
        const val updatePushTokenPath = "/pianist/updatePushToken"
        const val skinListPath = "/pianist/skinList"
        const val reportIllegalPath = "/learner/reportIllegal"
        const val productsPath = "/pianist/products"
        const val decorationsPath = "/pianist/decorations"
        const val decoratePath = "/pianist/decorate"
        const val checkUpgradePath = "/pianist/checkUpgrade"
        const val authPhonePath = "/auth/phone"
        const val phoneLoginPath = "/auth/phoneLogin"
        const val phoneRegPath = "/auth/phoneReg"
        const val resetPasswordPath = "/auth/resetPassword"
        const val fetchCodePath = "/auth/fetchCode"
        const val REGISTER = "register"
        const val RESET = "reset"
        const val BIND = "bind"
        const val RESET_PHONE = "resetPhone"
        const val RE_BIND = "reBind"
        const val LOGOFF = "logoff"
        const val verifyAuthCodePath = "/auth/verifyAuthCode"
        const val verifyResetPhoneCodePath = "/pianist/verifyResetPhoneCode"
        const val authLogoutPath = "/auth/logout"
        const val authLogoffPath = "/auth/logoff"

        const val unbindPath = "/auth/unbind"
        const val qqLoginPath = "/auth/qqLogin"
        const val wechatLoginPath = "/auth/wechatLogin"
        const val updateUserInfoPath = "/pianist/updateUserInfo"
        const val requestPayPath = "/pianist/requestPay"

        const val accountSettingsPath = "/pianist/accountSettings"

        const val userGuideSetPath = "/pianist/userGuideSet"
        const val phoneBindPath = "/pianist/phoneBind"

        // The "QQ" stays uppercase, as in the bindQq annotation, because the two strings must
        // match exactly to name the same endpoint.
        const val bindQqPath = "/pianist/bindQQ"
        const val bindWechatPath = "/pianist/bindWechat"

    }
}
