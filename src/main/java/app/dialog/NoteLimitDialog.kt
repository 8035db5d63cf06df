/*
 * Shows a total count above rows of rounded, numbered tiles that group notes into ranges. Two
 * entry points build a list of NoteLimitBean items: loadNoteLimits from server entries and
 * computeLimits from marked note positions. Both end in renderLimits, which clears and rebuilds
 * the tile rows. Each item's limit value decides whether it only adds a tile or also closes the
 * row, and how the next row is spaced and colored.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.tryRun
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogNoteLimitListBinding
import com.solsanix.hsinghaipiano.pojo.NoteLimitBean
import com.solsanix.hsinghaipiano.pojo.NoteLimitNetBean
import com.solsanix.hsinghaipiano.pp.entity.NotePosition
import java.util.ArrayList

class NoteLimitDialog(context: Context) : BaseBindingDialog<DialogNoteLimitListBinding>(context, R.style.DimEnabledDialog) {

    /**
     * Tile colors alternate by row group: the parity of rowIndex picks index 0 or 1.
     */
    private val tagColors = arrayOf(Color.parseColor("#364871"), Color.parseColor("#95A1C9"))

    override fun initView() {

    }

    override fun setupViews() {
        window?.attributes?.apply {
            width = dpToPx(520).toInt()
            height = dpToPx(300).toInt()
        }
        with(binding.contentRl) {
            setRoundedBackground(
                this, floatArrayOf(
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                ),
                ContextCompat.getColor(context, R.color.infoBackground)
            )
        }
        binding.closeIv.setOnClickListener { onCloseClick(it) }
    }

    override fun createBinding(): DialogNoteLimitListBinding {
        return DialogNoteLimitListBinding.inflate(layoutInflater)
    }

    /**
     * Limit 1 appends a tile to the open row. Limit 2 appends a tile and opens a new row with no
     * top margin. Limit 3 appends a tile, opens a row with a 10dp top margin and bumps rowIndex,
     * so later tiles take the other color. Other values add nothing. For limits [1, 2, 3, 1] the
     * rows are [t, t], [t], [t], and only the last tile uses the second color. A final 2 or 3
     * leaves an empty row behind.
     */
    private fun renderLimits(count: Int, limits: List<NoteLimitBean>) {
        binding.countTv.text = count.toString()
        binding.limitLl.removeAllViews()
        var rowLl = LinearLayout(context)
        rowLl.orientation = LinearLayout.HORIZONTAL
        val cp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Every tile is 64 by 48 dp, with 10dp of spacing to its right and below.
        val hp = LinearLayout.LayoutParams(dpToPx(64).toInt(), dpToPx(48).toInt())
        hp.marginEnd = dpToPx(10).toInt()
        hp.bottomMargin = dpToPx(10).toInt()

        binding.limitLl.addView(rowLl, cp)
        var rowIndex = 0
        for (item in limits) {
            when (item.limit) {
                1 -> {
                    rowLl.addView(createCountView(item.noteCount.toString(), tagColors[rowIndex % 2]), hp)
                }

                2 -> {
                    rowLl.addView(createCountView(item.noteCount.toString(), tagColors[rowIndex % 2]), hp)
                    rowLl = LinearLayout(context)
                    rowLl.orientation = LinearLayout.HORIZONTAL
                    val rcp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    rcp.topMargin = 0
                    binding.limitLl.addView(rowLl, rcp)
                }

                3 -> {
                    rowLl.addView(createCountView(item.noteCount.toString(), tagColors[rowIndex % 2]), hp)
                    rowLl = LinearLayout(context)
                    rowLl.orientation = LinearLayout.HORIZONTAL
                    val rcp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    rcp.topMargin = dpToPx(10).toInt()
                    binding.limitLl.addView(rowLl, rcp)
                    rowIndex++
                }
            }
        }
    }

    private fun createCountView(count: String, textColor: Int): TextView {
        return TextView(context).apply {
            text = count
            setTextColor(Color.WHITE)
            textSize = 20f
            gravity = Gravity.CENTER
            setRoundedBackground(
                this, floatArrayOf(
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                    dpToPx(6),
                ), textColor
            )
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun loadNoteLimits(noteList: List<NoteLimitNetBean>) {
        tryRun {
            if (noteList.isNotEmpty()) {
                val limits = mutableListOf<NoteLimitBean>()
                // Skips the first and last entries, so at least two entries are needed for a valid
                // range. Each remaining entry's nodes become tiles with limit 1, except the last
                // node, which gets limit 2, so every entry fills one row. Entries with 3 and 2
                // nodes give [1, 1, 2, 1, 2]. No limit 3 is produced here, so all tiles use the
                // first color.
                noteList.subList(1, noteList.size - 1).forEachIndexed { index, result ->
                    result.nodes.forEachIndexed { noteIdx, bean ->
                        val limit = if (noteIdx == result.nodes.lastIndex) {
                            2
                        } else {
                            1
                        }
                        limits.add(
                            NoteLimitBean(
                                0,
                                note = 0,
                                noteCount = bean.title,
                                limit = limit,
                                color = result.color
                            )
                        )
                    }
                }
                // The header count is the title of the last node of the last entry, the entry left
                // out of the tiles.
                renderLimits(noteList.last().nodes.last().title, limits)
            }
        }
    }

    fun computeLimits(markedNoteList: ArrayList<NotePosition>) {
        val filterList = mutableListOf<NotePosition>()
        val grayList = mutableListOf<NotePosition>()
        val fsList = mutableListOf<NotePosition>()
        // minBy throws on an empty list, so markedNoteList must hold at least one note. An
        // unmarked note with the smallest top is promoted to limit 1, so it closes the last range.
        val minTopNote = markedNoteList.minBy { it.top }
        if (minTopNote.limit == 0) {
            minTopNote.limit = 1
        }
        markedNoteList.forEach {
            if (it.limit > 0) {
                when (it.limit) {
                    1 -> {
                        filterList.add(0, it)
                    }

                    2 -> {
                        filterList.add(0, it)
                        grayList.add(0, it)
                    }

                    3 -> {
                        filterList.add(0, it)
                        grayList.add(0, it)
                        fsList.add(0, it)
                    }
                }
            }
        }
        // Boundaries are walked from the largest top down, and each one closes the band below the
        // previous boundary.
        filterList.sortByDescending { it.top }
        //最高低音
        val maxLowNote = markedNoteList.maxBy { it.top }
        val limits = mutableListOf<NoteLimitBean>()
        var prevNote = maxLowNote
        filterList.forEachIndexed { index, currentNote ->
            //limits筛选出是需要划分的节点
            //limits的上下限筛选出上限节点在当前节点上边的有哪些拿出来，并且下限节点小于当前节点的上限节点
            val noteCount = markedNoteList.filter {
                (if (index > 0) {
                    it.top < prevNote.top && it.bottom < prevNote.top
                } else {
                    it.top <= prevNote.top
                }) && (it.top >= currentNote.top || currentNote.top < it.bottom)
            }.size
            limits.add(
                NoteLimitBean(
                    index,
                    note = currentNote.note,
                    noteCount = noteCount,
                    noteEndTime = currentNote.top,
                    limit = currentNote.limit
                )
            )
            prevNote = currentNote
        }
        // The header count is markedNoteList.size, independent of the per-band counts.
        renderLimits(markedNoteList.size, limits)
    }
}
