/*
 * Wraps the user-side server operations (login, registration, account binding, profile, payment,
 * feedback, decorations, skins and upgrade checks) and the locally stored login user as suspend
 * functions on a singleton built on BaseRepository. Every method that returns a Result passes a
 * block to launchRequest. That block calls an unqualified helper, constructs and immediately
 * invokes a continuation object, or builds multipart RequestBody parts itself and passes the raw
 * response to handleResponse. The three local-user methods skip launchRequest and run on
 * Dispatchers.IO, returning plain values. The object declares no fields of its own.
 */
package app.sheet.repository

import animation.toRequestBody
import com.solsanix.hsinghaipiano.pojo.AccountSettingBean
import com.solsanix.hsinghaipiano.pojo.DecorationBean
import com.solsanix.hsinghaipiano.pojo.EmptyDataBean
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageBean
import com.solsanix.hsinghaipiano.pojo.MineBean
import com.solsanix.hsinghaipiano.pojo.PayOrderBean
import com.solsanix.hsinghaipiano.pojo.PhoneUserStateBean
import com.solsanix.hsinghaipiano.pojo.ProductBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SkinBean
import com.solsanix.hsinghaipiano.pojo.UpgradeBean
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.solsanix.hsinghaipiano.pojo.VerifyCodeBean
import network.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 用户数据仓库
 *
 * 提供对登录、账户、个人中心、商品、皮肤和反馈等用户域接口的访问。
 *
 * 网络调用统一使用挂起函数 + [launchRequest] 包装，本地操作统一走 [Dispatchers.IO]。
 */
object UserRepository : BaseRepository() {

    /**
     * Returns Unit rather than a Result, and nothing here catches errors, so any exception from
     * the logout routine propagates to the caller through withContext.
     */
    suspend fun clearLocalUser() {
        withContext(Dispatchers.IO) {
            logoutDbCoroutine()
        }
    }

    /** 查询指定手机号用户状态。 */
    suspend fun queryPhoneUserState(phone: String): Result<PhoneUserStateBean> {
        // The phone string is forwarded unchanged, and unlike the other phone flows no country
        // code is sent.
        return launchRequest {
            phoneCoroutine(phone)
        }
    }

    /** 注册新手机号账户。 */
    suspend fun register(
        phone: String,
        password: String,
        verifyToken: String,
        code: String,
        countryCode: String
    ): Result<EmptyDataBean> {
        // The five String arguments are passed by position, so their order must match the helper's
        // parameters; swapping verifyToken and code would still compile.
        return launchRequest {
            phoneBind(phone, password, verifyToken, code, countryCode)
        }
    }

    /** 提交手机号、密码与验证码，返回用户数据。 */
    suspend fun registerAndLogin(
        phone: String,
        password: String,
        verifyToken: String,
        code: String,
        countryCode: String
    ): Result<UserBean> {
        // Takes the same arguments in the same order as register, but yields Result<UserBean>, so
        // the caller gets user data back that it can pass to saveUser.
        return launchRequest {
            registerPhone(phone, password, verifyToken, code, countryCode)
        }
    }

    /** 上报违规内容。 */
    suspend fun reportContent(types: String, content: String, uid: String): Result<Any?> {
        return launchRequest {
            // All three values are forwarded as plain strings; types is neither parsed nor
            // validated here.
            reportIllegal(types, content, uid)
        }
    }

    /** 创建支付订单。 */
    suspend fun createPayOrder(
        way: String,
        productId: String,
        scene: String,
        type: String
    ): Result<PayOrderBean> {
        return launchRequest {
            // The four values are forwarded in declaration order, and the block's value becomes
            // the PayOrderBean result.
            requestPay(way, productId, scene, type)
        }
    }

    /** 绑定手机号到已登录账户。 */
    suspend fun bindPhone(
        phone: String,
        password: String,
        verifyToken: String,
        code: String,
        countryCode: String
    ): Result<EmptyDataBean> {
        return launchRequest {
            resetPassword(phone, password, verifyToken, code, countryCode)
        }
    }

    /** 各个登录相关场景下获取验证码。 */
    suspend fun requestVerifyCode(
        type: String,
        phone: String,
        countryCode: String,
        id: String
    ): Result<VerifyCodeBean> {
        return launchRequest {
            // No argument is checked for blankness, so an empty phone or id reaches the helper as
            // is.
            sendVerifyCode(type, phone, countryCode, id)
        }
    }

