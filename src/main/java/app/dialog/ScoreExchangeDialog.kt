/*
 * Asks the user to confirm spending points on a decoration, showing the avatar, the decoration
 * cover and its point cost. setDecoration stores the item and fills the cover and score views. The
 * exchange button later reads that stored item and passes its id, cover string and need_point_num
 * to the listener before dismissing. If no decoration was set, exchange only dismisses, the same
 * as cancel.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.loadCircleUrl
import animation.loadUrl
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogScoreExchangeLayoutBinding
import com.solsanix.hsinghaipiano.pojo.DecorationItem

class ScoreExchangeDialog(context: Context) : BaseBindingDialog<DialogScoreExchangeLayoutBinding>(context, R.style.DimEnabledDialog) {

    private var decoration: DecorationItem? = null

    /**
     * The second parameter carries the decoration's cover string, not the item itself.
     */
    private var exchangeListener: ((decorationId: Int, decoration: String, point: Int) -> Unit)? = null

    override fun initView() {

    }

    override fun setupViews() {
        window?.let {
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // With the window at full width, the 145dp side padding on the decor view sets how
            // wide the visible panel is relative to the screen.
            it.decorView.setPadding(dpToPx(145).toInt(), 0, dpToPx(145).toInt(), 0)
        }
        // Rounded panel in the info background color with 10dp values, larger than the 6dp used
        // for the two buttons.
        with(binding.rootRl) {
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
        with(binding.cancelTv) {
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
                ContextCompat.getColor(context, R.color.textColorC9)
            )
        }
        with(binding.exchangeTv) {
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
        bindClicks()
    }

    override fun createBinding(): DialogScoreExchangeLayoutBinding {
        return DialogScoreExchangeLayoutBinding.inflate(layoutInflater)
    }

    /**
     * A null url is passed straight through to loadCircleUrl, along with the default avatar
     * resource.
     */
    fun loadAvatar(url: String?) {
        binding.avatarIv.loadCircleUrl(url, R.drawable.icon_avatar_default)
    }

    fun setDecoration(decoration: DecorationItem) {
        this.decoration = decoration
        binding.decorationIv.loadUrl(decoration.cover)
        binding.scoreTv.text = decoration.need_point_num.toString()
    }

    private fun bindClicks() {
        binding.cancelTv.setOnClickListener { onCancelClick(it) }
        binding.exchangeTv.setOnClickListener { onExchangeClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onExchangeClick(view: View) {
        // Reads the stored decoration at click time, so the latest setDecoration call wins.
        decoration?.let {
            exchangeListener?.invoke(it.id, it.cover, it.need_point_num)
        }
        // Dismisses whether or not a listener or a decoration was present.
        dismiss()
    }

    fun setOnExchangeListener(onExchangeListener: (decorationId: Int, decoration: String, point: Int) -> Unit) {
        this.exchangeListener = onExchangeListener
    }
}
