/*
 * Exposes account, login, payment, feedback, decoration and profile operations to the UI through
 * MutableLiveData fields instead of return values. Most public methods start a coroutine with the
 * inherited launch, run a repository call or an invokable task object on Dispatchers.IO, and then
 * assign the Result to one field that observers watch. A field keeps only its latest value, so
 * when several calls share a field, the call that finishes last wins. logoutLocal and saveUserBean
 * block with runBlocking instead, and loadCountryList parses bundled asset files directly on the
 * calling thread.
 */
package com.solsanix.hsinghaipiano.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import animation.readStreamAsString
import animation.tryRun
import app.sheet.repository.UserRepository
import app.sheet.repository.phoneBind
import app.sheet.repository.registerPhone
import app.sheet.repository.reportIllegal
import app.sheet.repository.requestPay
import app.sheet.repository.resetPassword
import com.google.gson.reflect.TypeToken
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.pojo.AccountSettingBean
import com.solsanix.hsinghaipiano.pojo.CountryBean
import com.solsanix.hsinghaipiano.pojo.CountryCodeListBean
import com.solsanix.hsinghaipiano.pojo.DecorationBean
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import com.solsanix.hsinghaipiano.pojo.EmptyDataBean
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageBean
import com.solsanix.hsinghaipiano.pojo.MineBean
import com.solsanix.hsinghaipiano.pojo.PayOrderBean
import com.solsanix.hsinghaipiano.pojo.PhoneUserStateBean
import com.solsanix.hsinghaipiano.pojo.ProductBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UpgradeBean
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.solsanix.hsinghaipiano.pojo.VerifyCodeBean
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File

class UserViewModel: BaseViewModel() {

    /**
     * Shared by loginPhone, authQQLogin and authWechatLogin, so an observer sees only the latest
     * login outcome and cannot tell which method produced it.
     */
    val userLoginResult = MutableLiveData<Result<UserBean>>()

    val phoneUserState = MutableLiveData<Result<PhoneUserStateBean>>()

    /**
     * Holds a bare UserBean rather than a Result wrapper, so this field carries no failure state.
     */
    val userInfo = MutableLiveData<UserBean>()

    val mineData = MutableLiveData<Result<MineBean>>()

    val products = MutableLiveData<Result<ProductBean>>()

    val logoutResult = MutableLiveData<Result<Any?>>()

    val logoffResult = MutableLiveData<Result<Any?>>()

    val unbindResult = MutableLiveData<Result<Any?>>()

    val registerResult = MutableLiveData<Result<UserBean>>()

    val phoneBindResult = MutableLiveData<Result<EmptyDataBean>>()

    /**
     * Shared by bindQQ and bindWechat; the last one to finish overwrites the other.
     */
    val bindResult = MutableLiveData<Result<UserBean>>()

    val resetPasswordResult = MutableLiveData<Result<EmptyDataBean>>()

    /**
     * Nothing in this class assigns this field; sendVerifyCode passes the whole view model to
     * sendVerifyCodeLauncher instead.
     */
    val verifyCodeResult = MutableLiveData<Result<VerifyCodeBean>>()

    val checkAuthCodeResult = MutableLiveData<Result<Any?>>()

    val verifyResetPhoneResult = MutableLiveData<Result<Any?>>()

    val feedbackList = MutableLiveData<Result<FeedbackMessageBean>>()

    val payOrder = MutableLiveData<Result<PayOrderBean>>()

    val submitFeedbackResult = MutableLiveData<Result<Any?>>()

    val accountSettings = MutableLiveData<Result<AccountSettingBean>>()

    val updateProfileResult = MutableLiveData<Result<UserBean>>()

    val userGuideResult = MutableLiveData<Result<Any?>>()

    /**
     * A plain nullable list rather than a Result; loadCountryList stores an empty list when the
     * parsed JSON is null.
     */
    val countryList = MutableLiveData<List<CountryBean>?>()

    val reportResult = MutableLiveData<Result<Any>>()

    val decorationList = MutableLiveData<Result<DecorationBean>>()

    val decorateResult = MutableLiveData<Result<Any?>>()

    val upgradeInfo = MutableLiveData<Result<UpgradeBean>>()

    fun loadUserInfo() {
        launch {
            // Assigned inside launch without an IO switch, like updateProfile, userGuideSet and
            // getAccountSettings; LiveData requires setting value on the main thread, so launch
            // must run its block there.
            userInfo.value = UserRepository.loadUserByState()
        }
    }

    fun getMineData() {
        launch {
            // The IO hop moves the work off the thread that assigns mineData.value afterwards,
            // which LiveData requires to be the main thread.
            val mineBean = withContext(Dispatchers.IO) {
                // MineDataCoroutine is built first and then invoked with (), which returns the
                // Result; the other task objects follow the same construct-then-invoke pattern.
                MineDataCoroutine()()
            }
            mineData.value = mineBean
        }
    }