    /** 持久化当前登录用户数据。 */
    suspend fun saveUser(userBean: UserBean) {
        // Storing on Dispatchers.IO keeps the work off the calling thread, and loadUserByState
        // reads on the same dispatcher.
        withContext(Dispatchers.IO) {
            setLoginUser(userBean)
        }
    }

    /** 提交用户反馈消息，可选附带文件。 */
    suspend fun submitFeedback(
        file: File? = null,
        contentType: String?,
        text: String = "",
        scene: String,
        sceneId: String,
        device: String
    ): Result<Any?> {
        return launchRequest {
            // When file is null the part stays null and only the text fields are uploaded.
            // Otherwise the file becomes a form part named file, carrying the file's own name as
            // its filename.
            val part: MultipartBody.Part? = file?.let {
                // A null contentType, or a string OkHttp cannot parse, yields a null media type,
                // so the file body then carries no content type.
                val mediaType = contentType?.toMediaTypeOrNull()
                val body = it.asRequestBody(mediaType)
                MultipartBody.Part.createFormData(
                    "file",
                    it.name,
                    body
                )
            }
            // text defaults to empty but is still sent as its own part, as are scene, sceneId and
            // device; the argument order must match the PianistApi2 declaration.
            val response = ApiClient.pianistApi().submitFeedback(
                part,
                text.toRequestBody(mediaType()),
                scene.toRequestBody(mediaType()),
                sceneId.toRequestBody(mediaType()),
                device.toRequestBody(mediaType())
            )
            // handleResponse is the block's last expression, so its value is what launchRequest
            // receives.
            handleResponse(response)
        }
    }

    /** 按 [way] 解除 [token] 的账户绑定。 */
    suspend fun unbind(token: String, way: String): Result<Any?> {
        return launchRequest {
            // The token and the way are wrapped as two separate RequestBody parts, both using the
            // shared mediaType().
            val response = ApiClient.pianistApi().unbind(
                token.toRequestBody(mediaType()),
                way.toRequestBody(mediaType())
            )
            handleResponse(response)
        }
    }

    /** 将用户资料（昵称、性别、生日、默认头像、本地头像文件）更新到服务端。 */
    suspend fun updateProfile(
        nickname: String,
        gender: String,
        birthday: String,
        defaultAvatar: String,
        file: File? = null
    ): Result<UserBean> {
        return launchRequest {
            // The continuation takes file as its first argument even though the method takes it
            // last. The trailing () invokes it immediately, and the object is never stored.
            UpdateProfileContinuation(
                file,
                nickname,
                gender,
                birthday,
                defaultAvatar
            )()
        }
    }

    /** 上传推送令牌。 */
    suspend fun uploadPushToken(pushToken: String): Result<Any?> {
        return launchRequest {
            // A fresh continuation is built on each call, so nothing carries over between uploads.
            UpdatePushTokenContinuation(pushToken)()
        }
    }

    /** 记录用户的弹奏偏好。 */
    suspend fun saveUserGuide(
        pbasis: String,
        mstyle: String,
        pkind: String
    ): Result<Any?> {
        return launchRequest {
            // The three preference strings are passed in the same order as the parameters.
            UserGuideSetContinuation(pbasis, mstyle, pkind)()
        }
    }

    /** 校验验证码。 */
    suspend fun verifyResetPhoneCode(
        type: String,
        verifyToken: String,
        code: String,
        countryCode: String
    ): Result<Any?> {
        return launchRequest {
            VerifyResetPhoneCodeContinuation(type, verifyToken, code, countryCode)()
        }
    }

    /** 使用 QQ 授权登录。 */
    suspend fun authQQLogin(access_token: String): Result<UserBean> {
        return launchRequest {
            // Unlike bindWechat, the QQ paths build their request inline instead of going through
            // a continuation object.
            val response = ApiClient.pianistApi().loginWithQq(
                access_token.toRequestBody(mediaType()),
            )
            handleResponse(response)
        }
    }

