/*
 * Shows recommended newest sheets in a six-column grid and opens a sheet's detail screen on tap.
 * initData asks SheetViewModel for one page of 50 items. observeData replaces the whole list on
 * each success and switches between the swipe list and the empty view. Pull-to-refresh and the
 * error view's reload both call initData again. page is only ever set to 1, so every request is
 * for the first page.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.solsanix.hsinghaipiano.adapter.SheetListAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityRecommendNewSheetBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback
import app.util.StatusBarUtils

/**
 * Description: 推荐最新
 *
 */
@Route(path = "/xhpiano/recommendNewSheets")
class RecommendNewSheetActivity:BaseVMActivity<SheetViewModel, ActivityRecommendNewSheetBinding>() {

    /**
     * Set after each success; it drives only the bottom label.
     */
    private var hasMore = true

    private var page = 1

    private val pageSize = 50

    /**
     * Filled from the "title" extra by the ARouter injector; initView puts whatever value it holds
     * into the title bar.
     */
    @Autowired(name = "title")
    @JvmField var title: String = ""

    //列表适配器
    private var adapter: SheetListAdapter = SheetListAdapter()

    /**
     * A success fills the list or shows the empty state; an error shows the empty view's error,
     * whose reload asks again.
     */
    override fun observeData() {
        //获取推荐的所有最新的乐谱信息
        viewModel.homeNewSheets.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // Items are copied into a new list, and clearItems runs before appendItems, so
                    // each success replaces the list instead of adding to it.
                    if (result.data.isNotEmpty()) {
                        val sheetItemList = mutableListOf<SheetItem>()
                        sheetItemList.addAll(result.data)
                        adapter.clearItems()
                        adapter.appendItems(sheetItemList)
                        binding.emptyView.visibility = View.GONE
                        binding.swipeRefresh.visibility = View.VISIBLE
                    } else {
                        //获取的乐谱数据为空
                        binding.emptyView.visibility = View.VISIBLE
                        binding.swipeRefresh.visibility = View.GONE
                        binding.emptyView.showEmpty()
                    }
                    // A full page of 50 keeps hasMore true and hides the bottom label; 12 items,
                    // or none, makes it false and shows the label.
                    hasMore = !(result.data.size < pageSize)
                    binding.bottomTv.visibility = if (hasMore) View.GONE else View.VISIBLE
                }
                is Result.Error -> {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.swipeRefresh.visibility = View.GONE
                    // The adapter keeps its old items here; only the visibility changes.
                    binding.emptyView.showError()
                }
                else -> {}
            }
        }
    }

    override fun createBinding(): ActivityRecommendNewSheetBinding {
        return ActivityRecommendNewSheetBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    override fun initData() {
        //获取推荐的最新乐谱
        viewModel.loadHomeNewSheets(page, pageSize)
    }

    override fun initView() {
        // After the status bar is made transparent, the title layout's top margin is set to
        // getLayoutMode(); that cast requires titleLayout's parent to be a RelativeLayout.
        StatusBarUtils.setTransparent(this)
        (this.binding.titleLayout.layoutParams as RelativeLayout.LayoutParams).topMargin = getLayoutMode()
        this.binding.sheetRv.adapter = this@RecommendNewSheetActivity.adapter
        this.binding.sheetRv.layoutManager = GridLayoutManager(this@RecommendNewSheetActivity, 6)
        this.binding.titleTv.setText(this.title)
        this.initListeners()
    }

    fun initListeners() {
        this.binding.backIv.setOnClickListener {
            finish()
        }
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
            binding.emptyView.showLoading()
            initData()
        }
        // The spinner is stopped at once, not when the result arrives.
        binding.swipeRefresh.setOnRefreshListener {
            page = 1
            binding.swipeRefresh.setRefreshing(false)
            initData()
        }
        //乐谱点击事件，跳转到乐谱详情界面
        adapter.setOnItemClickListener { _, data ->
            val postcard = ARouter.getInstance().build("/xhpiano/sheet")
            // The tapped sheet's id is passed to /xhpiano/sheet as "sheetId".
            val bd = Bundle()
            bd.putString("sheetId", data.id)
            postcard.with(bd).navigation(this, ActivityResultCallback())
        }
    }

}
