/*
 * Shows a user's uploaded sheet records as rounded cards, each with a coloured status line.
 * onBindViewHolder builds the status text and colour from the record's sheet_status. For status 2
 * it formats a reason looked up in the map given to setDenySakes, appends an alert icon, and makes
 * the line clickable so that the callback from setOnRejectClickListener receives that record's
 * deny_tips. Neither setter rebinds existing rows, so both should be called before the list is
 * shown.
 */
package com.solsanix.hsinghaipiano.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemUserUploadSheetLayoutBinding
import com.solsanix.hsinghaipiano.pojo.UploadLog

class UserUploadSheetListAdapter : BaseBindingAdapter<UploadLog, ItemUserUploadSheetLayoutBinding>() {
    /**
     * Reason labels keyed by deny_sake, held until setDenySakes is called; while it is null every
     * lookup yields null.
     */
    private var denySakes: Map<Int, String>? = null
    /**
     * Optional; when unset, tapping a rejected status does nothing.
     */
    private var rejectClickListener: ((alert:String)->Unit)? = null
    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemUserUploadSheetLayoutBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.binding.uploadLog = items[position]
        holder.binding.apply {
            // Eight radii, an x/y pair per corner, all 6dp, so every corner of the card is rounded
            // the same.
            contentRl.setRoundedBackground(
                floatArrayOf(
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                ),
                ContextCompat.getColor(contentRl.context, R.color.infoBackground)
            )

            val uploadLog = items[position]
            val context = root.context
            stateTv.text = buildStatusText(uploadLog, context)
            applyStateColor(stateTv, items[position].sheet_status)
            // Rows are recycled, so the else branch must clear the listener; without it a row
            // reused for a non-rejected record would still open the previous record's reject
            // alert.
            if (items[position].sheet_status == 2){
                stateTv.setOnClickListener { onRejectClick(this@UserUploadSheetListAdapter,position, it) }
                stateTv.compoundDrawablePadding = 6.dpToPx().toInt()
            } else stateTv.setOnClickListener(null)
        }
        // Applies the uploadLog variable at once so the layout's bound fields match this row
        // before it is drawn.
        holder.binding.executePendingBindings()
    }


    /**
     * The position is the one captured when the row was bound, and the tip comes from the item at
     * that index.
     */
    private fun onRejectClick(adapter: UserUploadSheetListAdapter, position: Int, view: View) {
        adapter.rejectClickListener?.invoke(adapter.items[position].deny_tips)
    }

    /**
     * Status 2 builds rejection text with a trailing icon: the three appended spaces leave two as
     * a gap and the third covered by the icon span, e.g. a 10-character line grows to 13 and the
     * icon sits at index 12. Other statuses show sheet_status_title unchanged.
     */
    private fun buildStatusText(uploadLog: UploadLog, context: Context) = if (uploadLog.sheet_status == 2){
            // A missing map or an unknown deny_sake passes null as the format argument.
            val format = context.getString(R.string.up_record_reject, denySakes?.get(uploadLog.deny_sake))
            // Text content
            val span = SpannableStringBuilder(format)
            // Icon
            val icon = ImageSpan(context, R.drawable.icon_details_alert)
            span.append("   ")  // Reserve a character slot for the icon
            // Put the icon at the end of the text
            span.setSpan(icon, span.length - 1, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span
        }
        else
            SpannableStringBuilder(uploadLog.sheet_status_title)

    /**
     * Statuses other than 0 to 3 fall back to the same colour as status 0.
     */
    private fun applyStateColor(stateTv: TextView, status: Int) {
        stateTv.setTextColor(
            when (status) {
                0 -> ContextCompat.getColor(stateTv.context, R.color.textColorC9)
                1 -> ContextCompat.getColor(stateTv.context, R.color.blue)
                2 -> ContextCompat.getColor(stateTv.context, R.color.red43)        // Rejected
                3 -> ContextCompat.getColor(stateTv.context, R.color.green)
                else -> ContextCompat.getColor(stateTv.context, R.color.textColorC9) // Default color
            }
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemUserUploadSheetLayoutBinding> {
        val inflater = LayoutInflater.from(parent.context)
        return DataBindingViewHolder(ItemUserUploadSheetLayoutBinding.inflate(inflater,parent,false))
    }

    fun setDenySakes(denySakes: Map<Int, String>) {
        this.denySakes = denySakes
    }

    fun setOnRejectClickListener(onRejectClickListener: (String) -> Unit) {
        rejectClickListener = onRejectClickListener
    }
}
