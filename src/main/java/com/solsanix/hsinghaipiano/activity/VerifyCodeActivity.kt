/*
 * Checks an SMS verification code for a phone number and routes to the next step of the flow named
 * by verifyType. A completed input goes either to verifyResetPhoneCode or to checkAuthCode,
 * depending on the type. The matching observer then dismisses the loading dialog, navigates and
 * finishes this screen. A 60-second countdown locks the resend button, and a successful resend
 * restarts it and replaces verifyToken. The fields code, verifyToken and isRebinding carry state
 * from the click handlers to the observers.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.text.TextUtils
import animation.runIfAttached
import animation.showToastText
import animation.showToastResource
import animation.subscribeSafely
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityVerifyCodeLoginBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.CountryCodeData
import com.solsanix.hsinghaipiano.pojo.Result
import app.dialog.LoadingDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback

@Route(path = "/xhpiano/VerifyCodeActivity")
class VerifyCodeActivity : BaseVMActivity<UserViewModel, ActivityVerifyCodeLoginBinding>() {

    @Autowired(name = "phone")
    @JvmField
    var phone: String = ""

    @Autowired(name = "verifyType")
    @JvmField
    var verifyType: String = ""

    @Autowired(name = "verifyToken")
    @JvmField
    var verifyToken: String = ""

    @Autowired(name = "uid")
    @JvmField
    var uid: String = ""

    /**
     * Holds the last completed input, so the checkAuthCode success branch can forward it to the
     * next screen.
     */
    private var code = ""
    /**
     * Not reassigned anywhere in this class, so every request sends the default country code.
     */
    private var countryCode = CountryCodeData.getDefaultCountryCode()
    /**
     * Kept so that a new countdown, or destroying the screen, can cancel the running one. This
     * keeps two timers from writing to the same view.
     */
    private var resendTimer: Disposable? = null
    /**
     * Set when a "reBind" code is submitted. Its success then only closes this screen instead of
     * opening BindNewPhoneActivity.
     */
    private var isRebinding = false

    /**
     * Created on first use and shared by all requests. Each observer dismisses it once its result
     * arrives.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun createViewModel(): UserViewModel {
        return getViewModel<UserViewModel>()
    }

    override fun createBinding(): ActivityVerifyCodeLoginBinding {
        return ActivityVerifyCodeLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        bindClickListeners()
    }

    override fun initData() {
        // Starts the lock immediately, assuming a code was already sent before this screen opened.
        startCountdown()
    }

    override fun observeData() {
        viewModel.checkAuthCodeResult.observe(this) {
            loadingDialog.dismiss()
            when (it) {
                is Result.Success -> {
                    // Only types that reach checkAuthCode matter here, because "resetPhone" and
                    // "reBind" take the other request. Any unmapped type yields an empty path, and
                    // the user stays on this screen.
                    val uri = when (verifyType) {
                        "register", "bind" -> "/xhpiano/SettingPasswordActivity"
                        "reset" -> "/xhpiano/ForgetPasswordActivity"
                        "logoff" -> "/xhpiano/AccountCancel"
                        else -> ""
                    }
                    if (TextUtils.isEmpty(uri)) {
                        this.showToastText("unknown uri path")
                        return@observe
                    }
                    ARouter.getInstance().build(uri).with(Bundle().apply {
                        putString("phone", phone)
                        putString("verifyToken", verifyToken)
                        putString("code", code)
                        putString("verifyType", verifyType)
                    }).navigation(this, ActivityResultCallback())
                    // Finishing removes the code screen from the back stack once the next step has
                    // opened.
                    finish()
                }

                is Result.Error -> {
                    this.showToastText(it.exception.message)
                }
            }
        }

        viewModel.verifyCodeResult.observe(this) {
            loadingDialog.dismiss()
            when (it) {
                is Result.Success -> {
                    // Stores the token from the resend response. Later verifyResetPhoneCode calls
                    // then send the newest token rather than the routed one.
                    startCountdown()
                    verifyToken = it.data.t
                }

                is Result.Error -> {
                    this.showToastText(it.exception.message)
                }
            }
        }

        viewModel.verifyResetPhoneResult.observe(this) {
            when (it) {
                is Result.Success -> {

                    // For "resetPhone" the flow continues to binding a new number with uid. For
                    // "reBind" the screen simply closes.
                    if (!isRebinding) {
                        ARouter.getInstance().build("/xhpiano/BindNewPhoneActivity").with(Bundle().apply {
                            putString("uid", uid)
                        }).navigation(this, ActivityResultCallback())
                    }
                    finish()
                }

                is Result.Error -> {
                    this.showToastText(it.exception.message)
                }
            }
            // Unlike the other two observers, the dialog is dismissed only after the result has
            // been handled.
            loadingDialog.dismiss()
        }
    }

    fun bindClickListeners() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.verifyEditText.setOnInputCompleteListener {
            binding.verifyEditText.hideSoftInput()
            code = it

            loadingDialog.show()

            // Both phone-change types go through verifyResetPhoneCode and differ only in their
            // first argument. Every other type is checked with checkAuthCode.
            if (verifyType == "resetPhone") {
                viewModel.verifyResetPhoneCode("co", verifyToken, it, countryCode)
            } else if (verifyType == "reBind") {
                viewModel.verifyResetPhoneCode("cn", verifyToken, it, countryCode)
                isRebinding = true
            } else {
                viewModel.checkAuthCode(phone, it, countryCode)
            }
        }
        // Masks the middle four digits of an 11-digit run, e.g. "12345678901" becomes
        // "123****8901". A number with no such run is shown unchanged.
        val formatPhone = phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        binding.phoneTv.text = String.format(getString(R.string.send_code_numb), formatPhone)

        // The countdown keeps this view disabled, so a resend can only be requested after the
        // timer completes.
        binding.countdownTv.setOnClickListener {
            loadingDialog.show()
            viewModel.sendVerifyCode(verifyType, phone, countryCode)
        }
    }

    /**
     * interval(0, …) emits at once, and take(61) yields 0..60, which map turns into 60..0. The
     * label therefore runs from "60s" down to "0s" while the button stays disabled. On completion
     * the button shows the resend text and is enabled again.
     */
    private fun startCountdown() {
        resendTimer?.dispose()
        // Ticks once per second, counting down from 60 to 0
        resendTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((60 + 1).toLong())
            .map { (60 - it) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely(onNext = {
                val countdownText = "${it}s"
                runIfAttached {
                    binding.countdownTv.text = countdownText
                    binding.countdownTv.isEnabled = false
                }
            }, onComplete = {
                runIfAttached {
                    binding.countdownTv.text = getString(R.string.send_agin)
                    binding.countdownTv.isEnabled = true
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        isRebinding = false
        // Disposing here stops ticks from reaching the binding after the activity is destroyed.
        resendTimer?.dispose()
        resendTimer = null
    }

}
