/*
 * Shows a "mine" screen as a list of rows, choosing one of four row layouts from each entry's
 * `type` string. `getItemViewType` maps the type to a constant, `onCreateViewHolder` inflates the
 * matching binding, and `onBindViewHolder` hands the entry to that holder's `bind`. The holders
 * are inner classes so they can read the adapter's shared `items`, `isVip` and `onExitListener`.
 * The caller fills the list through `appendItems` or `clear`, and sets the VIP flag and the exit
 * callback through their setters.
 */
package com.solsanix.hsinghaipiano.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import animation.dpToPx
import animation.setRoundedBackground
import app.router.Router
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemMineExitLayoutBinding
import com.solsanix.hsinghaipiano.databinding.ItemMineLayoutBinding
import com.solsanix.hsinghaipiano.databinding.ItemMineMultipleLayoutBinding
import com.solsanix.hsinghaipiano.databinding.ItemMineStudyReportLayoutBinding
import com.solsanix.hsinghaipiano.pojo.MineEntry

class MineEntryAdapter() : RecyclerView.Adapter<MineEntryAdapter.AbsMineVH>() {

    /**
     * View-type ids returned by `getItemViewType` and switched on in `onCreateViewHolder`; the two
     * methods must use the same values.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_REPORT = 1
        const val TYPE_MULTIPLE = 2
        const val TYPE_EXIT = 3
    }

    /**
     * Backing list for every row. Positions given by RecyclerView index straight into it, so it
     * must only change through methods that also notify the adapter.
     */
    private val items = ArrayList<MineEntry>()
    /**
     * Read only by `NormalVH` when a row is bound, so a change shows up on rows bound after the
     * call.
     */
    private var isVip = false
    /**
     * Stays null until `setExitListener` is called; until then an exit click does nothing.
     */
    private var onExitListener: (() -> Unit)? = null

    /**
     * Adds entries at the end, so earlier rows keep their positions. Example: with 3 items and a
     * list of 2, the insert is reported as range (3, 2).
     */
    fun appendItems(list: List<MineEntry>?) {
        val startIndex = items.size
        // A null list returns before any change or notification; an empty list reports a
        // zero-length insert.
        if (list == null) {
            return
        }
        items.addAll(list)
        notifyItemRangeInserted(startIndex, list.size)
    }

    /**
     * Removes all entries
     */
    fun clear() {
        items.clear()
        // Every row is gone, so a full refresh is sent instead of a range removal.
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter; rows already on screen keep their old icon until they are bound
     * again.
     */
    fun setVipState(vip: Boolean) {
        isVip = vip
    }

    fun setExitListener(onExitListener: () -> Unit) {
        this.onExitListener = onExitListener
    }

    /**
     * Base for all four holders. The binding is kept as the general type, so each subclass checks
     * its concrete binding type before using layout fields.
     */
    abstract class AbsMineVH(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(mine: MineEntry, position: Int)

    }

    inner class NormalVH(binding: ItemMineLayoutBinding) : AbsMineVH(binding) {

        /**
         * `mine` is the same entry as `items[position]`, since `onBindViewHolder` passes exactly
         * that element.
         */
        override fun bind(mine: MineEntry, position: Int) {
            if (binding is ItemMineLayoutBinding) {
                binding.mine = mine;
                binding.contentRl.setRoundedBackground(radius = floatArrayOf(
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                ), ContextCompat.getColor(binding.contentRl.context, R.color.infoBackground))
                // vip 图标显示
                if (!TextUtils.isEmpty(items[position].uri) && items[position].uri?.contains("VipCenter") == true) {
                    // The VIP icon and subtitle show only when the entry's uri is non-empty and
                    // contains "VipCenter"; every other row hides both.
                    binding.vipIv.visibility = View.VISIBLE
                    // The icon reflects the adapter-wide `isVip` flag, not a field of the entry.
                    binding.vipIv.setImageResource(if (this@MineEntryAdapter.isVip) R.drawable.icon_vip_flag else R.drawable.icon_not_vip_flag)
                    binding.subTitle.visibility = View.VISIBLE
                } else {
                    binding.vipIv.visibility = View.GONE
                    binding.subTitle.visibility = View.GONE
                }

                // Applies the `mine` variable at once, so the row shows the new entry before it is
                // drawn.
                binding.executePendingBindings()
            }
        }
    }

    inner
    class StudyReportVH(binding: ItemMineStudyReportLayoutBinding) : AbsMineVH(binding) {
        @SuppressLint("SetTextI18n")
        override fun bind(mine: MineEntry, position: Int) {
            if (binding is ItemMineStudyReportLayoutBinding) {
                binding.contentRl.setRoundedBackground(radius = floatArrayOf(
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                ), ContextCompat.getColor(binding.contentRl.context, R.color.infoBackground))
                // Joins the number with a localized unit, for example 12 total hours gives "12"
                // followed by the hours string.
                binding.studyHoursTv.text =
                    "${mine.total_hours}${binding.studyHoursTv.context.getString(R.string.hours)}"
                binding.studyDaysTv.text =
                    "${mine.total_days}${binding.studyHoursTv.context.getString(R.string.days)}"
                // Shown as this month's count over the overall count, for example 3 and 10 give
                // "3/10".
                binding.medalCountTv.text = "${mine.this_month_num}/${mine.all_honor_num}"
            }
        }
    }

    inner
    class MultipleVH(binding: ItemMineMultipleLayoutBinding) : AbsMineVH(binding) {
        override fun bind(mine: MineEntry, position: Int) {
            if (binding is ItemMineMultipleLayoutBinding) {
                // 先移除之前添加的
                bindMines(mine, binding)
            }
        }

        private fun bindMines(
            mine: MineEntry,
            binding: ItemMineMultipleLayoutBinding,
        ) {
            if (mine.type == "multiple") {
                // Holders are recycled, so the sub-items from a previous entry are cleared first;
                // otherwise the row would keep adding views.
                binding.contentLl.removeAllViews()
                if (!mine.mines.isNullOrEmpty()) {
                    mine.mines?.forEachIndexed { index, record ->
                        // 构建 item
                        val itemContainer = RelativeLayout(binding.root.context)
                        // A width of 0 with weight 1, and MATCH_PARENT height, gives each sub-item
                        // an equal share of the row. For example, three children each take a third
                        // of the width that is left after margins.
                        val itemLp = LinearLayout.LayoutParams(0, -1).apply {
                            weight = 1f
                        }
                        // 背景
                        itemContainer.setRoundedBackground(radius = floatArrayOf(
                            6.dpToPx(),
                            6.dpToPx(),
                            6.dpToPx(),
                            6.dpToPx(),
                            6.dpToPx(),
                            6.dpToPx(),
                            6.dpToPx(),
                            6.dpToPx(),
                        ), ContextCompat.getColor(binding.root.context, R.color.infoBackground))
                        // 标题
                        val titleTv = TextView(binding.root.context).apply {
                            text = record.title
                            setTextColor(
                                ContextCompat.getColor(binding.root.context, R.color.white)
                            )
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        }
                        // Both LayoutParams use WRAP_CONTENT. The title is centred vertically at
                        // the start, and the arrow is centred vertically at the end, each inset by
                        // 20dp.
                        val titleTvLp = RelativeLayout.LayoutParams(-2, -2).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            marginStart = 20.dpToPx().toInt()
                        }

                        itemContainer.addView(titleTv, titleTvLp)
                        // icon
                        val iv = ImageView(binding.root.context).apply {
                            setImageResource(R.drawable.icon_setting_arrow)
                        }

                        val ivlp = RelativeLayout.LayoutParams(-2, -2).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            addRule(RelativeLayout.ALIGN_PARENT_END)
                            marginEnd = 20.dpToPx().toInt()
                        }
                        itemContainer.addView(iv, ivlp)
                        // 首个 item 不需要 start margin

                        if (index > 0) {
                            // Only sub-items after the first get a 20dp gap, so the first one
                            // lines up with the row's start edge.
                            itemLp.marginStart = 20.dpToPx().toInt()
                        }

                        // Each sub-item routes to its own record's uri, not the uri of the parent
                        // entry.
                        itemContainer.setOnClickListener {
                            openUri(record, it)
                        }
                        binding.contentLl.addView(itemContainer, itemLp)
                    }
                }
            }

        }

