/*
 * Feeds a pager of piano stages. Each page binds one Stage and splits its items into three parts:
 * an optional whole-piece card, an optional special card, and a snake-shaped map of the remaining
 * items drawn in an eight-column grid. Pages are appended through addStages and removed through
 * clearStages. Every card reads the adapter's click listener only when it is clicked, so the
 * listener may be set before or after binding. An item is locked when star is 0 and prompt is
 * empty, and locked items never reach the listener.
 */
package com.solsanix.hsinghaipiano.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.pojo.Stage
import com.solsanix.hsinghaipiano.pojo.StageItem
import com.qmuiteam.qmui.widget.QMUIFloatLayout

class PlayerPagerStageAdapter : RecyclerView.Adapter<PlayerPagerStageAdapter.PagerViewHolder>() {
    /**
     * Backing list for the pages; one Stage per page, in insertion order.
     */
    private val stages = ArrayList<Stage>()
    /**
     * Read by the holders' click handlers only at click time, so replacing it also affects pages
     * that are already bound.
     */
    private var onStageClickListener: ((StageItem) -> Unit)? = null

    fun clearStages() {
        stages.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so callers see later adds and clears.
     */
    fun getStages(): List<Stage> {
        return stages
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        val stage = stages[position]
        holder.bindStage(stage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        return PagerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_stage_pager_layout,
                parent,
                false
            )
        )
    }

    /**
     * Notifies only the appended range, starting at the old size, so existing pages are not
     * rebound; an empty list notifies a range of zero.
     */
    fun addStages(data: List<Stage>) {
        val startIndex = stages.size
        stages.addAll(data)
        notifyItemRangeInserted(startIndex, data.size)
    }

    override fun getItemCount(): Int {
        return stages.size
    }

    fun setOnStageClickListener(onStageClickListener: (StageItem) -> Unit) {
        this.onStageClickListener = onStageClickListener
    }

    inner class PagerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val stageFl: QMUIFloatLayout = itemView.findViewById(R.id.stage_fl)
        private val stageRv: RecyclerView = itemView.findViewById(R.id.stage_rv)

        /**
         * Rebuilds the whole page on every bind, including a new map adapter and layout manager,
         * so nothing from a recycled page carries over.
         */
        fun bindStage(stage: Stage) {
            val context = itemView.context
            val itemView = itemView
            val items = stage.items

            // Only the first item whose title contains "全曲" is used; with none, or with null
            // items, the card is hidden.
            val wholeStageItem = items?.filter { it.title?.contains("全曲") == true }?.getOrNull(0)
            bindWholeStage(context, itemView, stage, wholeStageItem)

            // The special card takes the first item whose title contains either "背谱" or "盲弹"; any
            // other such items are dropped.
            val specialStageItem = items?.filter { it.title?.contains("背谱") == true || it.title?.contains("盲弹") == true }?.getOrNull(0)
            bindSpecialStage(context, itemView, stage, specialStageItem)

            // Items with a null title give null rather than false here, so they are left out of
            // the map as well as the two cards.
            val stageIts = items?.filter { it.title?.contains("全曲") == false && it.title?.contains("背谱") == false && it.title?.contains("盲弹") == false }
            // Renumbers the map items 0, 1, 2… in place; buildRows sorts odd rows by this index
            // and numbers padding from it.
            stageIts?.forEachIndexed { index, it ->
                it.index = index
            }

            // 填充数据
            stageIts?.let { stagesIt ->
                val stageAdapter = this@PlayerPagerStageAdapter
                // The stages are cut into rows of `row` items; `type` alternates 0, 1, 0… so that
                // every second row runs backwards.
                val displayStageItems = ArrayList<StageItem>()
                var end = false
                val row = 4
                var end1 = 4

                var start = 0
                var type = 0
                var index = 0
                while (!end) {
                    // This is checked before slicing, so the last slice is clipped to the list
                    // size. For 10 items the slices are 0–4 (type 0), 4–8 (type 1) and 8–10 (type
                    // 0), and the loop then stops.
                    end = end1 >= stagesIt.size

                    val stages1 = stagesIt.subList(start, if (end) stagesIt.size else end1)
                    // The last argument is true for every row except the final one. With exactly 4
                    // items the only row gets false.
                    val stages1DisplayItems = buildRows(row, stages1, type, end1 < stagesIt.size)
                    displayStageItems.addAll(stages1DisplayItems)
                    index++
                    type = index % 2
                    start = end1
                    end1 += row
                }
                val mapAdapter = StageMapAdapter()
                // Eight spans hold one row: four items, each paired with a connector cell from
                // buildRows.
                stageRv.layoutManager = GridLayoutManager(stageRv.context, 8)
                stageRv.adapter = mapAdapter
                // Map cells follow the same lock rule as the cards, so locked cells swallow the
                // click.
                mapAdapter.setItemClickListenerStrict { _, data ->
                    if (data.star != 0 || !TextUtils.isEmpty(data.prompt)) {
                        stageAdapter.onStageClickListener?.invoke(data)
                    }
                }
                mapAdapter.clearItems()
                mapAdapter.addItems(displayStageItems)
            }
        }

