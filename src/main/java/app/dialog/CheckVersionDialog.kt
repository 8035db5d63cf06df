/*
 * Tells the user a new version exists and offers a download. The caller sets the title, message,
 * cancel-button visibility and download action through the setters, all of which write into the
 * binding. The dialog cannot be closed by the back key or an outside tap. setupViews styles the
 * views and wires the two buttons, and initView does nothing.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogCheckVersionBinding

class CheckVersionDialog(context: Context) : BaseBindingDialog<DialogCheckVersionBinding>(context, R.style.DimEnabledDialog) {
    private var onDownloadListener: (() -> Unit)? = null

    fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The download listener runs before the dialog closes.
     */
    fun onDownloadClick(view: View) {
        onDownloadListener?.invoke()
        dismiss()
    }

    fun setOnDownListener(onDownListener: (() -> Unit)) {
        this.onDownloadListener = onDownListener
    }

    /**
     * Accepts null, which clears the title text.
     */
    fun setVersionText(version: String?) {
        binding.titleText.text = version
    }

    fun setMessageText(message: String?) {
        binding.contentText.text = message
    }

    /**
     * Any positive value hides the cancel button and zero or less shows it. With View constants,
     * VISIBLE (0) shows it, while INVISIBLE (4) and GONE (8) both remove it entirely.
     */
    fun setCancelVisibility(visibility: Int) {
        if (visibility > 0) {
            binding.cancelTv.visibility = View.GONE
        } else {
            binding.cancelTv.visibility = View.VISIBLE
        }
    }

    override fun createBinding(): DialogCheckVersionBinding {
        return DialogCheckVersionBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Neither the back key nor an outside tap closes the dialog, so it only closes through
        // cancel or download.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        this.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            it.decorView.setPadding(dpToPx(150).toInt(), 0, dpToPx(150).toInt(), 0)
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
        binding.downloadTv.setRoundedBackground(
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
        binding.cancelTv.setOnClickListener { onCancelClick(it) }
        binding.downloadTv.setOnClickListener { onDownloadClick(it) }
    }

    override fun initView() {
    }
}
