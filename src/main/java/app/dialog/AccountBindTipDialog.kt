/*
 * Shows a rounded tip dialog with two actions, binding a phone and cancelling the account, plus a
 * close icon. Callers register lambdas through the two setters. setupViews wires each button so a
 * tap runs the stored lambda, if one is set, and then dismisses. The back key dismisses the dialog
 * but a tap outside it does not, and neither path runs a callback.
 */
package app.dialog

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogAccountBindTipLayoutBinding

class AccountBindTipDialog(context: Context) : BaseBindingDialog<DialogAccountBindTipLayoutBinding>(context, R.style.DimEnabledDialog) {

    /**
     * Stays null until setPhoneBindCallback is called. The click handler reads it at tap time, so
     * setting it after the dialog is shown still takes effect.
     */
    private var phoneBindCallback: (() -> Unit)? = null

    private var accountCancelCallback: (() -> Unit)? = null

    override fun createBinding() = DialogAccountBindTipLayoutBinding.inflate(layoutInflater)

    override fun initView() {

    }

    override fun setupViews() {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.apply {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            with(decorView) {
                // The window spans the full width and the decor view is inset by 145dp on each
                // side, so the card is 290dp narrower than the screen: 510dp on an 800dp-wide
                // display.
                setPadding(145.dpToPx().toInt(), 0, 145.dpToPx().toInt(), 0)
            }
        }
        binding.contentLl.setRoundedBackground(
            radius = floatArrayOf(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.bindPhoneTv.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.blue)
        )
        binding.accountCancelTv.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.red43)
        )
        // The callback runs before dismiss, and with no callback set the tap only closes the
        // dialog.
        binding.bindPhoneTv.setOnClickListener {
            phoneBindCallback?.invoke()
            dismiss()
        }
        binding.accountCancelTv.setOnClickListener {
            accountCancelCallback?.invoke()
            dismiss()
        }
        binding.closeIv.setOnClickListener {
            dismiss()
        }
    }

    fun setAccountCancelCallback(onAccountCancelCallback: (() -> Unit)) {
        this.accountCancelCallback = onAccountCancelCallback
    }

    fun setPhoneBindCallback(onPhoneBindCallback: (() -> Unit)) {
        this.phoneBindCallback = onPhoneBindCallback
    }
}