        /**
         * Hides the card when there is no item; otherwise it restyles every view on each bind, so
         * recycled pages do not keep old colours, icons or visibility.
         */
        @SuppressLint("SetTextI18n")
        private fun bindWholeStage(context: Context, itemView: View, stage: Stage, stageItem: StageItem?) {
            val rootView = itemView.findViewById<RelativeLayout>(R.id.item_rl)
            val stageTitleTv = itemView.findViewById<TextView>(R.id.stage_title_tv)
            val lockIv = itemView.findViewById<ImageView>(R.id.lock_iv)
            val scoreLl = itemView.findViewById<LinearLayout>(R.id.score_ll)
            val scoreTv = itemView.findViewById<TextView>(R.id.score_tv)
            val playIv = itemView.findViewById<ImageView>(R.id.play_iv)

            if (stageItem == null) {
                rootView.visibility = View.GONE
            }

            stageItem?.let {
                rootView.visibility = View.VISIBLE
                // Locked means no stars and no prompt; this flag drives the click guard, the
                // background colour and the icons below.
                val lock = it.star == 0 && TextUtils.isEmpty(it.prompt)
                rootView.setOnClickListener {
                    if (!lock) {
                        this@PlayerPagerStageAdapter.onStageClickListener?.invoke(stageItem)
                    }
                }
                rootView.setRoundedBackground(
                    floatArrayOf(
                        6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
                        6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx
                    ),
                    ContextCompat.getColor(
                        context,
                        if (lock) R.color.lockBackground else R.color.itemBackground
                    )
                )

                if (lock) {
                    lockIv.visibility = View.VISIBLE
                    scoreLl.visibility = View.GONE
                    playIv.setImageResource(R.drawable.icon_hand_start_lock)
                    stageTitleTv.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.play_stage_lock_color
                        )
                    )
                } else {
                    lockIv.visibility = View.GONE
                    scoreLl.visibility = View.VISIBLE
                    stageTitleTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                    // Stage 0 gets the right-hand icons and any other value gets the both-hands
                    // icons. The score shown is the stage's maxScore, not the item's.
                    if (stage.stage == 0) {
                        playIv.setImageResource(R.drawable.icon_right_hand_start)
                        scoreTv.setBackgroundResource(R.drawable.icon_right_hand_score_bg)
                    } else {
                        playIv.setImageResource(R.drawable.icon_both_hand_start)
                        scoreTv.setBackgroundResource(R.drawable.icon_both_hands_score_bg)
                    }
                }