    /** 使用微信授权码登录。 */
    suspend fun authWechatLogin(code: String): Result<UserBean> {
        return launchRequest {
            // Only the authorization code is sent, as a single RequestBody part.
            val response = ApiClient.pianistApi().loginWithWechat(
                code.toRequestBody(mediaType()),
            )
            handleResponse(response)
        }
    }

    /** 将 QQ 绑定到已登录账户。 */
    suspend fun bindQQ(access_token: String): Result<UserBean> {
        return launchRequest {
            val response = ApiClient.pianistApi().bindQq(
                access_token.toRequestBody(mediaType()),
            )
            handleResponse(response)
        }
    }

    /** 将微信绑定到已登录账户。 */
    suspend fun bindWechat(code: String): Result<UserBean> {
        return launchRequest {
            // Binding WeChat goes through a continuation object, whereas bindQQ calls the API
            // directly.
            BindWechatContinuation(code)()
        }
    }

    /** 使用短信验证码登录。 */
    suspend fun loginByCode(
        phone: String,
        code: String,
        countryCode: String
    ): Result<Any?> {
        return launchRequest {
            // The return type is Result<Any?> rather than Result<UserBean>, so callers get no
            // typed user data from a code login.
            CheckAuthCodeContinuation(phone, code, countryCode)()
        }
    }

    /** 查询最新版本，判断是否需要升级。 */
    suspend fun checkUpgrade(): Result<UpgradeBean> {
        return launchRequest {
            // The first pair of parentheses constructs the argument-less continuation and the
            // second invokes it.
            CheckUpgradeContinuation()()
        }
    }

    /** 使用 [id] 对应的装饰。 */
    suspend fun decorate(id: String): Result<Any?> {
        return launchRequest {
            DecorateContinuation(id)()
        }
    }

    /** 分页拉取反馈消息。 */
    suspend fun listFeedbackMessages(
        offsetId: String,
        page_size: Int,
        scene: String,
        sceneId: String
    ): Result<FeedbackMessageBean> {
        return launchRequest {
            // page_size is the only non-String argument and is forwarded as an Int, in the same
            // position it has here.
            FeedbackListContinuation(offsetId, page_size, scene, sceneId)()
        }
    }

    /** 加载当前用户的账户设置。 */
    suspend fun loadAccountSettings(): Result<AccountSettingBean> {
        return launchRequest {
            accountSettingsCoroutine()
        }
    }

    /** 加载当前登录用户拥有的装饰。 */
    suspend fun loadDecoration(): Result<DecorationBean> {
        return launchRequest {
            decorationListCoroutine()
        }
    }

    /** 按 [loginState] 加载本地保存的用户。 */
    suspend fun loadUserByState(loginState: Int = 1): UserBean? {
        // loginState defaults to 1. The result is nullable and, unlike the network calls, is not
        // wrapped in Result.
        return withContext(Dispatchers.IO) {
            loginUserCoroutine(loginState)
        }
    }

    /** 加载"我的"页面数据。 */
    suspend fun loadMine(): Result<MineBean> {
        return launchRequest {
            mineCoroutine()
        }
    }

    /** 加载可购买的商品列表。 */
    suspend fun loadProducts(): Result<ProductBean> {
        return launchRequest {
            productListCoroutine()
        }
    }

    /** 加载当前登录用户拥有的皮肤。 */
    suspend fun loadSkins(): Result<SkinBean> {
        return launchRequest {
            skinListCoroutine()
        }
    }

    /** 通过手机号 + 密码登录。 */
    suspend fun loginByPassword(
        phone: String,
        password: String,
        countryCode: String
    ): Result<UserBean> {
        return launchRequest {
            // Returns Result<UserBean>, like registerAndLogin, so the caller can follow it with
            // saveUser.
            loginPhoneCoroutine(phone, password, countryCode)
        }
    }

    /** 注销 [token] 的账户。 */
    suspend fun logoff(
        token: String,
        tToken: String,
        way: String
    ): Result<Any?> {
        return launchRequest {
            // token, tToken and way are forwarded in that order.
            logoffCoroutine(token, tToken, way)
        }
    }

    /** 使 [token] 失效。 */
    suspend fun revokeToken(token: String = ""): Result<Any?> {
        return launchRequest {
            // Only the token is sent. The locally stored user is left for clearLocalUser, which
            // this method does not call.
            logoutCoroutine(token)
        }
    }
}
