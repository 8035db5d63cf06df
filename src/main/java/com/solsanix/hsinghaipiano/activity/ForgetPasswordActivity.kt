/*
 * Lets the user set a new password for an account named by routed extras. ARouter injection
 * supplies phone, verifyToken and code, which are sent to the view model's resetPassword together
 * with the typed password and a default country code. A text watcher styles and enables the
 * confirm button depending on whether the field is empty. The click handler rejects passwords
 * shorter than six characters, then shows a loading dialog. observeData closes that dialog on each
 * result, then either logs out and finishes on success or shows the error message.
 */
package com.solsanix.hsinghaipiano.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityForgetPasswordBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.CountryCodeData
import com.solsanix.hsinghaipiano.pojo.EmptyDataBean
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/ForgetPasswordActivity")
class ForgetPasswordActivity : BaseVMActivity<UserViewModel, ActivityForgetPasswordBinding>() {
    @Autowired(name = "phone") @JvmField
    var phone = ""
    @Autowired(name = "verifyToken") @JvmField
    var verifyToken = ""
    @Autowired(name = "code") @JvmField
    var code = ""

    /**
     * This class never reassigns it, so every reset request carries the default country code.
     */
    private var countryCode = CountryCodeData.getDefaultCountryCode()

    /**
     * Built on first use, which is either the first show on a confirm click or the first dismissal
     * when a result arrives.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun observeData() {
        viewModel.resetPasswordResult.observe(this) {
            loadingDialog.dismiss()
            // Results other than Success and Error fall through with no action, but the dialog has
            // already been dismissed by then.
            when (it) {
                is Result.Success -> {
                    // Both logout and logoutLocal are called before the screen closes after a
                    // successful reset.
                    viewModel.logout()
                    viewModel.logoutLocal()
                    finish()
                }
                is Result.Error -> {
                    showToastText(it.exception.message)
                }
            }
        }
    }

    override fun createBinding(): ActivityForgetPasswordBinding {
        return ActivityForgetPasswordBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    private fun bindListeners() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // An empty field greys the button with infoBackground and itemBackground text and
                // disables it. Any other content makes it blue with white text and enables it.
                if (TextUtils.isEmpty(s.toString())) {
                    setRoundedBackground(binding.okTv,
                        floatArrayOf(
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6)),
                        ContextCompat.getColor(this@ForgetPasswordActivity, R.color.infoBackground))
                    binding.okTv.setTextColor(ContextCompat.getColor(this@ForgetPasswordActivity,
                        R.color.itemBackground))
                    binding.okTv.isEnabled = false
                } else {
                    setRoundedBackground(binding.okTv,
                        floatArrayOf(
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6),
                            dpToPx(6)),
                        ContextCompat.getColor(this@ForgetPasswordActivity, R.color.blue))
                    binding.okTv.setTextColor(ContextCompat.getColor(this@ForgetPasswordActivity,
                        R.color.white))
                    binding.okTv.isEnabled = true
                }
            }
        })
        binding.okTv.setOnClickListener {
            // Length counts the characters of the raw text, so "abc12" (5) shows pw_length and
            // sends nothing, while "abc123" (6) goes ahead.
            if (binding.passwordEt.text.length < 6) {
                showToastResource(R.string.pw_length)
                return@setOnClickListener
            }
            loadingDialog.show()
            // Arguments go in the order phone, new password, verifyToken, code, country code.
            viewModel.resetPassword(phone,
                binding.passwordEt.text.toString(),
                verifyToken,
                code,
                countryCode)
        }
    }

    override fun initData() {
    }

    override fun initView() {
        // The field and the button both start on the same infoBackground rounded shape, and
        // bindListeners runs only after both backgrounds are set.
        setRoundedBackground(binding.passwordEt,
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)),
            ContextCompat.getColor(this, R.color.infoBackground))
        setRoundedBackground(binding.okTv,
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)),
            ContextCompat.getColor(this, R.color.infoBackground))
        bindListeners()
    }
}