    fun getProducts() {
        launch {
            val productBean = withContext(Dispatchers.IO) {
                UserRepository.loadProducts()
            }
            products.value = productBean
        }
    }

    fun loginPhone(phone: String, password: String, countryCode: String){
        launch {
            val bean = withContext(Dispatchers.IO) {
                LoginPhoneCoroutine(phone, password, countryCode)()
            }
            userLoginResult.value = bean
        }
    }

    /**
     * All three arguments may be null and are passed unchanged to LogoffCoroutine.
     */
    fun logoff(token:String?, tToken:String?, way: String?){
        launch {
            val logoffBean = withContext(Dispatchers.IO) {
                LogoffCoroutine(token, tToken, way)()
            }
            logoffResult.value = logoffBean
        }
    }

    fun logout(){
        launch {
            val logoutBean = withContext(Dispatchers.IO) {
                LogoutCoroutine()()
            }
            logoutResult.value = logoutBean
        }
    }

    // Clears the locally stored login synchronously
    fun logoutLocal(){
        // The calling thread waits here until LogoutDbCoroutine returns, and no LiveData is
        // updated, so callers depend on call order rather than on an observer to see the cleared
        // state.
        runBlocking {
            LogoutDbCoroutine()()
        }
    }

    fun phone(phone: String){
        launch {
            val phoneUserStateBean = withContext(Dispatchers.IO){
                PhoneCoroutine(phone)()
            }
            phoneUserState.value  = phoneUserStateBean
        }
    }

    fun phoneBind(phone: String, password: String, verifyToken: String, code: String, countryCode: String) {
        launch {
            val phoneBindBean = withContext(Dispatchers.IO){
                UserRepository.phoneBind(phone, password, verifyToken, code, countryCode)
            }
            phoneBindResult.value = phoneBindBean
        }
    }

    fun registerPhone(phone: String, password: String, verifyToken: String, code: String, countryCode: String) {
        launch {
            val userBean = withContext(Dispatchers.IO){
                UserRepository.registerPhone(phone, password, verifyToken, code, countryCode)
            }
            registerResult.value = userBean
        }
    }

    fun reportIllegal(types:String, content:String, uid:String){
        launch {
            val resultBean = withContext(Dispatchers.IO){
                UserRepository.reportIllegal(types, content, uid)
            }
            reportResult.value = resultBean
        }
    }

    /**
     * With the defaults, requestPay("x", "7") sends scene "popup" and type "link"; the resulting
     * order reaches the UI only through payOrder.
     */
    fun requestPay(way: String, productId: String, scene: String = "popup", type: String = "link"){
        launch {
            val payOrderBean = withContext(Dispatchers.IO) {
                UserRepository.requestPay(way, productId , scene, type)
            }
            payOrder.value = payOrderBean
        }
    }

    fun resetPassword(phone: String, password: String, verifyToken: String, code: String, countryCode: String) {
        launch {
            val emptyDataBean = withContext(Dispatchers.IO){
                UserRepository.resetPassword(phone, password, verifyToken, code, countryCode)
            }
            resetPasswordResult.value = emptyDataBean
        }
    }

    /**
     * A null token is not rejected here; it is passed to AuthQqLoginResultCall as is.
     */
    fun authQQLogin(token: String?){
        launch {
            val bean = withContext(Dispatchers.IO){
                AuthQqLoginResultCall(token)()
            }
            userLoginResult.value = bean
        }
    }

    fun authWechatLogin(token: String?){
        launch {
            val bean = withContext(Dispatchers.IO){
                AuthWechatLoginResultCall(token)()
            }
            userLoginResult.value = bean
        }
    }

    // Stores the logged-in user synchronously
    fun saveUserBean(userBean:UserBean){
        // runBlocking makes the caller wait until setLoginUserTask completes, so a read of the
        // stored user right after this call sees the new bean.
        runBlocking {
            setLoginUserTask(userBean)
        }
    }

    fun bindQQ(token: String?){
        launch {
            val bean = withContext(Dispatchers.IO){
                BindQqResultCall(token)()
            }
            bindResult.value = bean
        }
    }

    /**
     * The default device is read from DeviceInfo.deviceInfo each time the method is called without
     * that argument, not once at class load.
     */
    fun submitFeedback(imageFile: File? = null, contentType: String? = null, text: String = "", scene: String = "setting", sceneId: String = "0", device: String = DeviceInfo.deviceInfo){
        launch {
            val resultBean = withContext(Dispatchers.IO){
                UserRepository.submitFeedback(imageFile, contentType, text, scene, sceneId, device)
            }
            submitFeedbackResult.value = resultBean
        }
    }

