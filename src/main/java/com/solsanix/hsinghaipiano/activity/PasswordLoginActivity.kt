/*
 * Logs in with a password for the phone number passed by route, using the default country code.
 * Typing a password enables the OK button, which calls loginPhone. Forget-password requests a
 * "reset" code and, on success, opens VerifyCodeActivity with the returned token. Both requests
 * show the loading dialog, and their observers dismiss it whatever the result.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastText
import app.router.ActivityResultCallback
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityPasswordLoginBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.CountryCodeData
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/PasswordLoginActivity")
class PasswordLoginActivity : BaseVMActivity<UserViewModel, ActivityPasswordLoginBinding>() {
    /**
     * Filled by the route injector and used for both login and the reset-code request; it stays
     * empty if the extra is missing.
     */
    @Autowired(name = "phone") @JvmField var phone: String = ""
    private val loadingDialog by lazy { LoadingDialog(this) }

    /**
     * Nothing in this screen changes it, so every request uses the default code.
     */
    private var countryCode = CountryCodeData.getDefaultCountryCode()

    override fun observeData() {
        // On success the user is saved before the screen closes; on error only a toast shows and
        // the password stays for retry.
        viewModel.userLoginResult.observe(this) { result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success ->
                {
                    viewModel.saveUserBean(result.data)
                    finish()
                }
                is Result.Error -> showToastText(result.exception.message)
            }
        }

        viewModel.verifyCodeResult.observe(this) { result ->
            loadingDialog.dismiss()

            when (result) {
                is Result.Success -> {
                    ARouter.getInstance().build("/xhpiano/VerifyCodeActivity")
                        .with(Bundle().apply {
                            putString("phone", phone)
                            putString("verifyType", "reset")
                            putString("verifyToken", result.data.t)
                        })
                        .navigation(this@PasswordLoginActivity, ActivityResultCallback())

                }
                is Result.Error -> showToastText(result.exception.message)

            }
        }
    }

    override fun createBinding(): ActivityPasswordLoginBinding = ActivityPasswordLoginBinding.inflate(layoutInflater)

    override fun createViewModel(): UserViewModel = getViewModel()

    override fun initData() {
    }

    override fun initView() {
        // Both views start with the infoBackground color; the OK button changes color only after
        // the first text change.
        binding.passwordEt.setRoundedBackground(floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx), ContextCompat.getColor(this, R.color.infoBackground))
        binding.okTv.setRoundedBackground(floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx), ContextCompat.getColor(this, R.color.infoBackground))
        setupListeners()
    }

    private fun setupListeners() {
        binding.backIv.setOnClickListener { finish() }
        binding.passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Toggling on every edit keeps the button usable only while the password field is
            // non-empty. Empty means infoBackground with itemBackground text and disabled,
            // otherwise blue with white text and enabled.
            override fun afterTextChanged(p0: Editable) {
                if (TextUtils.isEmpty(p0.toString())) {
                    binding.okTv.setRoundedBackground(floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx), ContextCompat.getColor(this@PasswordLoginActivity, R.color.infoBackground))
                    binding.okTv.setTextColor(ContextCompat.getColor(this@PasswordLoginActivity, R.color.itemBackground))
                    binding.okTv.isEnabled = false
                } else {
                    binding.okTv.setRoundedBackground(floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx), ContextCompat.getColor(this@PasswordLoginActivity, R.color.blue))
                    binding.okTv.setTextColor(ContextCompat.getColor(this@PasswordLoginActivity, R.color.white))
                    binding.okTv.isEnabled = true
                }
            }
        })

        binding.forgetPasswordTv.setOnClickListener {
            // The dialog shows before the request; the verifyCodeResult observer dismisses it.
            loadingDialog.show()
            viewModel.sendVerifyCode("reset",phone,countryCode)
        }
        binding.okTv.setOnClickListener {
            loadingDialog.show()
            // The password is read at click time; phone and countryCode are the values held by the
            // activity.
            viewModel.loginPhone(phone,binding.passwordEt.text.toString(),countryCode)
        }
    }
}