                stageTitleTv.text = stageItem.title.toString()
                scoreTv.text = stage.maxScore.toString()
            }
        }

        /**
         * Mirrors bindWholeStage for the special card, but with no score views and the title set
         * before the lock check.
         */
        private fun bindSpecialStage(context: Context, itemView: View, stage: Stage, stageItem: StageItem?) {
            val rootView = itemView.findViewById<ConstraintLayout>(R.id.special_stage_cl)
            val stageTitleTv = itemView.findViewById<TextView>(R.id.special_stage_title_tv)
            val lockIv = itemView.findViewById<ImageView>(R.id.special_lock_iv)
            val playIv = itemView.findViewById<ImageView>(R.id.special_play_iv)

            if (stageItem == null) {
                rootView.visibility = View.GONE
            }

            stageItem?.let {
                rootView.visibility = View.VISIBLE
                stageTitleTv.text = it.title
                val lock: Boolean = it.star == 0 && TextUtils.isEmpty(it.prompt)
                rootView.setOnClickListener {
                    if (!lock) {
                        this@PlayerPagerStageAdapter.onStageClickListener?.invoke(stageItem)
                    }
                }
                rootView.setRoundedBackground(
                    floatArrayOf(
                        6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
                        6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx
                    ),
                    ContextCompat.getColor(
                        context,
                        if (lock) R.color.lockBackground else R.color.itemBackground
                    )
                )

                lockIv.visibility = if (lock) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (lock) {
                    playIv.setImageResource(R.drawable.icon_hand_start_lock)
                    stageTitleTv.setTextColor(ContextCompat.getColor(context, R.color.play_stage_lock_color))
                } else {
                    stageTitleTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                    if (stage.stage == 0) {
                        playIv.setImageResource(R.drawable.icon_right_hand_start)
                    } else {
                        playIv.setImageResource(R.drawable.icon_both_hand_start)
                    }
                }
            }
        }

        /**
         * Builds a detached stage cell inflated without a parent. A locked item gets the lock
         * background. An unlocked item with style "currentLarge" is coloured by hand: stage 0 is
         * right-hand, any other value is both-hands. Every other unlocked item gets the plain item
         * background.
         */
        @SuppressLint("SetTextI18n")
        fun createStageView(
            context: Context,
            stage: Stage,
            stageItem: StageItem,
        ): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_stage_layout, null)
            val titleTv = view.findViewById<TextView>(R.id.stage_title_tv)
            val lockIv = view.findViewById<ImageView>(R.id.lock_iv)

            titleTv.text = stageItem.title
            val largeStyle = "currentLarge" == stageItem.style
            if (stageItem.star == 0 && TextUtils.isEmpty(stageItem.prompt)) {
                view.setRoundedBackground(
                    floatArrayOf(
                        6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
                        6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx
                    ),
                    ContextCompat.getColor(context, R.color.lockBackground)
                )
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.play_stage_lock_color))
                lockIv.visibility = View.VISIBLE
            } else {
                if (largeStyle) {
                    if (stage.stage == 0) {
                        view.setRoundedBackground(
                            floatArrayOf(
                                6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
                                6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx
                            ),
                            ContextCompat.getColor(context, R.color.right_hand_color)
                        )
                    } else {
                        view.setRoundedBackground(
                            floatArrayOf(
                                6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
                                6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx
                            ),
                            ContextCompat.getColor(context, R.color.both_hands_color)
                        )
                    }
                } else {
                    view.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
                            6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx
                        ),
                        ContextCompat.getColor(context, R.color.itemBackground)
                    )
                }
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                lockIv.visibility = View.GONE
            }
            return view
        }

        /**
         * Turns one row of up to rowCount items into rowCount×2 cells, interleaving connector
         * items (index -1). It also sets the start, end, connector-line, placeholder and middleEnd
         * flags that the map adapter draws from. Both the real StageItems and the new cells are
         * mutated.
         */
        private fun buildRows(rowCount: Int, list: List<StageItem>, type: Int, displayNextRowConnectLine: Boolean): List<StageItem> {
            val arrayList = ArrayList<StageItem>()

            // 奇数行倒序排列，不足一行时在行首补位
            val pendingStageItems: MutableList<StageItem> = if (type > 0) {
                val items = arrayListOf<StageItem>()
                // A short reversed row is padded at the front so its items stay right-aligned. For
                // items indexed 8 and 9, the padding gets indices 10 and 11, and the row becomes
                // [10p, 11p, 9, 8].
                if (list.size < rowCount) {
                    var temp = list.last().index
                    val emptySize = rowCount - list.size
                    for (index in 0 until emptySize) {
                        temp++
                        items.add(StageItem(index = temp, placeholder = true))
                    }
                }
                // Descending index order is what makes odd rows read right to left.
                items.addAll(list.sortedWith { item1, item2 -> item2.index - item1.index })
                items
            } else {
                list.toMutableList()
            }

            val pendingArrayList = ArrayList<StageItem>()
            // Reversed rows put the connector before each item and forward rows put it after, so
            // the line always sits between items in reading order. For example, a forward row
            // becomes [a, c, b, c, …].
            pendingStageItems.forEach {
                if (type > 0) {
                    pendingArrayList.add(StageItem(index = -1, placeholder = false))
                    pendingArrayList.add(it)
                } else {
                    pendingArrayList.add(it)
                    pendingArrayList.add(StageItem(index = -1, placeholder = false))
                }
            }
            // Connectors and padding have no title, so titled cells mark the real items. When none
            // is found, firstValid is -1 and end is 0.
            val firstValid = pendingArrayList.indexOfFirst { !TextUtils.isEmpty(it.title) }
            val lastValid = pendingArrayList.filter { !TextUtils.isEmpty(it.title) }
            val end = if (lastValid.isNotEmpty()) {
                pendingArrayList.indexOf(lastValid.last())
            } else {
                0
            }
            pendingArrayList.forEachIndexed { index, it ->
                if (index == 0) {
                    it.start = true
                    // The first cell shows a line only when the row has more than one item's worth
                    // of cells.
                    it.displayConnectLine = pendingArrayList.size > 2
                } else if (index == pendingArrayList.size - 1) {
                    it.end = true
                    // The previous cell's placeholder flag was already recomputed in the preceding
                    // iteration, so the last line hides itself next to trailing padding.
                    it.displayConnectLine = !pendingArrayList[index - 1].placeholder
                } else {
                    it.start = false
                    it.end = false
                }
                it.subType = type
                it.displayNextRowConnectLine = displayNextRowConnectLine
                // Placeholder flags are recomputed only on the final row. In a reversed row, every
                // cell before the first titled one is blank. In a forward row, every cell after
                // the last titled one is blank. For example, [8, c, 9, c] leaves end at 2, and
                // only index 3 becomes a placeholder.
                it.placeholder = !displayNextRowConnectLine && if (type > 0) index < firstValid else index > end
                // On the final row, middleEnd marks the item where the path stops: the first
                // titled cell in a reversed row, or the last titled cell in a forward row.
                if (!displayNextRowConnectLine && (if (type > 0) index == firstValid else index == end)) {
                    it.middleEnd = true
                }
                arrayList.add(it)
            }

            return arrayList
        }
    }
}
