/*
 * Shows a paged grid of recommended sheets for the routed sheetId, with a header image, titles,
 * and a title bar that fades in as the page scrolls. initData asks SheetViewModel for the current
 * page, and observeData applies the answer: it replaces the list on page 1 and appends to it
 * otherwise. The scroll, refresh and retry handlers change page and canLoadMore before requesting,
 * and the observer then confirms those changes or rolls them back. Tapping a sheet routes to
 * /xhpiano/sheet with its id.
 */
package com.solsanix.hsinghaipiano.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import animation.dpToPx
import animation.loadUrl
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.adapter.SheetListAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityRecommendSheetBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback
import app.util.StatusBarUtils

@Route(path = "/xhpiano/recommendCategorySheets")
class RecommendSheetActivity : BaseVMActivity<SheetViewModel, ActivityRecommendSheetBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener {

    @JvmField
    @Autowired(name = "id")
    var sheetId: String = ""

    @JvmField
    @Autowired(name = "title")
    var sheetTitle: String = ""

    private var page = 1
    private var pageSize = 50
    /**
     * Cleared when a load-more request starts and set again by the observer, so reaching the
     * bottom repeatedly sends only one request at a time.
     */
    private var canLoadMore = true
    private val adapter = SheetListAdapter()

    override fun createViewModel() = getViewModel<SheetViewModel>()

    override fun createBinding() = ActivityRecommendSheetBinding.inflate(layoutInflater)

    override fun initData() {
        viewModel.loadHomeRecommends(sheetId, page, pageSize)
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)

        // Alpha 0 makes the bar start fully transparent over the header image, and the scroll
        // listener installed in onGlobalLayout raises it.
        binding.titleLayout.setBackgroundColor(Color.argb(0, 18, 23, 36))
        binding.stateBar.setBackgroundColor(Color.argb(0, 18, 23, 36))

        binding.titleTv.visibility = View.GONE

        // Sizes the spacer to the status bar height, since the activity draws under a transparent
        // status bar.
        binding.stateBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)

        binding.sheetRv.adapter = adapter
        binding.sheetRv.layoutManager = GridLayoutManager(this, 5)

        bindListeners()
    }

    fun bindListeners() {
        binding.backIv.setOnClickListener { finish() }

        // The fade listener is installed from onGlobalLayout, after the title layout's first
        // layout pass.
        binding.titleLayout.viewTreeObserver.addOnGlobalLayoutListener(this)

        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
            binding.emptyView.showLoading()

            initData()
        }

        // The spinner is hidden at once rather than when data arrives, and page 1 makes the
        // observer replace the list.
        binding.swipeRefresh.setOnRefreshListener {
            page = 1

            binding.swipeRefresh.isRefreshing = false

            initData()
        }

        // NestedScrollView's own listener, so the title fade set in onGlobalLayout does not replace it.
        binding.sv.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            val v: View = binding.sv.getChildAt(0)

            // True when the child's bottom meets the visible bottom. For example, a 2000px child
            // in an 800px view reaches it at scrollY 1200.
            if (binding.sv.height + binding.sv.scrollY == v.height && canLoadMore) {
                canLoadMore = false

                page++
                initData()
            }
        }

        adapter.setOnItemClickListener { _: Int, data: SheetItem ->
            ARouter.getInstance().build("/xhpiano/sheet")
                .with(Bundle().apply {
                    putString("sheetId", data.id)
                })
                .navigation(this, ActivityResultCallback())
        }
    }

    override fun observeData() {
        viewModel.recommendSheets.observe(this) { result ->
            if (result is Result.Success) {
                binding.contentIv.loadUrl(result.data.background)

                // Page 1 is the first page or a refresh, so the list is replaced and an empty
                // result is shown as an error.
                if (page == 1) {
                    if (result.data.items.isNotEmpty()) {
                        val items = ArrayList<SheetItem>().apply {
                            addAll(result.data.items)
                        }

                        adapter.clearItems()
                        adapter.appendItems(items)

                        binding.titleTv.text = result.data.recommend_title
                        binding.bigTitleTv.text = result.data.recommend_title
                        binding.subTitleTv.text = result.data.recommend_sub_title

                        binding.emptyView.visibility = View.GONE
                        binding.swipeRefresh.visibility = View.VISIBLE
                        binding.contentIv.visibility = View.VISIBLE
                    } else {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.swipeRefresh.visibility = View.GONE
                        binding.contentIv.visibility = View.GONE

                        binding.emptyView.showError()
                    }
                } else {
                    adapter.appendItems(result.data.items)
                }

                binding.bottomTv.visibility = View.VISIBLE
                // A full page means more may follow. With pageSize 50, a page of 50 items keeps
                // loading on, and a page of 37 stops it.
                canLoadMore = result.data.items.size >= pageSize
            } else if (page == 1) {
                binding.emptyView.visibility = View.VISIBLE
                binding.swipeRefresh.visibility = View.GONE
                binding.contentIv.visibility = View.GONE

                binding.emptyView.showError()
            } else {
                page--
                canLoadMore = true
            }

        }
    }

    override fun onGlobalLayout() {
        // Removed at once so that the fade listener is installed only once.
        binding.titleLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Fades the title bar in over the first 60dp of scrolling
        binding.sv.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, _: Int ->
            val alpha = scrollY.toFloat()

            if (alpha <= 0) {
                binding.titleLayout.setBackgroundColor(Color.argb(0, 18, 23, 36))
                binding.stateBar.setBackgroundColor(Color.argb(0, 18, 23, 36))

                binding.titleTv.visibility = View.GONE
            } else if (alpha > 0 && alpha <= 60.dpToPx.toFloat()) {
                val alphaProgress = alpha.div(60.dpToPx.toFloat())
                val alphaValue = (255 * alphaProgress).toInt()

                binding.titleLayout.setBackgroundColor(Color.argb(alphaValue, 18, 23, 36))
                binding.stateBar.setBackgroundColor(Color.argb(alphaValue, 18, 23, 36))
            } else {
                binding.titleLayout.setBackgroundColor(Color.argb(255, 18, 23, 36))
                binding.stateBar.setBackgroundColor(Color.argb(255, 18, 23, 36))

                binding.titleTv.visibility = View.VISIBLE
            }
        }
    }
}
