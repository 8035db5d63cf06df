/*
 * Screen for binding a phone number to the account. It sends a "bind" verification-code request
 * through UserViewModel and, on success, routes to the verify-code screen with the number,
 * verification type, token and user id. initView applies the rounded neutral backgrounds and then
 * wires the listeners. The text watcher keeps the button blue and enabled only while the field has
 * text. A click shows the loading dialog and calls sendVerifyCode. observeData closes that dialog
 * for every result, then either navigates and finishes or shows the error message.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityBindPhoneBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.CountryCodeData
import com.solsanix.hsinghaipiano.pojo.Result
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import app.router.ActivityResultCallback
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/BindPhoneActivity" ,extras = 16)
class BindPhoneActivity :  BaseVMActivity<UserViewModel, ActivityBindPhoneBinding>() {
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Set from the "uid" route extra by the injector. It keeps the empty default when that extra
     * is missing and is passed on as "uid".
     */
    @Autowired(name = "uid") @JvmField var userId = ""

    /**
     * Never reassigned here, so every request uses the default country code.
     */
    private var countryCode = CountryCodeData.getDefaultCountryCode()

    override fun createBinding(): ActivityBindPhoneBinding = ActivityBindPhoneBinding.inflate(layoutInflater)

    override fun createViewModel(): UserViewModel = getViewModel(UserViewModel::class, null, null)

    override fun observeData() {
        // Dismissing first means the loading dialog closes whether the request succeeded or
        // failed.
        viewModel.verifyCodeResult.observe(this) { result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success -> {
                    ARouter.getInstance().build("/xhpiano/VerifyCodeActivity").apply {
                        val bundle = Bundle()
                        // The phone is read from the field at result time, not from the value
                        // submitted on click.
                        bundle.putString("phone", binding.phoneEt.text.toString())
                        bundle.putString("verifyType", result.data.verifyType)
                        bundle.putString("verifyToken", result.data.t)
                        bundle.putString("uid", userId)
                        // The bundle carries the phone, verifyType, verifyToken and uid strings
                        // expected under those keys.
                        this.with(bundle).navigation(this@BindPhoneActivity, ActivityResultCallback())
                        // Finishing right after navigation removes this screen from the back
                        // stack. Leaving the verify-code screen therefore goes back past it.
                        finish()
                    }
                }

                is Result.Error -> {
                    // The error branch keeps the screen open so the user can retry.
                    showToastText(result.exception.message)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initView() {
        // Both views get eight equal 6dp radius values in infoBackground. The button switches to
        // blue only through the text watcher.
        binding.phoneEt.setRoundedBackground(
            floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        binding.okTv.setRoundedBackground(
            floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        setupListeners()
    }

    private fun setupListeners() {
        binding.backIcon.setOnClickListener { finish() }
        binding.phoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // A single character, even a space, enables the button. An empty field restores
                // the infoBackground fill and itemBackground text color and disables it.
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.okTv.setRoundedBackground(
                        floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx),
                        ContextCompat.getColor(this@BindPhoneActivity, R.color.blue)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@BindPhoneActivity, R.color.white))
                    binding.okTv.isEnabled = true
                } else {
                    binding.okTv.setRoundedBackground(
                        floatArrayOf(6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx),
                        ContextCompat.getColor(this@BindPhoneActivity, R.color.infoBackground)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@BindPhoneActivity, R.color.itemBackground))
                    binding.okTv.isEnabled = false
                }
            }
        })

        // 获取验证码
        binding.okTv.setOnClickListener {
            val phone = binding.phoneEt.text.toString()
            // Emptiness is checked again on click. An empty field shows the input_phone toast and
            // makes no request.
            if (!TextUtils.isEmpty(phone)) {
                // Only the verifyCodeResult observer dismisses this dialog.
                loadingDialog.show()
                // "bind" is the request purpose for first-time binding. BindNewPhoneActivity uses
                // "reBind" with the same call.
                viewModel.sendVerifyCode("bind", phone, countryCode)
            } else {
                showToastResource(R.string.input_phone)
            }
        }
    }
}
