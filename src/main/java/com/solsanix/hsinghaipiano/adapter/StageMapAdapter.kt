/*
 * Binds each StageItem of a stage map to one row, setting the connecting line, title, stage box,
 * playing flag and state image. A placeholder item blanks the row instead of showing a stage. The
 * base adapter's onBindViewHolder runs first and supplies items, and then this subclass sets the
 * stage variable and adjusts the views.
 */
package com.solsanix.hsinghaipiano.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemStageMapLayoutBinding
import com.solsanix.hsinghaipiano.pojo.StageItem

class StageMapAdapter : BaseBindingAdapter<StageItem, ItemStageMapLayoutBinding>() {

    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemStageMapLayoutBinding>,
        position: Int
    ) {
        // The base class binding runs before anything else, and the items list read below comes
        // from it.
        super.onBindViewHolder(holder, position)
        val mapItem = items[position]
        holder.binding.stage = mapItem
        holder.binding.run {
            // Placeholder rows hide the line, the title, stageRl, playingFlagIv and the state
            // image, so nothing from a reused holder stays visible.
            if (!mapItem.placeholder) {
                mapLine.visibility = View.VISIBLE
                titleTv.visibility = View.VISIBLE
                mapLine.setLineColor(Color.WHITE)
                mapLine.setType(mapItem)
                titleTv.text = mapItem.title

                if (mapItem.displayStage) {
                    stageRl.visibility = View.VISIBLE
                } else {
                    stageRl.visibility = View.GONE
                }

                // Only the exact style string "currentLarge" makes the playing flag visible.
                val currentStage = mapItem.style == "currentLarge"
                // A stage counts as locked only when it has zero stars and an empty or null
                // prompt; one star or any prompt text selects the played images.
                val lock = mapItem.star == 0 && TextUtils.isEmpty(mapItem.prompt)
                // This is null when the title is null, and the == true test below treats that as
                // not a paragraph; a title of "3-2" counts as a paragraph, "3" does not.
                val isParagraph = mapItem.title?.contains("-")

                playingFlagIv.visibility = if (currentStage) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (isParagraph == true) {
                    stageStateIv.setImageResource(if (lock) R.drawable.icon_lock_paragraph_stage_bg else R.drawable.icon_played_paragraph_stage_bg)
                    titleTv.visibility = View.INVISIBLE// Hide paragraph title
                } else {
                    stageStateIv.setImageResource(if (lock) R.drawable.icon_lock_stage_bg else R.drawable.icon_played_stage_bg)
                    // The title colour is set only on this branch, while paragraph rows hide their
                    // title and keep whatever colour it had.
                    titleTv.setTextColor(
                        ContextCompat.getColor(
                            titleTv.context,
                            if (lock) R.color.stage_lock_title_color else R.color.stage_played_title_color
                        )
                    )
                    titleTv.visibility = View.VISIBLE
                }
            } else {
                mapLine.visibility = View.INVISIBLE
                titleTv.visibility = View.INVISIBLE
                stageRl.visibility = View.INVISIBLE
                playingFlagIv.visibility = View.GONE
                stageStateIv.setImageDrawable(null)
            }
        }
        // Applies the stage variable immediately, so the row's views and bound data agree before
        // it is drawn.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ItemStageMapLayoutBinding> {
        val bind = ItemStageMapLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DataBindingViewHolder(bind)
    }
}
