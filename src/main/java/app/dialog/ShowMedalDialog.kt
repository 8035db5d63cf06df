/*
 * Shows one medal's artwork, title and unlock requirement in a centred card whose close and done
 * buttons both dismiss it. showMedal fills the views from a MedalItem, choosing the colour or grey
 * cover by ownership. It builds a requirement sentence from the sheet count, difficulty and hand,
 * adding the minimum score only when it is above 60. Back presses close the dialog, but touches
 * outside it do not.
 */
package app.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.loadUrl
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogShowMedalLayoutBinding
import com.solsanix.hsinghaipiano.pojo.MedalItem

class ShowMedalDialog(context: Context) : BaseBindingDialog<DialogShowMedalLayoutBinding>(context, R.style.DimEnabledDialog) {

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
        setRoundedBackground(
            binding.doneTv,
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.blue)
        )
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        binding.doneTv.setOnClickListener {
            dismiss()
        }
    }
    override fun setupViews() {
        window?.let { win ->
            win.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // There is 180dp of padding on both sides of a full-width window, so a 1000dp wide
            // screen leaves 640dp for the card.
            win.decorView.setPadding(180.dpToPx().toInt(), 0, 180.dpToPx().toInt(), 0)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun createBinding(): DialogShowMedalLayoutBinding {
        return DialogShowMedalLayoutBinding.inflate(layoutInflater)
    }

    fun showMedal(data: MedalItem) {
        // Owned medals show cover_url; all others show the grey cover_gray_url.
        if (data.is_mine) {
            binding.medalIv.loadUrl(data.cover_url)
        } else {
            binding.medalIv.loadUrl(data.cover_gray_url)
        }
        binding.medalTitleTv.text = data.title
        // need_hand 0 shows the both-hands text; every other value shows the right-hand text.
        val handDesc: String = if (data.need_hand == 0) {
            context.getString(R.string.both_hands)
        } else {
            context.getString(R.string.right_hand)
        }
        // -1 shows the any-difficulty text. Any other value is prefixed with a star, so 3 becomes
        // "★3".
        val difficulty: String = if (data.need_difficulty != -1) {
            "★" + data.need_difficulty
        } else {
            context.getString(R.string.any_difficulty)
        }
        // Only scores strictly above 60 add the score clause. For example, 80.0 fills a fourth
        // argument with "80.0", while exactly 60.0 uses the shorter format. Both formats take
        // sheet count, difficulty and hand in that order, so the string resources must follow that
        // order.
        val detailsText: String = if (data.need_min_score > 60.0) {
            val formatValue = context.getString(R.string.finished_sheet_practice_score)
            String.format(formatValue, data.need_sheet_num, difficulty, handDesc, data.need_min_score.toString())
        } else {
            val formatValue = context.getString(R.string.finished_sheet_practice)
            String.format(formatValue, data.need_sheet_num, difficulty, handDesc)
        }
        binding.medalDetailsTv.text = detailsText
    }
}
