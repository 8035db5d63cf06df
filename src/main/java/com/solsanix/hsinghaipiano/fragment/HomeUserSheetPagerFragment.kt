/*
 * Shows a paged grid of sheet items for one category, read from the fragment arguments, and loads
 * pages through SheetViewModel. The homeSheetList observer draws each result. initViews creates
 * the layout manager and scroll listener that setupListeners, setupSpanSize and onResume use, so
 * it must run before them. Each resume, pull-to-refresh or error reload sets page to 1 and calls
 * loadSheets, and scrolling to the end raises page and requests the next one. Item clicks go to a
 * listener set by the host, together with the title argument.
 */
package com.solsanix.hsinghaipiano.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.SheetListAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentHomeUserSheetPagerBinding
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetListBean
import com.solsanix.hsinghaipiano.widget.RecyclerViewLoadMoreScroll
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeUserSheetPagerFragment :
    BaseVMFragment<SheetViewModel, FragmentHomeUserSheetPagerBinding>() {
    companion object {
        fun newInstance() =
            HomeUserSheetPagerFragment()
    }

    /**
     * Null when the argument is missing: loadSheets then sends an empty string, and an empty
     * result shows the generic no-data text.
     */
    private var sheetCategoryId: String? = "" // recent/favorite 或分类id
    private var title: String? = ""
    private var adapter: SheetListAdapter = SheetListAdapter()
    private var page: Int = 1
    /**
     * Also the threshold for hasMore, so a page shorter than this ends paging.
     */
    private var pageSize: Int = 50
    /**
     * Gates the load-more callback, and is reset to true before each first-page reload so an
     * earlier end of list does not block paging.
     */
    private var hasMore: Boolean = true
    /**
     * Assigned in initViews; onResume and the refresh listener touch it, so neither may run before
     * the view is set up.
     */
    private lateinit var scrollListener: RecyclerViewLoadMoreScroll
    private lateinit var gridLayoutManager: GridLayoutManager

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentHomeUserSheetPagerBinding {
        return FragmentHomeUserSheetPagerBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel()
    }

    override fun initListeners() {
        viewModel.homeSheetList.observe(this) {
            if (it is Result.Success) {
                // page picks the branch: page 1 replaces the whole list and any later page appends
                // to it.
                if (page == 1) {
                    if (it.data.items.isNotEmpty()) {
                        val list = arrayListOf<SheetItem>()
                        // The optional recommended item is flagged and put first so it lands at
                        // position 0, the position setupSpanSize widens.
                        it.data.recommend?.let { recommend ->
                            recommend.isRecommend = true
                            list.add(recommend)
                        }

                        setupSpanSize(it.data.recommend)

                        list.addAll(it.data.items)

                        adapter.clearItems() // 刷新先清空数据再加载
                        adapter.appendItems(list)
                        binding.emptyView.visibility = View.GONE
                        binding.swipeRefreshLayout.visibility = View.VISIBLE
                    } else {
                        binding.emptyView.visibility = View.VISIBLE
                        val emptyTips = when (sheetCategoryId) {
                            "recent" -> {
                                getString(R.string.none_play_record)
                            }

                            "favorite" -> {
                                getString(R.string.none_collection)
                            }

                            else -> {
                                getString(R.string.none_search_data)
                            }
                        }
                        binding.emptyView.setEmptyInfo(
                            R.drawable.icon_note,
                            emptyTips,
                            ""
                        )
                        binding.swipeRefreshLayout.visibility = View.GONE
                        binding.emptyView.showEmpty()
                    }
                } else {
                    // Drops the loading row that the load-more callback added before the new items
                    // are appended.
                    adapter.removeLoadMore()
                    adapter.appendItems(it.data.items) // 继续追加数据
                    scrollListener.setLoaded()
                }

                // With pageSize 50, a page of 50 items keeps hasMore true, while 37 items sets it
                // false; the recommended item is not counted.
                hasMore = it.data.items.size >= pageSize // 如果加载的数据少于请求数量 判断为没有更多了

                if (!hasMore) {
                    // Added only once paging has ended, after the last items.
                    adapter.addLoadMoreItem()
                }
            } else {
                // Any non-Success result lands here. A first page shows the empty view, while
                // later pages keep the current list.
                if (page == 1) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.swipeRefreshLayout.visibility = View.GONE
                    binding.emptyView.showEmpty()
                } else {
                    adapter.removeLoadMore()
                    // Rolls page back so the next scroll asks for the same page again instead of
                    // skipping it.
                    page -= 1
                    scrollListener.setLoaded()
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * Stays null until the host sets it, and clicks are ignored meanwhile.
     */
    private var onSheetClickListener: ((SheetItem, String) -> Unit)? = null
    fun setOnSheetClickListener(onSheetClickListener: (SheetItem, String) -> Unit) {
        this.onSheetClickListener = onSheetClickListener
    }

    override fun initViews() {
        sheetCategoryId = arguments?.getString("sheetCategoryId")
        title = arguments?.getString("title")

        binding.sheetRv.adapter = adapter
        // Five columns, the count that the span sizes in setupSpanSize are built on.
        gridLayoutManager = GridLayoutManager(requireActivity(), 5)
        scrollListener = RecyclerViewLoadMoreScroll(gridLayoutManager)
        binding.sheetRv.layoutManager = gridLayoutManager

        // Starts in the loading state, and the observer switches to the list once a non-empty
        // first page arrives.
        binding.emptyView.visibility = View.VISIBLE
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.emptyView.showLoading()

        binding.sheetRv.isNestedScrollingEnabled = false
        setupListeners()
    }

    // 推荐项占2列, 类型为1的项占满一行(5列), 其余占1列
    private fun setupSpanSize(recommend: SheetItem?) {
        // With a recommended item, position 0 takes 2 of the 5 columns, leaving room for three
        // one-span items in the first row; view type 1 fills all 5 columns either way.
        if (recommend != null) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) {
                        2
                    } else {
                        if (adapter.getItemViewType(position) == 1) 5 else 1
                    }
                }
            }
        } else {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 1) 5 else 1
                }
            }
        }
    }

    private fun loadSheets() {
        // 靠逻辑进行判断
        adapter.enablePlayProcess(sheetCategoryId == "recent")

        // A null category id is sent as an empty string.
        viewModel.loadHomeSheets(sheetCategoryId ?: "", page, pageSize)
    }

    private fun setupListeners() {
        // 数据加载失败或无数据重试
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.swipeRefreshLayout.visibility = View.GONE
            binding.emptyView.showLoading()

            loadSheets()
        }

        // 下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // setLoaded clears the scroll listener's loading state so the next end-of-list scroll
            // can fire again once page is back to 1.
            hasMore = true
            scrollListener.setLoaded()
            page = 1
            // The spinner is hidden at once rather than when the result arrives.
            binding.swipeRefreshLayout.isRefreshing = false
            loadSheets()
        }

        // 添加滚动监听
        scrollListener.setOnLoadMoreListener {
            // Posted so the adapter changes run after the current scroll callback, because
            // RecyclerView rejects adapter updates made during a scroll callback.
            binding.sheetRv.post {
                if (hasMore) {
                    // 添加 LOADING Item
                    adapter.addBottomItem()
                    page += 1
                    loadSheets() // 加载更多
                }
            }
        }

        binding.sheetRv.addOnScrollListener(scrollListener)

        adapter.setOnItemClickListener { _, data ->
            onSheetClickListener?.invoke(data, title ?: "")
        }
    }

    /**
     * Handled on the main thread, and only the favorite tab reacts to a category refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SheetEvent) {
        // 收藏数据有变化才会触发
        if (event.type == SheetEvent.REFRESH_CATEGORY && sheetCategoryId == "favorite") {
            page = 1
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from the first page, not only the first display.
        hasMore = true
        scrollListener.setLoaded()
        page = 1
        // Since every resume reloads page 1, the page-1 result replaces the list and drops any
        // pages loaded before.
        loadSheets()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: UserEvent) {
        if (event.msg == UserEvent.LOGIN_REFRESH && sheetCategoryId == "favorite") {
            page = 1
            initData()
        }
    }
}
