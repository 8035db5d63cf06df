/*
 * Shows the privacy notice, which has two underlined links, and forces the user to accept or
 * refuse. setupViews sizes the window, styles both buttons and wires them. initView builds the
 * text through setupContent and buildPrivacyText. Each link's TitledLinkSpan holds a title and a
 * URL taken from App when the text is built, and tapping it opens the "/xhpiano/Web" route. Accept
 * and refuse each run their own stored listener, if one is set, and then close the dialog.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.DialogPrivacyLayoutBinding
import com.alibaba.android.arouter.launcher.ARouter
import app.router.ActivityResultCallback

class PrivacyDialog(context: Context) : BaseBindingDialog<DialogPrivacyLayoutBinding>(context, R.style.DimEnabledDialog) {
    private var onAcceptListener: (() -> Unit)? = null
    private var onRefuseListener: (() -> Unit)? = null

    override fun createBinding(): DialogPrivacyLayoutBinding {
        return DialogPrivacyLayoutBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // 设置弹窗属性
        this.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            // The card is the screen width minus 140 dp on each side.
            it.decorView.setPadding(dpToPx(140).toInt(), 0, dpToPx(140).toInt(), 0)
        }
        // The back key and outside taps are both disabled, so the only way out is accept or
        // refuse.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.acceptTv.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(context, R.color.blue)
        )
        binding.refuseTv.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(context, R.color.textColorC9)
        )

        setupClickListeners()
    }

    override fun initView() {
        setupContent()
    }

    /**
     * Order: content1, a blank line, content2, the protocol link, "and", the policy link,
     * content3, a blank line, content4. Each link span is measured from the builder length just
     * before and after its text is appended.
     */
    fun buildPrivacyText() {
        val builder = SpannableStringBuilder()
        builder.append(context.getString(R.string.privacy_content1))
        builder.append("\n")
        builder.append("\n")
        builder.append(context.getString(R.string.privacy_content2))

        // Worked example: if the text is n characters long here and the protocol text is 6
        // characters, its three spans cover [n, n+6).
        var start = builder.length
        val protocol = context.getString(R.string.privacy_protocol)
        builder.append(protocol)

        var end = builder.length
        val color = Color.parseColor("#5930E5")
        builder.setSpan(ForegroundColorSpan(color), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // App.agreementUrl is read now, so changing it after the text is built does not change
        // this link.
        builder.setSpan(
            TitledLinkSpan(context.getString(R.string.agreement), App.agreementUrl ?: ""),
            start,
            end,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(UnderlineSpan(), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // start is reset after "and" so the separator is not included in the policy link.
        builder.append(context.getString(R.string.and))
        start = builder.length

        val policy = context.getString(R.string.privacy_policy)
        builder.append(policy)
        end = builder.length
        val color2 = Color.parseColor("#5930E5")
        builder.setSpan(ForegroundColorSpan(color2), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The link title is the R.string.privacy text, not the visible policy text.
        builder.setSpan(
            TitledLinkSpan(context.getString(R.string.privacy), App.privacyUrl ?: ""),
            start,
            end,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(UnderlineSpan(), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append(context.getString(R.string.privacy_content3))
        builder.append("\n")
        builder.append("\n")
        builder.append(context.getString(R.string.privacy_content4))

        binding.contentTv.text = builder
        // LinkMovementMethod is what sends taps to TitledLinkSpan.onClick.
        binding.contentTv.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops a colored flash over a link while it is pressed.
        binding.contentTv.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
    }

    fun setupContent() {
        buildPrivacyText()
    }

    fun setupClickListeners() {
        binding.acceptTv.setOnClickListener { onAcceptClick(it) }
        binding.refuseTv.setOnClickListener { onRefuseClick(it) }
    }

    /**
     * The listener runs before the dialog closes. With no listener set, the button only closes the
     * dialog.
     */
    fun onAcceptClick(view: View) {
        onAcceptListener?.invoke()
        dismiss()
    }

    fun onRefuseClick(view: View) {
        onRefuseListener?.invoke()
        dismiss()
    }

    fun setOnAcceptListener(onAcceptCallback: (() -> Unit)) {
        this.onAcceptListener = onAcceptCallback
    }

    fun setOnRefuseListener(onRefuseCallback: (() -> Unit)) {
        this.onRefuseListener = onRefuseCallback
    }

    /**
     * Inner class, so onClick can use the dialog's context. updateDrawState skips super and sets
     * no underline, so the color and underline come from the separate spans added in
     * buildPrivacyText.
     */
    inner class TitledLinkSpan(val title: String, val url: String) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            ARouter.getInstance().build("/xhpiano/Web")
                .with(bundle)
                .navigation(
                    context,
                    ActivityResultCallback()
                )
        }
    }
}
