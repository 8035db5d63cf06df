/*
 * Privacy consent dialog that cannot be cancelled. Its text holds two tappable links, one to the
 * agreement and one to the privacy policy, each opening a web page. Accept runs app
 * initialisation, stores consent and posts an unlock event before calling back. Refuse only calls
 * back. Both buttons then dismiss.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import startup.AppInitializer
import app.router.ActivityResultCallback
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.DialogRuntimePrivacyLayoutBinding
import com.solsanix.hsinghaipiano.event.HomeTabEvent
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus

class PrivacyDialog2(context: Context) : BaseBindingDialog<DialogRuntimePrivacyLayoutBinding>(context, R.style.DimEnabledDialog) {
    /**
     * 同意与拒绝回调
     */
    private var onAcceptCallback: (() -> Unit)? = null
    private var onRefuseCallback: (() -> Unit)? = null

    /**
     * Clickable text span that navigates to the "/xhpiano/Web" route, passing title and url in a
     * bundle.
     */
    inner class LinkSpan(val title: String, val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            val bundle = Bundle().apply {
                putString("title", title)
                putString("url", url)
            }
            ARouter.getInstance().build("/xhpiano/Web").with(bundle).navigation(context, ActivityResultCallback())
        }

        /**
         * Turns off the underline in this span's paint state. The colour is left to the other
         * spans on the same range.
         */
        override fun updateDrawState(ds: TextPaint) {
            //去除下划线
            ds.isUnderlineText = false
        }
    }

    override fun setupViews() {
        // With back and outside touches both blocked, the only ways out are the accept and refuse
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setupContent()
        bindClickListeners()
    }

    override fun initView() {}
    override fun createBinding(): DialogRuntimePrivacyLayoutBinding {
        return DialogRuntimePrivacyLayoutBinding.inflate(layoutInflater)
    }

    private fun setPrivacyText() {
        // 创建SpannableStringBuilder以构建可点击的文本
        val spannableString = SpannableStringBuilder()
        spannableString.append(context.getString(R.string.agress_second_content))
        // Each link range runs from the length before its text is appended to the length after.
        // For example, a 10-character lead-in and a 4-character link give the span range [10, 14).
        val agreementStart = spannableString.length
        val appUrls = App
        val agreementText = context.getString(R.string.privacy_protocol)
        spannableString.append(agreementText)

        val agreementEnd = spannableString.length
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#5930E5")), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A missing URL becomes an empty string, so the span is still created and the web page
        // opens with "".
        spannableString.setSpan(LinkSpan(context.getString(R.string.agreement), appUrls.agreementUrl ?: ""), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.append(context.getString(R.string.and))
        val privacyStart = spannableString.length
        val privacy = context.getString(R.string.privacy_policy)
        spannableString.append(privacy)

        val privacyEnd = spannableString.length
        // 设置文字颜色
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#5930E5")), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置点击监听器
        spannableString.setSpan(LinkSpan(context.getString(R.string.privacy), appUrls.privacyUrl ?: ""), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置下划线样式（UnderlineSpan）
        spannableString.setSpan(UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.append(context.getString(R.string.agress_second_content2))
        // 设置TextView内容并启用点击支持
        binding.contentTv.text = spannableString
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        binding.contentTv.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the coloured block that would otherwise flash over a link
        // when it is tapped.
        binding.contentTv.highlightColor = ContextCompat.getColor(context, android.R.color.transparent) // 点击时高亮色设为透明
    }

    private fun setupContent() {
        setPrivacyText()
    }

    fun setOnAcceptCallback(onAcceptCallback: () -> Unit) {
        this.onAcceptCallback = onAcceptCallback
    }

    private fun bindClickListeners() {
        // Accept runs in order: start deferred app initialisation, store the "accept_privacy"
        // flag, post the event that unlocks all functions, call back, then dismiss.
        binding.acceptBt.setOnClickListener {
            AppInitializer.initialize()
            SettingsStore.getInstance().put("accept_privacy", true)
            EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.UNLOCK_ALL_FUNCTIONS, 0))
            onAcceptCallback?.invoke()
            dismiss()
        }
        // Refuse stores nothing here. It only notifies the caller and closes.
        binding.refuseTv.setOnClickListener {
            onRefuseCallback?.invoke()
            dismiss()
        }
    }

    fun setOnRefuseCallback(onRefuseCallback: () -> Unit) {
        this.onRefuseCallback = onRefuseCallback
    }
}
