/*
 * Final screen of a phone flow, where the user sets a password. phone, verifyToken, code and
 * verifyType arrive as routed extras, and verifyType decides whether the phone is registered or
 * bound. A submit needs at least six characters; it then shows a loading dialog and calls
 * registerPhone or phoneBind on UserViewModel. observeData watches both results. A successful
 * registration stores the returned user, opens the account info screen in guide mode and reports
 * RESULT_OK, while a successful bind just closes the screen. An error from either request is shown
 * as a toast.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivitySettingPasswordBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.CountryCodeData
import com.solsanix.hsinghaipiano.pojo.Result
import app.dialog.LoadingDialog
import kotlin.jvm.JvmField
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/SettingPasswordActivity")
class SettingPasswordActivity : BaseVMActivity<UserViewModel,ActivitySettingPasswordBinding>() {
    @Autowired(name = "phone") @JvmField
    var phone = ""
    @Autowired(name = "verifyToken") @JvmField
    var verifyToken = ""
    @Autowired(name = "code")@JvmField
    var code = ""
    @Autowired(name = "verifyType")@JvmField
    var verifyType = ""
    /**
     * Holds the default country code; nothing in this class reassigns it, so every request sends
     * the default.
     */
    private var countryCode  = CountryCodeData.getDefaultCountryCode()
    private val loadingDialog by lazy { LoadingDialog(this) }
    override fun initView() {
        binding.passwordEt.setRoundedBackground(
            radius =  FloatArray(8) { 6.dpToPx },
            fillColor = ContextCompat.getColor(this, R.color.infoBackground)
        )
        binding.okTv.setRoundedBackground(
            radius =  FloatArray(8) { 6.dpToPx },
            fillColor = ContextCompat.getColor(this, R.color.infoBackground)
        )
        initListeners()
    }

    override fun initData() {
    }

    private fun initListeners() {
        binding.backIv.setOnClickListener { onBackClick(it) }
        // Keeps the style and enabled state of okTv in step with whether the password field is
        // empty.
        binding.passwordEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable) {
                if(TextUtils.isEmpty(s.toString())) {
                    binding.okTv.setRoundedBackground(
                        radius =  FloatArray(8) {6.dpToPx },
                        fillColor = ContextCompat.getColor(this@SettingPasswordActivity, R.color.infoBackground)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@SettingPasswordActivity, R.color.itemBackground))
                    binding.okTv.isEnabled = false
                } else {
                    binding.okTv.setRoundedBackground(
                        radius =  FloatArray(8) {6.dpToPx },
                        fillColor = ContextCompat.getColor(this@SettingPasswordActivity, R.color.blue)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@SettingPasswordActivity, R.color.white))
                    binding.okTv.isEnabled = true
                }
            }
        })
        binding.okTv.setOnClickListener { onSubmitClick(it) }
    }

    override fun observeData() {
        // Dismisses the dialog first, so it closes whatever the outcome.
        viewModel.registerResult.observe(this) { result ->
            loadingDialog.dismiss()
            when(result) {
                is Result.Success -> {
                    // Stores the user returned by registration through saveUserBean before the
                    // next screen is opened.
                    viewModel.saveUserBean(result.data)
                    // Opens the account info screen with isGuide set to true, then sets RESULT_OK
                    // and finishes this screen.
                    ARouter.getInstance().build("/xhpiano/AccountInfoSettingActivity")
                        .with(Bundle().apply { putBoolean("isGuide", true) })
                        .navigation(this, ActivityResultCallback())
                    setResult(RESULT_OK)
                    finish()
                }
                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }

        }
        // A successful bind closes the screen without saving a user or setting a result.
        viewModel.phoneBindResult.observe(this) { result ->
            loadingDialog.dismiss()
            when(result) {
                is Result.Success -> {
                    finish()
                }
                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }

        }

    }

    private fun onBackClick(view: View) {
        finish()
    }
    private fun onSubmitClick(view: View) {
        // Counts characters in the field. For example, "abc12" has length 5 and only triggers the
        // pw_length toast.
        if(binding.passwordEt.text.length < 6) {
            showToastResource(R.string.pw_length)
            return
        }
        loadingDialog.show()
        // Needs an exact match with "register"; any other verifyType, including an empty one, goes
        // to phoneBind.
        if(verifyType == "register") {
            // Sends the password text together with the routed token, code and country code.
            viewModel.registerPhone(phone, binding.passwordEt.text.toString(), verifyToken = verifyToken, code = code,countryCode)
        } else {
            viewModel.phoneBind(phone, binding.passwordEt.text.toString(), verifyToken = verifyToken, code = code,countryCode)
        }
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }
    override fun createBinding(): ActivitySettingPasswordBinding = ActivitySettingPasswordBinding.inflate(layoutInflater)
}
