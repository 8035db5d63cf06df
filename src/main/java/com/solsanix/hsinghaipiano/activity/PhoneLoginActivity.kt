/*
 * Asks about a typed phone number and sends the user on to a password screen or a verification
 * code screen, depending on the answer. The text watcher enables the ok button only while the
 * field holds text. The ok click shows the loading dialog and calls viewModel.phone(). observeData
 * reacts to phoneUserState by dismissing the dialog, then either routing or toasting the error.
 * The lazily built dialog and the phone field are shared: the field is read both when sending and
 * when routing. A UserEvent.LOGIN_REFRESH closes this screen.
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
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityPhoneLoginBinding
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback

/**
 * Description: 手机登录界面
 *
 */
@Route(path = "/xhpiano/PhoneLoginActivity")
class PhoneLoginActivity:BaseVMActivity<UserViewModel, ActivityPhoneLoginBinding>() {


    /**
     * Built on first access, which is either the ok click or a result arriving first; that one
     * instance is both shown and dismissed.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun observeData() {
        // Every emitted result, success or error, dismisses the loading dialog first, so the
        // dialog shown on the ok click always closes once phone() answers.
        this.viewModel.phoneUserState.observe(this@PhoneLoginActivity) {
            //隐藏loading
            loadingDialog.dismiss()
            when (it) {
                is Result.Success -> {
                    //请求成功
                    //is_new=0是老用户，is_new=1是新用户
                    val path = if (it.data.is_new == 0) {
                        "/xhpiano/PasswordLoginActivity"
                    } else {
                        "/xhpiano/VerifyCodeActivity"
                    }
                    val postcard = ARouter.getInstance().build(path)
                    val bundle = Bundle()
                    // The phone is read from the field again when the result arrives, so any text
                    // edited while waiting is what the next screen receives.
                    bundle.putString("phone", binding.phoneEt.text.toString())
                    // verifyType is "register" on both routes, and the response's t is passed
                    // along as verifyToken.
                    bundle.putString("verifyType", "register")
                    bundle.putString("verifyToken", it.data.t)
                    postcard.with(bundle).navigation(this@PhoneLoginActivity, ActivityResultCallback())
                }
                is Result.Error -> {
                    //请求出错
                    this@PhoneLoginActivity.showToastText(it.exception.message)
                }
            }
        }
    }

    override fun createBinding(): ActivityPhoneLoginBinding {
        return ActivityPhoneLoginBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    override fun initData() {

    }


    override fun initView() {
        // All eight radii are 6dp, so every corner gets the same rounding whatever pair order
        // setRoundedBackground expects.
        this.binding.phoneEt.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        this.binding.okTv.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        initListeners()
    }

    fun initListeners() {
        this.binding.backIv.setOnClickListener {
            this.finish()
        }
        this.binding.phoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(e: Editable) {
                val content = e.toString()
                // TextUtils.isEmpty only checks for length zero, so a single space is enough to
                // enable the button.
                if (TextUtils.isEmpty(content)) {
                    binding.okTv.setRoundedBackground(
                        floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
                        ContextCompat.getColor(this@PhoneLoginActivity, R.color.infoBackground)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@PhoneLoginActivity, R.color.itemBackground))
                    binding.okTv.setEnabled(false)
                } else {
                    binding.okTv.setRoundedBackground(
                        floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
                        ContextCompat.getColor(this@PhoneLoginActivity, R.color.blue)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@PhoneLoginActivity, R.color.white))
                    binding.okTv.setEnabled(true)
                }
            }
        })

        // Sends the raw field text with no format check; the loading dialog stays up until
        // phoneUserState emits.
        this.binding.okTv.setOnClickListener {
            //先显示loading
            this.loadingDialog.show()
            this.viewModel.phone(this.binding.phoneEt.text.toString())
        }
    }

    /**
     * Only LOGIN_REFRESH is handled; any other UserEvent message leaves the screen open.
     */
    override fun onEvent(event: UserEvent) {
        when (event.msg) {
            UserEvent.LOGIN_REFRESH -> {
                //收到登录刷新事件
                finish()
            }
        }
    }
}