        private fun openUri(mine: MineEntry, view: View) {
            Router.navigate(mine.uri)
        }

    }

    inner
    class ExitVH(binding: ItemMineExitLayoutBinding) : AbsMineVH(binding) {

        override fun bind(mine: MineEntry, position: Int) {

            if (binding is ItemMineExitLayoutBinding) {
                binding.contentRl.setRoundedBackground(radius = floatArrayOf(
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                    6.dpToPx(),
                ), ContextCompat.getColor(binding.contentRl.context, R.color.infoBackground))
                // The listener is read from the adapter at click time, so a callback set after
                // binding still fires.
                binding.contentRl.setOnClickListener {
                    onExitClick(this@MineEntryAdapter, it);
                }
            }

        }

        private fun onExitClick(adapter: MineEntryAdapter, view: View) {
            // The safe call makes the click a no-op while no exit callback is set.
            adapter.onExitListener?.invoke()
        }


    }

    override fun onBindViewHolder(holder: AbsMineVH, position: Int) {
        // The holder was built for the view type of this same position, so its binding fits the
        // entry passed in.
        val mine = items[position]
        holder.bind(mine, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any type string that is not matched, including null, falls back to the normal row.
        val type = when (items[position].type) {
            "report" -> TYPE_REPORT
            "exit" -> TYPE_EXIT
            "norma" -> TYPE_NORMAL
            "multiple" -> TYPE_MULTIPLE
            else -> TYPE_NORMAL
        }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsMineVH {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The else branch is only reached for view types outside the four constants, and it builds
        // the same holder as TYPE_NORMAL.
        return when (viewType) {
            TYPE_NORMAL -> NormalVH(ItemMineLayoutBinding.inflate(layoutInflater, parent, false))
            TYPE_REPORT -> StudyReportVH(ItemMineStudyReportLayoutBinding.inflate(layoutInflater,
                parent,
                false)
            )
            TYPE_MULTIPLE -> MultipleVH(ItemMineMultipleLayoutBinding.inflate(layoutInflater,
                parent,
                false)
            )
            TYPE_EXIT -> ExitVH(ItemMineExitLayoutBinding.inflate(layoutInflater, parent, false))
            else -> NormalVH(ItemMineLayoutBinding.inflate(layoutInflater, parent, false))
        }
    }
}
