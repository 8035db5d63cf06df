/*
 * Asks the user to confirm changing their avatar and shows how many changes are allowed and left.
 * updateCountText fills in the two message lines and needs the binding to exist first.
 * setOnOkClickListener stores the action that the OK button runs before the dialog closes. The
 * close image and the cancel button only close the dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.toColoredSpannable
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogChangeAvatarLayoutBinding

class ChangeAvatarDialog(context: Context) : BaseBindingDialog<DialogChangeAvatarLayoutBinding>(context, R.style.DimEnabledDialog) {
    /**
     * Stays null until setOnOkClickListener is called, so OK then only closes the dialog.
     */
    private var onOkClickListener: (() -> Unit)? = null

    fun onCancelClick(view: View) {
        dismiss()
    }

    fun onCloseClick(view: View) {
        dismiss()
    }

    fun onOkClick(view: View) {
        onOkClickListener?.invoke()
        dismiss()
    }

    override fun createBinding(): DialogChangeAvatarLayoutBinding {
        return DialogChangeAvatarLayoutBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        this.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            // The card is the screen width minus 150 dp on each side.
            it.decorView.setPadding(dpToPx(150).toInt(), 0, dpToPx(150).toInt(), 0)
        }
        setCancelable(true)
        // The back key can close the dialog, but a tap outside it cannot.
        setCanceledOnTouchOutside(false)
    }

    override fun initView() {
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
        binding.cancelTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)
            ), ContextCompat.getColor(context, R.color.textColorC9)
        )
        binding.okTv.setRoundedBackground(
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
        // The handlers look crossed, but onCancelClick and onCloseClick both just call dismiss, so
        // the result is the same.
        binding.closeImage.setOnClickListener { onCancelClick(it) }
        binding.cancelTv.setOnClickListener { onCloseClick(it) }
        binding.okTv.setOnClickListener { onOkClick(it) }
    }

    /**
     * Worked example: maxCount 5 and usedCount 2 put "5" into the first line and "3" into the
     * second. Nothing clamps the result, so a usedCount larger than maxCount gives a negative
     * number.
     */
    fun updateCountText(maxCount: Int, usedCount: Int) {
        val message = String.format(context.getString(R.string.maxcount_month), maxCount.toString())
        val subMessage = String.format(context.getString(R.string.modify_count), (maxCount - usedCount).toString())

        // The remaining-count line is passed the red43 color through toColoredSpannable; the first
        // line stays plain text.
        val subMessageSpan = subMessage.toColoredSpannable(color = ContextCompat.getColor(context, R.color.red43))
        binding.messageText.text = message
        binding.subMessageText.text = subMessageSpan
    }

    fun setOnOkClickListener(onOkClickListener: (() -> Unit)) {
        this.onOkClickListener = onOkClickListener
    }
}
