/*
 * Starts account cancellation. For type 1 the user confirms by authorizing through WeChat or QQ,
 * and the platform token goes to the /xhpiano/AccountCancel route. Any other type requests a
 * logoff verification code, and on success the page opens the verify-code screen with the phone
 * and token. A logout event closes this page.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.dialog.AccountCancelDialog
import app.dialog.LoadingDialog
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityAccountCancelBinding
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.CountryCodeData
import com.solsanix.hsinghaipiano.pojo.Result
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastText
import animation.showToastResource
import app.router.ActivityResultCallback
import app.share.OneShare
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.annotation.Autowired
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/AccountCancelInfo")
class AccountCancelActivity : BaseVMActivity<UserViewModel, ActivityAccountCancelBinding>() {

    @Autowired(name = "phone")
    @JvmField
    var phone = ""
    @Autowired(name = "type")
    @JvmField
    var type = 0
    @Autowired(name = "way")
    @JvmField
    var way = ""

    /**
     * Sent with the phone when a code is requested and not changed anywhere in this class.
     */
    private var countryCode = CountryCodeData.getDefaultCountryCode()
    /**
     * Holds -1 until initView records the orientation the activity started in.
     */
    private var initialOrientation = -1

    //微信
    private val WECHAT = "wechat"

    //qq
    private val QQ = "qq"

    private val confirmDialog: AccountCancelDialog by lazy { AccountCancelDialog(this) }

    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun observeData() {
        viewModel.verifyCodeResult.observe(this) { result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success -> {
                    val postcard = ARouter.getInstance().build("/xhpiano/VerifyCodeActivity")
                    val bundle = Bundle()
                    bundle.putString("phone", phone)
                    // verifyType and the token t from the response are forwarded alongside the
                    // phone.
                    bundle.putString("verifyType", result.data.verifyType)
                    bundle.putString("verifyToken", result.data.t)
                    postcard.with(bundle).navigation(this, ActivityResultCallback())
                }

                is Result.Error -> showToastText(result.exception.message)
                else -> {}
            }
        }
    }

    override fun onUserEvent(event: UserEvent) {
        // 退出账号，关闭注销流程页面
        if (UserEvent.LOGOUT == event.msg) {
            finish()
        }
    }

    override fun createBinding(): ActivityAccountCancelBinding {
        return ActivityAccountCancelBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    override fun initData() {
    }

    override fun initView() {
        initialOrientation = resources.configuration.orientation
        // All eight radius values are 6dp, so every corner gets the same rounding on the red43
        // fill.
        binding.accountCancelBt.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.red43))
        binding.backIv.setOnClickListener { finish() }
        binding.accountCancelBt.setOnClickListener {
            // Type 1 confirms by logging in again through WeChat or QQ. Any other type calls
            // for a "logoff" verification code sent to the phone.
            if (type == 1) {
                // The callback is replaced on each tap, so only the latest choice navigates. The
                // chosen way goes both to startAuth and into the bundle.
                confirmDialog.setAccountCancelCallback { way ->
                    startAuth(way) { loginBundle ->
                        val bundle = Bundle()
                        // For WeChat the OneShare bundle's code is used as it is. For QQ,
                        // startAuth repackages access_token under code, so both arrive as
                        // platformToken.
                        bundle.putString("platformToken", loginBundle?.getString("code"))
                        bundle.putString("way", way)
                        ARouter.getInstance().build("/xhpiano/AccountCancel").with(bundle).navigation(this, ActivityResultCallback())
                    }
                }
                confirmDialog.show()
                // Called after show(), with the way extra as its argument.
                confirmDialog.showCancelOptions(way)
            } else {
                viewModel.sendVerifyCode("logoff", phone, countryCode)
            }
        }
    }

    private fun startAuth(way: String, callback: (Bundle?) -> Unit) {
        // A way other than wechat or qq does nothing, so the callback is never called.
        if (way == WECHAT) {
            OneShare.wxLogin { bundle, error ->
                if (bundle != null) callback(bundle) else {
                    loadingDialog.dismiss()
                    showToastText(error)
                }
            }
        } else if (way == QQ) {
            // The QQ listener is registered against this activity, and onActivityResult below
            // hands every result to OneShare.
            OneShare.addListener(this) { bundle, error ->
                if (bundle != null) {
                    val loginBundle = Bundle()
                    loginBundle.putString("code", bundle.getString("access_token"))
                    callback(loginBundle)
                } else {
                    loadingDialog.dismiss()
                    showToastText(error)
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        OneShare.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any difference from the starting orientation locks the screen to landscape. For example,
        // a page started in landscape and rotated to portrait is forced back to landscape.
        if (newConfig.orientation != initialOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        super.onConfigurationChanged(newConfig)
    }
}