    fun bindWechat(token: String?){
        launch {
            val bean = withContext(Dispatchers.IO){
                BindWechatResultCall(token)()
            }
            bindResult.value = bean
        }
    }

    fun checkAuthCode(phone: String, code: String, countryCode: String){
        launch {
            val emptyDataBean = withContext(Dispatchers.IO){
                CheckAuthCodeResultCall(phone, code, countryCode)()
            }
            checkAuthCodeResult.value = emptyDataBean
        }
    }

    fun unbind(token: String?, way: String){
        launch {
            val emptyDataBean = withContext(Dispatchers.IO){
                UnbindResultCall(token, way)()
            }
            unbindResult.value = emptyDataBean
        }
    }

    fun checkUpgrade(){
        launch {
            val resultBean = withContext(Dispatchers.IO){
                UserRepository.checkUpgrade()
            }
            upgradeInfo.value = resultBean
        }
    }

    fun updateProfile(nickname: String, gender: String, birthday: String, defaultAvatar: String, avatar: File? = null){
        launch {
            // The repository result goes straight into updateProfileResult, with no Dispatchers.IO
            // switch around it.
            updateProfileResult.value = UserRepository.updateProfile(nickname, gender, birthday, defaultAvatar, avatar)
        }
    }

    fun decorate(id: Int){
        launch {
            val emptyDataBean = withContext(Dispatchers.IO){
                DecorateResultCoroutine(id)()
            }
            decorateResult.value = emptyDataBean
        }
    }

    /**
     * Called with only an offsetId, it requests 20 items for scene "setting" and sceneId "0".
     */
    fun feedbackList(offsetId:String, size: Int = 20, scene: String = "setting", sceneId: String = "0"){
        launch {
            val resultBean = withContext(Dispatchers.IO){
                FeedbackListCoroutine(offsetId, size, scene, sceneId)()
            }
            feedbackList.value = resultBean
        }
    }

    fun uploadPushToken(pushToken: String) {
        launch {
            // The task's result is discarded and no field is set, so the outcome of the upload
            // cannot be observed through this view model.
            UpdatePushTokenTask(pushToken)()
        }
    }

    fun userGuideSet(pbasis: String, mstyle: String, pkind: String){
        launch {
            userGuideResult.value = UserRepository.saveUserGuide(pbasis, mstyle, pkind)
        }
    }

    fun getAccountSettings() {
        launch {
            accountSettings.value = UserRepository.loadAccountSettings()
        }
    }

    fun verifyResetPhoneCode(type: String, verifyToken: String, code: String, countryCode: String){
        launch {
            val emptyDataBean = withContext(Dispatchers.IO){
                UserRepository.verifyResetPhoneCode(type, verifyToken, code, countryCode)
            }
            verifyResetPhoneResult.value = emptyDataBean
        }
    }

    // Reads the bundled country code list matching the device locale
    fun loadCountryList() {
        tryRun {
            // The Chinese list is used only when the locale is non-empty and contains "zh"; for
            // example "zh_CN" selects zh_country_list.json, while "en_US" or an empty locale
            // selects en_country_list.json.
            val countryListJson = if (!TextUtils.isEmpty(DeviceInfo.locale) && DeviceInfo.locale.contains("zh")) {
                App.application.assets.open("zh_country_list.json").readStreamAsString()
            } else {
                App.application.assets.open("en_country_list.json").readStreamAsString()
            }

            // The Gson TypeToken only supplies the generic List type; Moshi does the parsing, and
            // each call builds a new Moshi instance.
            val type = object : TypeToken<List<CountryCodeListBean>>() {}.type
            val list = Moshi.Builder().build().adapter<List<CountryCodeListBean>>(type).fromJson(countryListJson)
            val result = ArrayList<CountryBean>()
            // Flattens the grouped JSON into one list in file order; for example, groups holding 3
            // and 2 countries produce 5 CountryBean entries, with the 3 from the first group
            // listed first.
            list?.forEach {
                it.data.forEach { country ->
                    result.add(country)
                }
            }
            // Set synchronously on the calling thread, so loadCountryList must be called from the
            // main thread, because LiveData allows value to be set only there.
            countryList.value = result
        }
    }

    fun getDecorationList() {
        launch {
            val decoBean = withContext(Dispatchers.IO) {
                DecorationListCoroutine()()
            }
            decorationList.value = decoBean
        }
    }

    fun sendVerifyCode(type: String, phone: String, countryCode: String){
        launch {
            // Hands this view model, not a single field, to sendVerifyCodeLauncher, so this method
            // itself assigns nothing.
            sendVerifyCodeLauncher(type, this@UserViewModel, phone, countryCode)
        }
    }
}
