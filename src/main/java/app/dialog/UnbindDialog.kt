/*
 * Shows a bottom sheet that asks the user to confirm an unbind, with an unbind button and a cancel
 * button. The owner registers the action with setUnbindCallback. Pressing unbind runs that action
 * and then closes the dialog, while cancel only closes it.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogBottomUnbindLayoutBinding

class UnbindDialog(context: Context) : BaseBindingDialog<DialogBottomUnbindLayoutBinding>(context, R.style.BottomDialogTransparentStyle) {

    private var unbindCallback: (() -> Unit)? = null

    override fun initView() {
        // No additional initialization needed
    }

    override fun setupViews() {
        // Set dialog window layout parameters
        window?.let {
            // The edited attributes are written back to the window, which applies full width,
            // content height and the bottom-edge position.
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            it.attributes = params
        }

        // Configure background for unbind button
        setRoundedBackground(
            binding.unbindTv,
            floatArrayOf(
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.contentBackground)
        )

        // Configure background for cancel button
        setRoundedBackground(
            binding.cancelTv,
            floatArrayOf(
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.contentBackground)
        )

        // Set unbind button click listener
        binding.unbindTv.setOnClickListener {
            // This runs before dismiss, so the handler is called while the dialog is still
            // showing. With no handler set, the button just closes the dialog.
            unbindCallback?.invoke()
            dismiss()
        }

        // Set cancel button click listener
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
    }

    override fun createBinding(): DialogBottomUnbindLayoutBinding {
        return DialogBottomUnbindLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Set unbind callback
     */
    fun setUnbindCallback(onUnbindCallback: () -> Unit) {
        // Read when the unbind button is tapped, so it can be set any time before that. A later
        // call replaces the earlier handler.
        this.unbindCallback = onUnbindCallback
    }
}
