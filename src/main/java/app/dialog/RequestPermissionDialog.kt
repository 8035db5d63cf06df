/*
 * Shows a rounded permission request whose message text is set by the caller, with agree and
 * cancel buttons. Only agree runs the stored lambda before dismissing. Cancel and the back key
 * just close it, and a tap outside is ignored.
 */
package app.dialog

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogRequestPermissionLayoutBinding

class RequestPermissionDialog(context: Context) : BaseBindingDialog<DialogRequestPermissionLayoutBinding>(context, R.style.DimEnabledDialog) {

    private var agreeCallback: (() -> Unit)? = null

    override fun createBinding() = DialogRequestPermissionLayoutBinding.inflate(layoutInflater)

    override fun initView() {

    }

    override fun setupViews() {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.apply {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            with(decorView) {
                // 200dp inset on each side of a full-width window: a 1000dp-wide screen leaves a
                // 600dp card.
                setPadding(200.dpToPx().toInt(), 0, 200.dpToPx().toInt(), 0)
            }
        }
        binding.contentLl.setRoundedBackground(
            radius = floatArrayOf(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.agreeTv.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.blue)
        )
        binding.agreeTv.setOnClickListener {
            agreeCallback?.invoke()
            dismiss()
        }
        // Cancel has no callback, so the caller cannot tell it apart from the back key.
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
    }

    fun setAgreeCallback(onAgreeCallback: (() -> Unit)) {
        this.agreeCallback = onAgreeCallback
    }

    /**
     * Writes straight to the bound text view, so it relies on the binding being available when
     * called.
     */
    fun setContent(content: String) {
        binding.permissionContentTv.text = content
    }
}
