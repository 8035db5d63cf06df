/*
 * Shows a centred card with a caller-set title and message and a done button that dismisses it;
 * back presses close the card, but outside touches do not.
 */
package app.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogTipMessageLayoutBinding

class TipMessageDialog(context: Context) : BaseBindingDialog<DialogTipMessageLayoutBinding>(context, R.style.DimEnabledDialog) {

    override fun initView() {
        setRoundedBackground(
            binding.contentLl,
            floatArrayOf(
                10.dpToPx(), 10.dpToPx(),
                10.dpToPx(), 10.dpToPx(),
                10.dpToPx(), 10.dpToPx(),
                10.dpToPx(), 10.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.doneTv.setOnClickListener {
            dismiss()
        }
    }
    override fun setupViews() {
        window?.let { win ->
            win.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The 150dp padding on each side of a full-width window sets the card's width, for
            // example 600dp on a 900dp wide screen.
            win.decorView.setPadding(150.dpToPx().toInt(), 0, 150.dpToPx().toInt(), 0)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun createBinding(): DialogTipMessageLayoutBinding {
        return DialogTipMessageLayoutBinding.inflate(layoutInflater)
    }

    /**
     * A null title leaves the title view empty; the view is not hidden.
     */
    fun setTipTitle(tiptitle: String?) {
       binding.titleTv.text = tiptitle
    }

    /**
     * A null message shows no text, but the view keeps its place in the layout.
     */
    fun setTipMessage(tipMessage: String?) {
        binding.messageTv.text = tipMessage
    }
}
