/*
 * Sign-in screen offering phone, WeChat and QQ login, each gated on the agreement checkbox. The
 * third-party buttons call OneShare, show a loading dialog and pass the returned code or
 * access_token to UserViewModel. userLoginResult then closes the dialog, stores the user in
 * App.user and through the view model, opens account setup in guide mode for a new user, and
 * finishes. The agreement line is spanned text whose two clickable parts open the Web route with
 * the agreement and privacy URLs. The screen also finishes on a LOGIN_REFRESH UserEvent and
 * forwards every activity result to OneShare.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastText
import animation.showToastResource
import app.dialog.LoadingDialog
import app.router.ActivityResultCallback
import app.share.OneShare
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ActivityLoginBinding
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/signIn")
class LoginActivity : BaseVMActivity<UserViewModel, ActivityLoginBinding>() {

    /**
     * Created on first show; shared by both third-party flows and dismissed on every login result
     * or SDK failure.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    /**
     * Inner so onClick can navigate from the enclosing activity; title and url are passed to the
     * Web route under those keys.
     */
    inner class WebLinkSpan(val title: String, val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            val openWeb=ARouter.getInstance().build("/xhpiano/Web")
            openWeb.with(Bundle().apply {
                putString("title", title)
                putString("url", url)
            }).navigation(this@LoginActivity, ActivityResultCallback())
        }

        /**
         * Overriding without calling super drops ClickableSpan's default link colour and
         * underline; setupAgreementText adds colour and underline through separate spans instead.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    override fun observeData() {
        // The dialog is dismissed before the result is checked, so it closes on success, error and
        // any other state alike.
        viewModel.userLoginResult.observe(this){ result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success -> {
                    App.user = result.data
                    viewModel.saveUserBean(result.data)
                    // is_new equal to 1 marks a first login: account setup opens in guide mode
                    // prefilled with the nickname, and this screen still finishes right after.
                    if(result.data.is_new==1){
                        val openAccountInfoSetting= ARouter.getInstance().build("/xhpiano/AccountInfoSettingActivity")
                        openAccountInfoSetting.with(Bundle().apply {
                            putBoolean("isGuide", true)
                            putString("nickname", result.data.nickname)
                        }).navigation(this, ActivityResultCallback())
                    }
                    finish()
                }
                is Result.Error ->showToastText(
                    result.exception.message
                )
                else -> {}
            }
        }
    }

    override fun createBinding() = ActivityLoginBinding.inflate(layoutInflater)

    override fun createViewModel(): UserViewModel = getViewModel(UserViewModel::class, null, null)

    private fun isProtocolChecked(): Boolean {
        // Returns false and shows a centred toast when the box is unchecked; every login button
        // checks this first.
        if (binding.agreementCb.isChecked.not()) {
            Toast.makeText(
                this,
                R.string.agree_protocol,
                Toast.LENGTH_SHORT
            ).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
            return false
        }
        return true
    }

    private fun bindClickListeners() {
        binding.backIv.setOnClickListener { finish() }
        binding.phoneLoginTv.setOnClickListener {
            if (isProtocolChecked().not()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/xhpiano/PhoneLoginActivity").navigation(this, ActivityResultCallback())
        }
        binding.wechatIv.setOnClickListener {
            if (isProtocolChecked().not()) {
                return@setOnClickListener
            }
            val share = OneShare
            // Returns before the loading dialog is shown when weixin is not installed, so no
            // dialog is left open.
            if (share.isInstalled("weixin").not()) {
                showToastResource(
                    R.string.not_install_wechat
                )
                return@setOnClickListener
            }
            loadingDialog.show()
            // A null data bundle means the SDK call failed and s holds the message; the dialog
            // must be closed here because no view model result will follow.
            share.wxLogin { data, s ->
                if(data!=null){
                    viewModel.authWechatLogin(data.getString("code"))
                }
                else{
                    loadingDialog.dismiss()
                    showToastText(s)
                }
            }
        }
        binding.qqIv.setOnClickListener {
            if (isProtocolChecked().not()) {
                return@setOnClickListener
            }
            val share = OneShare
            if (share.isInstalled("qq").not()) {
                showToastResource(R.string.not_install_qq)
                return@setOnClickListener
            }
            loadingDialog.show()
            // The QQ callback reads access_token instead of a code and feeds authQQLogin; failure
            // handling matches the WeChat branch.
            share.addListener(this){ data, s ->
                if(data!=null){
                    viewModel.authQQLogin(data.getString("access_token"))
                }
                else{
                    loadingDialog.dismiss()
                    showToastText(s)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to OneShare after the default handling, with this activity as
        // context.
        OneShare.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onEvent(event: UserEvent) {
        when(event.msg){
            // Finishes when a LOGIN_REFRESH event arrives; other messages are ignored.
            UserEvent.LOGIN_REFRESH->{
                finish()
            }
            else->{}
        }
    }

    private fun setupAgreementText() {
        val builder = SpannableStringBuilder("")
        builder.append(getString(R.string.login_agree_policy_begin))
        // start and stop bracket the text just appended: with a 10-character opening and a
        // 4-character agreement title, the spans cover indexes 10 to 14, end exclusive.
        var start = builder.length
        builder.append(getString(R.string.agreement))
        var stop = builder.length
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later at its edges,
        // such as the and string.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#2078F7")),
            start,
            stop,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A missing App.agreementUrl becomes an empty url rather than null.
        builder.setSpan(
        WebLinkSpan(getString(R.string.agreement), App.agreementUrl?:""),
        start,
        stop,
        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(UnderlineSpan(), start, stop, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append(getString(R.string.and))
        // The same three spans are applied to the privacy title, which starts right after the and
        // text.
        start = builder.length
        builder.append(getString(R.string.privacy))
        stop = builder.length
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#2078F7")),
            start,
            stop,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
        WebLinkSpan(getString(R.string.privacy), App.privacyUrl ?: ""),
        start,
        stop,
        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(UnderlineSpan(), start, stop, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.agreementTv.text = builder
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the colour shown while a link is pressed.
        binding.agreementTv.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementTv.highlightColor =
            ContextCompat.getColor(this, android.R.color.transparent)
    }

    override fun initData() {
        setupAgreementText()
    }

    override fun initView() {
        // Eight equal radius values, each 6dp in pixels, with the blue colour.
        binding.phoneLoginTv.setRoundedBackground(
            FloatArray(8) { 6.dpToPx() }, ContextCompat.getColor(this, R.color.blue)
        )
        bindClickListeners()
    }
}
