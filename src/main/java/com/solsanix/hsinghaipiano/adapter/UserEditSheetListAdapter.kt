/*
 * Lists sheets for editing and chooses, for each row, between an edit panel and an info panel
 * based on who holds the edit. A row whose edit_user_id is 0 or equals currentUserId gets the edit
 * panel. That panel has two buttons that call the listener from setOnEditClickListener with the
 * sheet: 0 for fingerTv and 1 for limitTv. Every other row shows the editor's avatar and a
 * progress text instead. currentUserId needs to be set before rows bind, since it is compared as a
 * string.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.loadCircleUrl
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemUserEditSheetLayoutBinding
import com.solsanix.hsinghaipiano.pojo.SheetItem
import java.math.BigDecimal
import java.math.RoundingMode

class UserEditSheetListAdapter : BaseBindingAdapter<SheetItem, ItemUserEditSheetLayoutBinding>() {

    /**
     * Stays null until setOnEditClickListener runs, and the safe calls make taps before then do
     * nothing.
     */
    private var onEditClickListener: ((clickLimit: Int, sheet: SheetItem) -> Unit)? = null

    /**
     * Compared with edit_user_id converted to a string, so a null value matches no nonzero id.
     */
    var currentUserId: String? = null

    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemUserEditSheetLayoutBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.binding.sheet = items[position]
        holder.binding.run {
            // Eight equal 6 dp radii give every corner of the background the same rounding.
            contentRl.setRoundedBackground(
                floatArrayOf(
                    dpToPx(6), dpToPx(6),
                    dpToPx(6), dpToPx(6),
                    dpToPx(6), dpToPx(6),
                    dpToPx(6), dpToPx(6)
                ),
                ContextCompat.getColor(fingerTv.context, R.color.infoBackground)
            )

            fingerTv.setRoundedBackground(
                floatArrayOf(
                    dpToPx(6), dpToPx(6),
                    dpToPx(6), dpToPx(6),
                    dpToPx(6), dpToPx(6),
                    dpToPx(6), dpToPx(6)
                ),
                ContextCompat.getColor(fingerTv.context, R.color.blue)
            )

            // An edit_user_id of 0 counts as editable by the current user.
            if ( items[position].edit_user_id == 0 || items[position].edit_user_id.toString() == currentUserId) {
                infoLl.visibility = View.GONE
                editLl.visibility = View.VISIBLE

                /**
                 * 指定编辑
                 */
                fingerTv.setOnClickListener {
                    onEditClickListener?.invoke(0, items[position])
                }

                // limitTv stays disabled unless the sheet has notes and all of them are marked; 0
                // total notes always disables it, and so does 10 of 12 marked.
                if (items[position].total_note == 0 || items[position].marked_note != items[position].total_note) {
                    limitTv.setRoundedBackground(
                        floatArrayOf(
                            dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6)
                        ), ContextCompat.getColor(fingerTv.context, R.color.blue_disable)
                    )
                    // Clears any listener left over from a reused row whose limit button was
                    // enabled.
                    limitTv.setOnClickListener(null)
                    limitTv.setTextColor(ContextCompat.getColor(limitTv.context, R.color.white_disable))
                    limitTv.isEnabled = false
                } else {
                    limitTv.setRoundedBackground(
                        floatArrayOf(
                            dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6)
                        ), ContextCompat.getColor(fingerTv.context, R.color.blue)
                    )
                    limitTv.setTextColor(ContextCompat.getColor(limitTv.context, R.color.white))
                    limitTv.setOnClickListener {
                        onEditClickListener?.invoke(1, items[position])
                    }
                    limitTv.isEnabled = true
                }
            } else {
                infoLl.visibility = View.VISIBLE
                editLl.visibility = View.GONE

                // With no notes the item's edit_percent text is shown unchanged, and this also
                // keeps the division below from ever using a zero divisor.
                if (items[position].total_note == 0) {
                    progressTv.text = items[position].edit_percent
                } else {
                    // Rounds the ratio to one decimal with HALF_DOWN, so 7 of 9 gives 0.8 and
                    // shows 80%, while 3 of 4 gives 0.75, which rounds down to 0.7 and shows 70%.
                    val progress = BigDecimal(items[position].marked_note).divide(
                        BigDecimal(items[position].total_note),
                        1, RoundingMode.HALF_DOWN
                    ).toFloat()

                    // The whole-number percent, with a leading space, fills the format slot of the
                    // edit_progress string.
                    progressTv.text = String.format(
                        progressTv.context.getString(R.string.edit_progress),
                        " ${ (progress * 100).toInt() }%"
                    )
                }

                // author is loaded as the avatar URL, with icon_avatar_default as the fallback
                // image.
                avatarIv.loadCircleUrl(items[position].author, R.drawable.icon_avatar_default)
            }
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemUserEditSheetLayoutBinding> {
        val bind = ItemUserEditSheetLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DataBindingViewHolder(bind)
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnEditClickListener(onEditClickListener: (clickLimit: Int, sheet: SheetItem) -> Unit) {
        this.onEditClickListener = onEditClickListener
    }

}
