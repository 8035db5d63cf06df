/*
 * Shows the final guide screen: a four-column grid of recommended sheets drawn from the app-wide
 * guide recommendation list, plus a voice clip played once on entry. The piano level and the
 * dash-separated style string arrive through the fragment arguments. filterByBasis narrows the
 * shared list by star level, and buildRecommendList then draws up to four random sheets from it:
 * first one per style, then extra ones to fill the row. Tapping a sheet or the close icon sends
 * the user back to MainActivity, and the sheet tap also asks it to open that sheet's details.
 */
package com.solsanix.hsinghaipiano.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.activity.MainActivity
import com.solsanix.hsinghaipiano.adapter.RecommendNewSheetsAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.FragmentGuideFourBinding
import com.solsanix.hsinghaipiano.pojo.SheetItem
import java.util.concurrent.CopyOnWriteArrayList

class GuideFourFragment() : BaseFragment<FragmentGuideFourBinding>() {
    /**
     * The values go into the arguments bundle rather than into fields, so they survive when the
     * system recreates the fragment through the no-argument constructor.
     */
    constructor(pianoBasis: Int, musicStyle: String) : this() {
        arguments = bundleOf("pianoBasis" to pianoBasis, "musicStyle" to musicStyle)
    }
    /**
     * Both getters read the bundle on every access; requireArguments throws if the fragment was
     * built without arguments, and musicStyle also throws if its key is missing.
     */
    val pianoBasis get() = requireArguments().getInt("pianoBasis")
    val musicStyle get() = requireArguments().getString("musicStyle")!!
    var mediaPlayer: MediaPlayer? = null

    private val spanCount = 4

    override fun initData() {
        binding.sheetsRv.adapter = sheetsAdapter
        val randomSheetItems = buildRecommendList()
        sheetsAdapter.clearItems()
        sheetsAdapter.addItems(randomSheetItems)
        // The clip plays once, and the player is kept in the field so that onDestroy can stop and
        // release it.
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.yd4)
        mediaPlayer?.start()
    }

    fun buildRecommendList(): List<SheetItem>? {
        // An empty style string yields null rather than an empty list, and initData hands that
        // null to the adapter as is.
        if (TextUtils.isEmpty(musicStyle)) return null
        val recommendSheetID = CopyOnWriteArrayList<String>()
        val filterItems = filterByBasis()
        val ra = mutableListOf<SheetItem>()
        // For example "a-b" gives ["a", "b"]; only the first four entries take part in the first
        // pass below.
        val musicStyles = musicStyle.split("-")
        // Pick one random sheet for each of the first spanCount styles
        musicStyles.forEachIndexed { sIndex, s ->
            if (sIndex <= spanCount - 1) {
                val sheetIndexRange = filterItems?.filter {
                    it.category_id == s
                }
                val fileteredTypeCount = sheetIndexRange?.size ?: 0
                if (fileteredTypeCount > 0) {
                    // The index is drawn uniformly from 0 until the match count, so three matching
                    // sheets give an index of 0, 1 or 2.
                    val selectedSheet = sheetIndexRange?.get(
                        (0 until fileteredTypeCount).random()
                    )
                    if (selectedSheet != null) {
                        ra.add(selectedSheet)
                        recommendSheetID.add(selectedSheet.id)
                    }
                }
            }
        }

        // Fill the remaining slots with not yet chosen sheets of the selected styles
        if (ra.size < spanCount) {
            // With two styles that each yielded a pick, lessCount is 2, so two more rounds of
            // drawing follow.
            val lessCount = spanCount - ra.size
            repeat(lessCount) {
                val sheetIndexRange = filterItems?.filter {
                    // The filter is rebuilt on every round, so sheets taken in earlier rounds,
                    // including those from the first pass, are excluded.
                    musicStyles.contains(it.category_id) && !recommendSheetID.contains(it.id)
                }
                val fileteredTypeCount = sheetIndexRange?.size ?: 0
                if (fileteredTypeCount > 0) {
                    val selectedSheet = sheetIndexRange?.get(
                        (0 until fileteredTypeCount).random()
                    )
                    if (selectedSheet != null) {
                        ra.add(selectedSheet)
                        recommendSheetID.add(selectedSheet.id)
                    }
                } else {
                    // Once every matching sheet has been taken, the first sheet of any chosen
                    // style is appended again without recording its id, so the row still fills to
                    // four whenever at least one such sheet exists.
                    fileteredTypeCount.let {
                        val array = filterItems?.filter {
                            musicStyles.contains(it.category_id)
                        }
                        if (array?.isNotEmpty() == true) {
                            ra.add(array.first())
                        }
                    }
                }
            }
        }
        // If filterByBasis returned null, every filter above yields null and the result is an
        // empty list.
        return ra
    }

    /**
     * Returns null when the shared recommendation data is absent or empty; otherwise it keeps only
     * the sheets whose star value, converted with toInt, is in the level set chosen below, so
     * stars outside that set are dropped.
     */
    fun filterByBasis(): List<SheetItem>? {
        val resultList = App.guideRecommend?.items
        if (resultList.isNullOrEmpty()) return null
        // pianoBasis 0 maps to star levels 0-3, anything else to 4-6
        val starLevelsToCheck = if (pianoBasis == 0) {
            intArrayOf(0, 1, 2, 3)
        } else {
            intArrayOf(4, 5, 6)
        }
        return App.guideRecommend?.items?.filter { item ->
            starLevelsToCheck.contains(item.star.toInt())
        }
    }

    val sheetsAdapter: RecommendNewSheetsAdapter = RecommendNewSheetsAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentGuideFourBinding = FragmentGuideFourBinding.inflate(
        inflater, container, false
    )

    override fun initViews() {
        binding.closeIv.setOnClickListener {
            returnToMain(it)
        }

        sheetsAdapter.setItemClickListenerStrict { _, data ->
            val intent = Intent()
            // CLEAR_TOP with SINGLE_TOP brings back the existing MainActivity, dropping the screens
            // above it, and hands it the extras in onNewIntent to open the sheet.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("launchSheetDetails", true)
            intent.putExtra("sheetId", data.id)
            intent.setClass(
                requireContext(),
                MainActivity::class.java
            )
            requireContext().startActivity(intent)
        }
        // The grid has spanCount columns, so a full recommendation of four sheets fills exactly
        // one row.
        binding.sheetsRv.layoutManager = GridLayoutManager(
            context,
            spanCount
        )
    }

    override fun initListeners() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    override fun shouldInterceptKey(): Boolean {
        return true
    }

    fun returnToMain(v: View) {
        val intent = Intent()
        // Unlike the sheet tap, this sets only CLEAR_TOP and adds no extras, so MainActivity is
        // started while the activities above it are cleared, without any request to open a sheet.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setClass(requireContext(), MainActivity::class.java)
        requireContext().startActivity(intent)
    }
}
