/*
 * Confirm dialog for connecting a device, with an agree button and a cancel button. Back can close
 * it but touches outside it cannot. Only agree reaches the caller, through the callback stored by
 * setOnAgreeCallback.
 */
package app.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogConnectDeviceLayoutBinding

class ConnectDeviceDialog(context: Context) : BaseBindingDialog<DialogConnectDeviceLayoutBinding>(context, R.style.DimEnabledDialog) {
    private var onAgreeCallback: (() -> Unit)? = null

    override fun initView() {}

    override fun setupViews() {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.run {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The window spans the full width, and 200 dp of decor padding on each side narrows
            // the visible card to the screen width minus 400 dp.
            decorView.setPadding(dpToPx(200).toInt(), 0, dpToPx(200).toInt(), 0)
        }
        binding.contentLl.setRoundedBackground(
            floatArrayOf(
                dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10),
                dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10),
            ),
            ContextCompat.getColor(context, R.color.infoBackground),
        )
        binding.agreeTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
            ),
            ContextCompat.getColor(context, R.color.blue),
        )
        // Agree runs the callback, if one is set, and then closes. Cancel only closes, so the
        // caller gets no signal for it.
        binding.agreeTv.setOnClickListener {
            onAgreeCallback?.invoke()
            dismiss()
        }
        binding.cancelTv.setOnClickListener { dismiss() }

    }

    override fun createBinding(): DialogConnectDeviceLayoutBinding {
        return DialogConnectDeviceLayoutBinding.inflate(layoutInflater)
    }

    fun setOnAgreeCallback(onAgreeCallback: () -> Unit) {
        this.onAgreeCallback = onAgreeCallback
    }
}
