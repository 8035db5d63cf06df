/*
 * Paged list of sheets that ends in a footer row. `mList` holds real sheets plus sentinel
 * `SheetItem`s flagged `isLoadMore` or `isBottom`. `getItemViewType` maps the sentinels to
 * `TYPE_FOOTER`, and `onCreateViewHolder` builds the matching holder from that type. Paging works
 * through the list's last slot: `addLoadMoreItem` adds a spinner footer, `removeLoadMore` drops
 * the last entry before `appendItems` adds a page, and `addBottomItem` marks the end. Hot sheet
 * rows handle clicks, switch between a banner-like recommended layout and a normal one, and show
 * learning progress only after `enablePlayProcess(true)`. `defaultHeight` is shared by all hot
 * sheet holders.
 */
package com.solsanix.hsinghaipiano.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import animation.dpToPx
import animation.loadUrlRounded
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemFooterUpPullRefreshLayoutBinding
import com.solsanix.hsinghaipiano.databinding.ItemSheetHotLayoutBinding
import com.solsanix.hsinghaipiano.pojo.SheetItem

class SheetListAdapter(
) : RecyclerView.Adapter<SheetListAdapter.AbsCatalogVH>() {
    /**
     * Real sheets and footer sentinels live in one list, so positions match adapter positions
     * directly.
     */
    private val mList = arrayListOf<SheetItem>()
    var itemClickListener:((int:Int,SheetItem)->Unit)? = null
    /**
     * Changing this does not notify the adapter, so it only affects rows bound afterwards.
     */
    private var showPlayProcess = false
    /**
     * The sentinel is appended at the end and announced at its new index, `size-1`.
     */
    fun addLoadMoreItem() {
        mList.add(SheetItem(isLoadMore = true))
        notifyItemInserted(mList.size-1)
    }

    fun addBottomItem() {
        mList.add(SheetItem(isBottom = true))
        notifyItemInserted(mList.size-1)
    }
    fun appendItems(appendItems:List<SheetItem>?) {
        // The size is read before the null check. A null page returns with no change and no
        // notification.
        val oldSize = mList.size
        if (appendItems == null) return
        mList.addAll(appendItems)
        // Example: with 10 entries and a page of 5, positions 10 to 14 are announced as inserted.
        notifyItemRangeInserted(oldSize,appendItems.size)
    }
    fun removeLoadMore() {
        // This removes whatever entry is last, so it expects the load-more sentinel to be there.
        // On an empty list `removeAt(-1)` throws.
        mList.removeAt(mList.size-1)
        // After removal the size equals the removed entry's old index. Example: 11 entries, index
        // 10 removed, size 10, so 10 is notified.
        notifyItemRemoved(mList.size)
    }
    fun setOnItemClickListener(listener: ((Int, SheetItem) -> Unit)?) {
        itemClickListener = listener
    }
    fun enablePlayProcess(enable: Boolean) {
        showPlayProcess = enable
    }
    override fun getItemViewType(position: Int): Int {
        // Either sentinel flag yields the footer type. Every real sheet yields `TYPE_ITEM`.
        return if (mList[position].isBottom || mList[position].isLoadMore) TYPE_FOOTER else TYPE_ITEM
    }
    override fun getItemCount(): Int {
        return mList.size
    }
    open fun clearItems() {
        mList.clear()
        // Every row is rebound, because a full clear has no finer-grained notification here.
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsCatalogVH {
        // `TYPE_FOOTER` gets the footer binding and every other type gets a hot sheet row. Each
        // branch returns its holder directly.
        val viewRoot = if (viewType == TYPE_FOOTER) {
            var itemFooterUpPullRefreshLayoutBinding = ItemFooterUpPullRefreshLayoutBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return FooterVH(itemFooterUpPullRefreshLayoutBinding)
        } else {
            var itemSheetHotLayoutBinding = ItemSheetHotLayoutBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return HotSheetVH(itemSheetHotLayoutBinding)
        }
    }

    override fun onBindViewHolder(holder: AbsCatalogVH, position: Int) {
        // The position is passed along so a hot row's click handler can report it.
        holder.bind(mList[position] ,position)
    }

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_FOOTER = 1
    }

    /**
     * The binding is stored as the generic `ViewDataBinding`. Subclasses cast it back with `as?`
     * and skip binding entirely if the cast fails.
     */
    abstract class AbsCatalogVH(public val binding:ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(sheet: SheetItem,position: Int)
    }
    /**
     * Cover height taken from the first bound hot row's layout params, before anything changes it.
     * Zero means not captured yet. Recommended rows switch the cover to `MATCH_PARENT`, and normal
     * rows restore this value.
     */
    private var defaultHeight = 0
    inner class FooterVH(binding:ItemFooterUpPullRefreshLayoutBinding) : AbsCatalogVH(binding) {

        override fun bind(sheet: SheetItem, position: Int) {
            (binding as? ItemFooterUpPullRefreshLayoutBinding)?.let { binding ->
                binding.root.setOnClickListener(null)
                // `isBottom` shows the end text and `isLoadMore` shows the spinner. Only these two
                // flags produce the footer type, so one branch always applies.
                if (sheet.isBottom) {
                    binding.loadMorePb.isVisible = false
                    binding.bottomTv.isVisible = true
                } else if (sheet.isLoadMore) {
                    binding.loadMorePb.isVisible = true
                    binding.bottomTv.isVisible = false
                }
            }
        }

    }

    inner class HotSheetVH(binding: ItemSheetHotLayoutBinding) : AbsCatalogVH(binding) {
        @SuppressLint("ClickableViewAccessibility")
        override fun bind(
            sheet: SheetItem,
            position: Int,
        ) {
            (binding as? ItemSheetHotLayoutBinding)?.let { binding ->
                binding.sheet = sheet
                // The click reports the position and item captured at this bind, not the holder's
                // current adapter position.
                binding.getRoot().setOnClickListener({
                    itemClickListener?.invoke(position, sheet)
                })
                binding.freeFlagTv.setRoundedBackground(
                    floatArrayOf(
                        dpToPx(9)
                        , dpToPx(9)
                        , dpToPx(9)
                        , dpToPx(9)
                        , dpToPx(9)
                        , dpToPx(9)
                        , dpToPx(9)
                        , dpToPx(9)
                    )
                    ,
                    ContextCompat.getColor(binding.freeFlagTv.context, R.color.dark_green)
                )
                // Recommended items use the banner placeholder and normal items the cover
                // placeholder. Both load with 0 rounding.
                binding.sheetCoverIv.loadUrlRounded(
                    mList[position].cover,
                    if (mList[position].isRecommend) R.drawable.icon_banner_default_bg else R.drawable.icon_cover_default_bg,
                    0,
                )

                // `FIT_XY` stretches a recommended cover to fill the whole area, and `CENTER_CROP`
                // crops normal covers to keep their aspect ratio.
                if (mList[position].isRecommend) {
                    binding.sheetCoverIv.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    binding.sheetCoverIv.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                // These are the view's own params, edited in place, so the height changes below
                // take effect without calling `setLayoutParams`.
                val layoutParams = binding.sheetCoverIv.layoutParams as RelativeLayout.LayoutParams
                // Read before the height is changed below. This order keeps the captured value
                // from being `MATCH_PARENT`.
                if (defaultHeight == 0) {
                    defaultHeight = layoutParams.height
                }
                // The info area is hidden for recommended items, so the cover alone fills the row.
                binding.infoRl.isVisible = !mList[position].isRecommend
                if (mList[position].isRecommend) {
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                } else {
                    layoutParams.height = defaultHeight
                }
                // When disabled this whole block is skipped, and `progressTv` and `learnPb` keep
                // whatever visibility they already had.
                if (showPlayProcess) {
                    val process = mList[position].process
                    // A null `process` hides both progress views.
                    if (process != null) {
                        binding.progressTv.isVisible = true
                        binding.learnPb.isVisible = true
                        // If both scores are positive the both-hands block runs second and
                        // overwrites the icon and text. Example: right 80 and both 60 shows 60
                        // with the both-hands icon.
                        if (process.right_hand_score > 0 || process.both_hand_score > 0) {

                            if (process.right_hand_score > 0) {
                                var drawable = ContextCompat.getDrawable(binding.progressTv.context,R.drawable.icon_small_right_hand)
                                // `setCompoundDrawables` draws using the drawable's existing
                                // bounds, so the bounds are set to its minimum size first.
                                drawable?.setBounds(
                                    0, 0, drawable.minimumWidth,
                                    drawable.minimumHeight
                                )
                                binding.progressTv.setCompoundDrawables(
                                    drawable, null, null,
                                    null
                                )
                                binding.progressTv.text = process.right_hand_score.toString()
                            }

                            if (process.both_hand_score > 0) {
                                var drawable = ContextCompat.getDrawable(binding.progressTv.context,R.drawable.icon_small_both_hands)
                                drawable?.setBounds(
                                    0, 0, drawable.minimumWidth,
                                    drawable.minimumHeight
                                )
                                binding.progressTv.setCompoundDrawables(
                                    drawable, null, null,
                                    null
                                )
                                binding.progressTv.text = process.both_hand_score.toString()
                            }

                        } else {
                            binding.progressTv.isVisible = false
                        }


                        // Right-hand progress takes precedence. Example: right 40 and both 70
                        // shows 40 with the right-hand bar style.
                        if (process.right_hand_process > 0) {
                            binding.learnPb.progressDrawable = ContextCompat.getDrawable(
                                binding.learnPb.context,
                                R.drawable.layer_right_hand_progress_bar
                            )
                            binding.learnPb.progress = process.right_hand_process
                        } else if (process.both_hand_process > 0) {
                            binding.learnPb.progressDrawable = ContextCompat.getDrawable(
                                binding.learnPb.context,
                                R.drawable.layer_both_hand_progress_bar
                            )
                            binding.learnPb.progress = process.both_hand_process
                        } else {
                            binding.learnPb.isVisible = false
                        }
                    } else {
                        binding.progressTv.isVisible = false
                        binding.learnPb.isVisible = false
                    }
                }
        // Applies the `sheet` variable immediately, so the recycled row never shows the previous
        // sheet's bound data.
        binding.executePendingBindings()
            }
        }



    }
}
