/*
 * Prompts the user to upload a file, with one button that runs the upload callback and one that
 * only closes the dialog. The window spans the full width, but 150dp of padding on each side of
 * the decor view narrows the visible card. The card and the upload button get rounded backgrounds
 * in the info and blue colors.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogShareFileUploadBinding

class UploadFileDialog(context: Context) : BaseBindingDialog<DialogShareFileUploadBinding>(context, R.style.DimEnabledDialog) {

    /**
     * Optional; if it is never set, the upload button just dismisses.
     */
    private var uploadCallback: (() -> Unit)? = null

    override fun initView() {

    }

    override fun setupViews() {
        window?.let {
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.decorView.setPadding(dpToPx(150).toInt(), 0, dpToPx(150).toInt(), 0)
        }
        with(binding.contentLl) {
            setRoundedBackground(
                this, floatArrayOf(
                    dpToPx(10),
                    dpToPx(10),
                    dpToPx(10),
                    dpToPx(10),
                    dpToPx(10),
                    dpToPx(10),
                    dpToPx(10),
                    dpToPx(10)
                ),
                ContextCompat.getColor(context, R.color.infoBackground)
            )
        }
        with(binding.uploadTv) {
            setRoundedBackground(
                this, floatArrayOf(
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6)
                ),
                ContextCompat.getColor(context, R.color.blue)
            )
        }

        binding.uploadTv.setOnClickListener { onUploadClick(it) }
        // lateTv shares the cancel path, closing the dialog without invoking the callback.
        binding.lateTv.setOnClickListener { onCancelClick(it) }
    }

    override fun createBinding(): DialogShareFileUploadBinding {
        return DialogShareFileUploadBinding.inflate(layoutInflater)
    }

    fun setOnUploadFileCallback(onUploadFileCallback: (() -> Unit)) {
        this.uploadCallback = onUploadFileCallback
    }

    private fun onUploadClick(view: View) {
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        uploadCallback?.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
