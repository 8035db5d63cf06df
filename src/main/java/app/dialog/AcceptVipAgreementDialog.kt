/*
 * Shows a subscription-agreement confirmation whose body text has a tappable entry for each
 * product link. setProductLinks and setOnConfirmListener store state that initView and the confirm
 * button read later. initView builds the text from productLinks at the moment it runs, so links
 * set after that are not shown. setupViews sizes the window, rounds the backgrounds and wires the
 * buttons. A tapped link opens the "/xhpiano/Web" route with its title and URL; confirm runs the
 * listener and then closes, while cancel only closes.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogAcceptVipAgreementLayoutBinding
import com.solsanix.hsinghaipiano.pojo.ProductLink
import com.alibaba.android.arouter.launcher.ARouter
import app.router.ActivityResultCallback

class AcceptVipAgreementDialog(context: Context) : BaseBindingDialog<DialogAcceptVipAgreementLayoutBinding>(context, R.style.DimEnabledDialog) {
    private var onConfirmListener: (() -> Unit)? = null
    /**
     * Nullable list; when null, or when initView runs before it is set, the body is just the two
     * agreement strings joined with no links.
     */
    private var productLinks: List<ProductLink>? = null

    override fun createBinding(): DialogAcceptVipAgreementLayoutBinding {
        return DialogAcceptVipAgreementLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Worked example: prefix length p and links ["X", "Y"] give spans X over [p, p+1) and Y over
     * [p+1+s, p+2+s), where s is the length of the "and" string. Only the titles are colored and
     * clickable; the separators are not.
     */
    override fun initView() {
        val builder = SpannableStringBuilder()
        builder.append(context.getString(R.string.accept_vip_agreement))
        // nextStart tracks where the next title will begin, which is after any separator added for
        // the previous link.
        var nextStart = builder.length
        productLinks?.forEachIndexed { i, productLink ->
            builder.append(productLink.title)
            val start = nextStart
            val end = builder.length
            // Every link but the last is followed by the "and" separator
            if (i < (productLinks?.lastIndex ?: 0)) {
                builder.append(context.getString(R.string.and))
            }
            nextStart = builder.length
            // The blue comes from this span because ProductLinkSpan.updateDrawState does not apply
            // ClickableSpan's default link styling.
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                ProductLinkSpan(productLink),
                start,
                end,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The closing text goes after the last link, which has no separator after it.
        builder.append(context.getString(R.string.accept_vip_agreement2))
        binding.agreementTv.text = builder
        // Without LinkMovementMethod, taps on the text would never reach ProductLinkSpan.onClick.
        binding.agreementTv.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops a colored flash over a link while it is pressed.
        binding.agreementTv.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
    }

    override fun setupViews() {
        // The back key can close the dialog, but a tap outside it cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        this.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            // With match-parent width and 200 dp of padding on each side, the visible card is the
            // screen width minus 400 dp.
            it.decorView.setPadding(dpToPx(200).toInt(), 0, dpToPx(200).toInt(), 0)
        }

        binding.contentLl.setRoundedBackground(
            floatArrayOf(
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10)
            ), ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.confirmSubscribeTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)
            ), ContextCompat.getColor(context, R.color.blue)
        )

        binding.confirmSubscribeTv.setOnClickListener { onConfirmClick(it) }
        binding.cancelTv.setOnClickListener { onCancelClick(it) }
    }

    /**
     * The listener runs before the dialog closes. With no listener set, the button only closes the
     * dialog.
     */
    fun onConfirmClick(view: View) {
        onConfirmListener?.invoke()
        dismiss()
    }

    fun onCancelClick(view: View) {
        dismiss()
    }

    fun setProductLinks(productLinks: List<ProductLink>?) {
        this.productLinks = productLinks
    }

    fun setOnConfirmListener(onConfirmSubscribeTvCallback: (() -> Unit)) {
        this.onConfirmListener = onConfirmSubscribeTvCallback
    }

    /**
     * Inner class, so onClick can use the dialog's context for navigation.
     */
    inner class ProductLinkSpan(val link: ProductLink) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // Only turns off the underline and skips super, so ClickableSpan's default link color
            // is not applied either.
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            val bundle = Bundle()
            bundle.putString("title", link.title)
            bundle.putString("url", link.url)
            ARouter.getInstance().build("/xhpiano/Web")
                .with(bundle)
                .navigation(
                    context,
                    ActivityResultCallback()
                )
        }
    }
}
