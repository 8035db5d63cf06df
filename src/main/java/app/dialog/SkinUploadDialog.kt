/*
 * Notice dialog about a skin upload with a single done button that closes it. There is no
 * callback, so the caller cannot tell when it closes. Back can dismiss it but outside touches
 * cannot.
 */
package app.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogAlertUploadSkinLayoutBinding

class SkinUploadDialog(context: Context) : BaseBindingDialog<DialogAlertUploadSkinLayoutBinding>(context, R.style.DimEnabledDialog) {
    override fun setupViews() {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.run {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The window spans the full width, and 150 dp of decor padding on each side narrows
            // the card to the screen width minus 300 dp.
            decorView.setPadding(dpToPx(150).toInt(), 0, dpToPx(150).toInt(), 0)
        }
        binding.contentLl.setRoundedBackground(
            floatArrayOf(
                dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10),
                dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10),
            ),
            ContextCompat.getColor(context, R.color.infoBackground),
        )
        // Done only dismisses. There is no other action or result.
        binding.doneTv.setOnClickListener { dismiss() }

    }

    override fun initView() {}
    override fun createBinding(): DialogAlertUploadSkinLayoutBinding {
        return DialogAlertUploadSkinLayoutBinding.inflate(layoutInflater)
    }
}
