/*
 * Shows a single-message rounded prompt whose only button closes it. It takes no callbacks and
 * reports nothing back to the caller. The button listener is attached in initView, while
 * setupViews sizes the window and paints the card and button backgrounds.
 */
package app.dialog

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogPromptPianoBinding

class PianoPromptDialog(context: Context) :
    BaseBindingDialog<DialogPromptPianoBinding>(context, R.style.DimEnabledDialog) {

    override fun createBinding() = DialogPromptPianoBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ok.setOnClickListener {
            dismiss()
        }
    }

    override fun setupViews() {
        window?.apply {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            with(decorView) {
                // The 250dp inset per side is the widest of these dialogs: an 800dp-wide screen
                // leaves a 300dp card.
                setPadding(250.dpToPx().toInt(), 0, 250.dpToPx().toInt(), 0)
            }
        }
        binding.contentLl.setRoundedBackground(
            radius = floatArrayOf(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.ok.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.blue)
        )
    }
}
