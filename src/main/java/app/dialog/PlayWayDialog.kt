/*
 * Asks the user to pick a play mode, on-screen or piano, and hands the choice to a listener as an
 * integer. initView binds the close icon and the two choice buttons, and setupViews only handles
 * sizing and backgrounds. The choice is delivered after dismiss has been called.
 */
package app.dialog

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogChoicePlayWayBinding

class PlayWayDialog(context: Context) : BaseBindingDialog<DialogChoicePlayWayBinding>(context, R.style.DimEnabledDialog) {

    /**
     * The Int arrives as the lambda receiver, so the listener reads the choice as this: 1 for the
     * screen button, 2 for the piano button.
     */
    private var choiceListener: (Int.() -> Unit)? = null

    override fun createBinding() = DialogChoicePlayWayBinding.inflate(layoutInflater)

    override fun initView() {
        binding.closeImage.setOnClickListener {
            dismiss()
        }
        // Dismiss comes first here, the reverse of the other dialogs, so the listener runs while
        // the dialog is already closing. The close icon delivers no choice at all.
        binding.screenPlayTv.setOnClickListener {
            dismiss()
            choiceListener?.invoke(1)
        }
        binding.pianoPlayTv.setOnClickListener {
            dismiss()
            choiceListener?.invoke(2)
        }
    }

    override fun setupViews() {
        window?.apply {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            with(decorView) {
                setPadding(100.dpToPx().toInt(), 0, 100.dpToPx().toInt(), 0)
            }
        }
        binding.contentLl.setRoundedBackground(
            radius = floatArrayOf(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.screenPlayTv.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.blue)
        )
        binding.pianoPlayTv.setRoundedBackground(
            radius = floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.blue)
        )
    }

    fun setChoiceListener(onChoicePlayWay: Int.() -> Unit) {
        this.choiceListener = onChoicePlayWay
    }
}
