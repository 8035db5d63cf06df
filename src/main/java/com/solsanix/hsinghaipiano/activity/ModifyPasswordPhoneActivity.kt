/*
 * Lets the user change either their phone number or their password. Both paths start with a verify
 * code sent to the phone passed in by the router. Each row shows the loading dialog and calls
 * sendVerifyCode with its own type string. A single verifyCodeResult observer serves both rows: it
 * hides the dialog and, on success, opens VerifyCodeActivity with the verify type and token taken
 * from the server result.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastText
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityModifyPasswordPhoneBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.CountryCodeData
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback

@Route(path = "/xhpiano/ModifyPasswordAndPhone", extras = 16)
class ModifyPasswordPhoneActivity : BaseVMActivity<UserViewModel, ActivityModifyPasswordPhoneBinding>() {
    /**
     * Filled by ARouter from the phone and uid keys of the launching bundle; they stay empty
     * strings if the caller leaves those keys out.
     */
    @JvmField
    @Autowired(name = "phone")
    var phone = ""
    @JvmField
    @Autowired(name = "uid")
    var uid = ""
    /**
     * Starts at the default country code and is sent with every verify-code request.
     */
    var countryCode = CountryCodeData.getDefaultCountryCode()

    private val loadingDialogHolder = lazy { LoadingDialog(this) }
    private val loadingDialog: LoadingDialog
        get() = loadingDialogHolder.value

    override fun createBinding() = ActivityModifyPasswordPhoneBinding.inflate(layoutInflater)
    override fun createViewModel(): UserViewModel = getViewModel(UserViewModel::class)

    override fun initData() {

    }

    override fun initView() {
        // All eight radius values are 6dp, so both rows get the same evenly rounded background.
        binding.modifyPhoneRl.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx()
            ),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        binding.modifyPasswordRl.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx()
            ),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        initListeners()
    }

    private fun initListeners() {
        binding.backIv.setOnClickListener{ onBackClicked(it) }
        binding.modifyPhoneRl.setOnClickListener{ onResetPhoneClicked(it) }
        binding.modifyPasswordRl.setOnClickListener { onResetPasswordClicked(it) }
    }

    private fun onBackClicked(view: View) = finish()

    private fun onResetPhoneClicked(view: View) {
        loadingDialog.show()
        // The type strings resetPhone and reset choose the flow; the loading dialog stays up until
        // verifyCodeResult arrives.
        viewModel.sendVerifyCode("resetPhone", phone, countryCode)
    }

    private fun onResetPasswordClicked(view: View) {
        loadingDialog.show()
        viewModel.sendVerifyCode("reset", phone, countryCode)
    }

    override fun observeData() {
        viewModel.verifyCodeResult.observe(this) { result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success -> {
                    ARouter.getInstance().build("/xhpiano/VerifyCodeActivity")
                        .with(Bundle().apply {
                            putString("phone", phone)
                            // verifyType comes from the result, not from the button pressed, so
                            // the next screen follows what the server returned. The token t is
                            // passed on as verifyToken, and uid is forwarded unchanged.
                            putString("verifyType", result.data.verifyType)
                            putString("verifyToken", result.data.t)
                            putString("uid", uid)
                        })
                        .navigation(this, ActivityResultCallback())
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
        }
    }
}
