/*
 * Shows one sheet's details, two side-by-side rankings and a favorite toggle. The router fills
 * title, sheetId and categoryId from intent extras. initView falls back from sheetId to
 * categoryId, and onResume then asks the view model for the details on every resume. The
 * sheetDetails observer fills the views, rebuilds the ranking rows through mergeRankings, and
 * stores the collected flag and actionUri. The collectResult observer flips the favorite state and
 * icon and posts a category refresh event. The play button navigates to actionUri, which stays
 * null until a load succeeds.
 */
package com.solsanix.hsinghaipiano.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.SheetNewRankingUserAdapter
import com.solsanix.hsinghaipiano.databinding.ActivitySheetDetailsBinding
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.MergeRankingUser
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetRanking
import animation.showToastText
import animation.showToastResource
import animation.dpToPx
import animation.loadUrlRounded
import animation.setRoundedBackground
import app.router.Router
import app.util.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/sheet")
class SheetDetailsActivity : BaseVMActivity<SheetViewModel, ActivitySheetDetailsBinding>() {
    @JvmField
    @Autowired(name = "title")
    var title = ""

    @JvmField
    @Autowired(name = "sheetId")
    var sheetId = ""

    @JvmField
    @Autowired(name = "id")
    var categoryId = ""

    /**
     * Holds the merged ranking rows; it is cleared and refilled on each successful details load.
     */
    private val rankingAdapter = SheetNewRankingUserAdapter()
    /**
     * Set from the server's collected flag on each load and flipped locally after each successful
     * collect call; the collect observer uses it to pick the icon.
     */
    private var isCollected = false
    /**
     * Stays null until the first successful load, so a play tap before then passes null to
     * Router.navigate.
     */
    private var actionUri: String? = null

    override fun createBinding(): ActivitySheetDetailsBinding = ActivitySheetDetailsBinding.inflate(layoutInflater)

    override fun createViewModel(): SheetViewModel = getViewModel()

    @SuppressLint("SetTextI18n")
    override fun observeData() {
        viewModel.sheetDetails.observe(this) { result ->
            if (result is Result.Success) {
                // Clearing first keeps the repeated loads from onResume from appending duplicate
                // rows.
                rankingAdapter.clearItems()
                val mergeRankingUsers = mergeRankings(result.data.rankings)
                rankingAdapter.addItems(mergeRankingUsers)
                // The first ranking is treated as the right-hand table and the last as the
                // both-hands table; first() and last() throw on an empty list, and with one
                // ranking both labels show the same title.
                binding.rightHandTv.text = result.data.rankings.first().title
                binding.bothHandsTv.text = result.data.rankings.last().title
                binding.favoriteIv.setImageResource(if (result.data.collected) R.drawable.icon_sheet_favorite else R.drawable.icon_sheet_normal_favorite)
                isCollected = result.data.collected
                binding.sheetNameTv.text = result.data.title
                binding.sheetCoverIv.loadUrlRounded(
                    result.data.cover,
                    R.drawable.icon_cover_default_bg,
                    9
                )
                binding.starTv.text = String.format(
                    getString(R.string.sheet_difficulty),
                    "Lv.${result.data.star}"
                )
                binding.keyboardNumTv.text = String.format(
                    getString(R.string.sheet_keysnumb),
                    result.data.keyboardTag
                )
                binding.authorTv.text = String.format(
                    getString(R.string.sheet_author),
                    result.data.author
                )
                binding.uploadTv.text = String.format(
                    getString(R.string.sheet_uploader),
                    result.data.uploadUser
                )
                actionUri = result.data.actionUri
            }
        }

        viewModel.collectResult.observe(this) { result ->
            if (result is Result.Success) {
                // The icon is chosen from the state before the toggle: a sheet that was collected
                // now shows the normal icon, and one that was not now shows the favorite icon.
                if (isCollected) {
                    binding.favoriteIv.setImageResource(R.drawable.icon_sheet_normal_favorite)
                } else {
                    binding.favoriteIv.setImageResource(R.drawable.icon_sheet_favorite)
                }
                // The flip comes after the icon is set because the branch above reads the old
                // value.
                isCollected = !isCollected
                //刷新分类详情也用EventBus发送刷新事件
                EventBus.getDefault().post(SheetEvent(SheetEvent.REFRESH_CATEGORY))
            } else if (result is Result.Error) {
                // On error, isCollected and the icon stay as they were.
                showToastText(result.exception.message)
            }
        }
    }

    /**
     * Pairs the users at the same index of the first and last rankings into one row with a 1-based
     * rank, using null where one side is shorter, then pads the result to at least ten rows. For
     * example, 3 right-hand and 5 both-hands users give rows 1–5, with rightHand null in rows 4
     * and 5, plus filler rows 6–10. As a side effect, it also sets the visibility of the ranking
     * tip.
     */
    private fun mergeRankings(rankings: List<SheetRanking>): List<MergeRankingUser> {
        val rightHandRankings = rankings.first().users
        val bothHandsRankings = rankings.last().users
        val mergeRankingUsers = mutableListOf<MergeRankingUser>()
        val maxSize = maxOf(rightHandRankings.size, bothHandsRankings.size)
        for (i in 0 until maxSize) {
            // `i <= size - 1` means the same as `i < size`; an index past the end of the list
            // yields null.
            val rightHand = if (i <= rightHandRankings.size - 1) rightHandRankings[i] else null
            val bothHands = if (i <= bothHandsRankings.size - 1) bothHandsRankings[i] else null
            mergeRankingUsers.add(MergeRankingUser(rightHand, bothHands, i + 1))
        }
        // Filler rows take ranks maxSize+1 through 10, so with no users at all the list holds ten
        // empty rows ranked 1 to 10.
        if (maxSize < 10) {
            //填充
            val gap = 10 - maxSize
            for (i in 0 until gap) {
                mergeRankingUsers.add(
                    MergeRankingUser(
                        null, null, maxSize + i + 1
                    )
                )
            }
        }
        // The tip is shown for ten or more rows, or for none at all, and hidden otherwise.
        if (maxSize > 9) {
            binding.rankingTipTv.visibility = View.VISIBLE
        } else if (maxSize == 0) {
            binding.rankingTipTv.visibility = View.VISIBLE
        } else {
            binding.rankingTipTv.visibility = View.GONE
        }
        return mergeRankingUsers
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        val layoutParams = binding.titleRl.layoutParams as RelativeLayout.LayoutParams
        // Adds getLayoutMode() to the title bar's existing top margin after the status bar is made
        // transparent.
        layoutParams.topMargin = getLayoutMode() + layoutParams.topMargin
        binding.rankingRv.adapter = rankingAdapter
        binding.rankingRv.layoutManager = LinearLayoutManager(this)
        binding.sheetPlayRl.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.blue)
        )
        binding.sheetInfoRl.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.blue_dark)
        )
        binding.rankingRl.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.blue_dark)
        )
        // When the router passed only "id", categoryId stands in as the sheet id for both the load
        // in onResume and the favorite click.
        if (TextUtils.isEmpty(sheetId)) {
            sheetId = categoryId
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.sheetPlayRl.setOnClickListener {
            Router.navigate(actionUri)
        }
        binding.favoriteIv.setOnClickListener {
            // With an empty id, the tap does nothing and gives no feedback.
            if (!TextUtils.isEmpty(sheetId)) {
                viewModel.collectSheet(sheetId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the details and rankings refresh after returning from
        // another screen; the request goes out even when sheetId is empty.
        viewModel.loadSheetDetails(sheetId)
    }
}
