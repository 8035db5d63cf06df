/*
 * Shows a rounded notice with a confirm button that only closes it and an account-cancel button
 * that runs the caller's lambda before closing. The lambda is held in one nullable field, set
 * through setAccountCancelCallback and read when the button is tapped. Back dismisses the dialog,
 * a tap outside does not.
 */
package app.dialog

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogAccountCancelVipTipLayoutBinding

class AccountCancelVipDialog(context: Context) : BaseBindingDialog<DialogAccountCancelVipTipLayoutBinding>(context, R.style.DimEnabledDialog) {

    private var accountCancelCallback: (() -> Unit)? = null

    override fun createBinding() = DialogAccountCancelVipTipLayoutBinding.inflate(layoutInflater)

    override fun initView() {

    }

    override fun setupViews() {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.apply {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            with(decorView) {
                // Full-width window inset 150dp per side: on an 800dp-wide screen the card is
                // 500dp wide.
                setPadding(150.dpToPx().toInt(), 0, 150.dpToPx().toInt(), 0)
            }
        }
        binding.contentLl.setRoundedBackground(
            radius = floatArrayOf(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.doneTv.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.blue)
        )
        // All eight radius entries are the same value, so every corner of the button is rounded
        // alike.
        binding.accountCancelTv.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.red43)
        )
        // If no callback was registered, the tap just dismisses.
        binding.accountCancelTv.setOnClickListener {
            accountCancelCallback?.invoke()
            dismiss()
        }
        binding.doneTv.setOnClickListener {
            dismiss()
        }
    }

    fun setAccountCancelCallback(onAccountCancelCallback: (() -> Unit)) {
        this.accountCancelCallback = onAccountCancelCallback
    }

}
