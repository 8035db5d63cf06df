/*
 * Shows one sheet category as a paged five-column grid, with data loaded through SheetViewModel
 * and every result handled in a single LiveData observer. initViews reads the category and title
 * from the arguments and builds the layout manager and scroll listener, then wires the listeners.
 * Pull-to-refresh, reload and scroll-to-end set page and call initData, and the observer either
 * replaces or appends items depending on that page. The shared fields page, hasMore and the scroll
 * listener's loading flag are kept in step by both sides. For the "recent" category a two-tab
 * pager of the user's own sheets is shown instead of the grid.
 */
package com.solsanix.hsinghaipiano.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.HomeUserSheetListPagerAdapter
import com.solsanix.hsinghaipiano.adapter.SheetListAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentHomeSheetPagerBinding
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetTrackBean
import com.solsanix.hsinghaipiano.widget.RecyclerViewLoadMoreScroll

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeSheetPagerFragment : BaseVMFragment<SheetViewModel, FragmentHomeSheetPagerBinding>() {
    private var userSheetAdapter: HomeUserSheetListPagerAdapter? = null
    private lateinit var gridLayoutManager:GridLayoutManager
    private lateinit var scrollListener: RecyclerViewLoadMoreScroll
    private var sheetClickListener: ((sheet:SheetItem, sheetCategory:String) -> Unit)?= null
    /**
     * Filled from the "sheetCategoryId" argument. "recent" turns on play progress and the user
     * pager, and "recent" or "favorite" makes the fragment reload on refresh and login events.
     */
    private var sheetCategoryId = ""
    private var sheetListAdapter: SheetListAdapter = SheetListAdapter()
    /**
     * The one-based page that initData requests. Page 1 replaces the list, and later pages append
     * to it.
     */
    private var page = 1
    private var pageSize = 50
    /**
     * Cleared when a loaded page comes back shorter than pageSize, which stops the load-more
     * listener from requesting further pages.
     */
    private var hasMore = true
    private var title=""

    private val spanCount = 5

    companion object {
        fun newInstance() = HomeSheetPagerFragment()
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) = FragmentHomeSheetPagerBinding.inflate(layoutInflater, parent, false)

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    // The recommended item at position 0 spans 2 columns; items of view type 1 span the whole row.
    private fun updateSpanSizeLookup(item: SheetItem?) {
        // With a recommended item, position 0 takes 2 of the 5 columns, so positions 1 to 3 fill
        // the rest of that first row (2+1+1+1 = 5).
        if(null != item) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 2 else if (sheetListAdapter.getItemViewType(position) == 1) spanCount else 1
                }
            }
        }else{
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    return if (sheetListAdapter.getItemViewType(position) == 1) spanCount else 1
                }
            }
        }
    }

    private fun setupListeners() {
        // Reloads with whatever page is current, so after a first-page failure the request is for
        // page 1 again.
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
            binding.emptyView.showLoading()
            initData()
        }

        // The loading flag and hasMore are reset before page returns to 1, so load-more works
        // again once the replacing first page arrives.
        binding.swipeRefresh.setOnRefreshListener {
            hasMore = true
            scrollListener.setLoaded()
            page = 1
            binding.swipeRefresh.isRefreshing = false
            initData()
        }

        scrollListener.setOnLoadMoreListener {

            // Posting defers the adapter change until after the scroll callback returns, rather
            // than changing items from inside it.
            binding.sheetRv.post {
                if (hasMore) {
                    // The bottom item added here is taken out again by removeLoadMore in the
                    // observer, whether the page succeeds or fails.
                    sheetListAdapter.addBottomItem()
                    page++
                    initData()
                }
            }
        }
        binding.sheetRv.addOnScrollListener(scrollListener)

        // List clicks pass the fragment's own title as the category, while pager clicks below pass
        // the category chosen by the pager.
        sheetListAdapter.setOnItemClickListener { _, data ->
            sheetClickListener?.invoke(data, title)
        }

        binding.recentlySheetLl.setOnClickListener {
            binding.mySheetVp.currentItem = 0
        }
        binding.favoriteSheetLl.setOnClickListener {
            binding.mySheetVp.currentItem = 1
        }
        // Highlights the tab of the selected pager page in white and dims the other, so taps on a
        // tab and swipes both keep the indicators in step.
        binding.mySheetVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        binding.recentlySheetTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        binding.favoriteSheetTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorC9))

                        binding.recentlyBar.visibility = View.VISIBLE
                        binding.favoriteBar.visibility = View.INVISIBLE
                    }
                    1->{
                        binding.recentlySheetTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorC9))
                        binding.favoriteSheetTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

                        binding.favoriteBar.visibility = View.VISIBLE
                        binding.recentlyBar.visibility=View.INVISIBLE
                    }
                }
            }
        })
        // userSheetAdapter is non-null only for "recent", and only because initViews creates it
        // before calling setupListeners.
        userSheetAdapter?.setOnSheetClickListener { sheet, sheetCategory ->
            sheetClickListener?.invoke(sheet, sheetCategory)
        }

    }


    fun setOnSheetClickListener(onSheetClickListener: (sheet:SheetItem, sheetCategory:String)-> Unit){
        this.sheetClickListener = onSheetClickListener
    }

    /**
     * Uses the current page and does not change it, so every caller sets page before calling this.
     */
    override fun initData() {
        sheetListAdapter.enablePlayProcess(sheetCategoryId == "recent")

        viewModel.loadHomeSheets(sheetCategoryId, page, pageSize)
    }

    /**
     * gridLayoutManager and scrollListener are assigned here before setupListeners runs. Calling
     * setupListeners first would fail on the uninitialized lateinit fields.
     */
    override fun initViews() {
        val bundle = arguments
        sheetCategoryId = bundle?.getString("sheetCategoryId")?:""
        title = bundle?.getString("title")?:""

        binding.sheetRv.adapter = sheetListAdapter
        gridLayoutManager = GridLayoutManager(requireActivity(), spanCount)
        scrollListener = RecyclerViewLoadMoreScroll(gridLayoutManager)
        binding.sheetRv.layoutManager = gridLayoutManager

        // Starts in the loading state, with the grid and the pager hidden until the first result
        // decides which of them to show.
        binding.emptyView.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.GONE
        binding.sheetIndicatorLl.visibility=View.GONE
        binding.mySheetVp.visibility=View.GONE

        binding.emptyView.showLoading()
        if (sheetCategoryId == "recent"){
            val userSheetList = ArrayList<SheetTrackBean>()
            userSheetList.add(SheetTrackBean("recent", "我的"))
            userSheetList.add(SheetTrackBean("favorite", "我的收藏"))
            userSheetAdapter = HomeUserSheetListPagerAdapter(requireActivity(), userSheetList)

            binding.mySheetVp.adapter = userSheetAdapter
        }
        // Turning off nested scrolling leaves flinging to the enclosing scroll container.
        binding.sheetRv.isNestedScrollingEnabled = false

        setupListeners()
    }

    override fun initListeners() {
        // Success and failure are both told apart by page, so page must still hold the page that
        // was requested when the result arrives.
        viewModel.homeSheetList.observe(this) {
            if (it is Result.Success) {
                if (page == 1) {
                    if (it.data.items.isNotEmpty()) {
                        val items = ArrayList<SheetItem>()
                        // The recommended item is flagged and placed first, and the span lookup is
                        // switched to match whether it is present.
                        it.data.recommend?.apply {
                            isRecommend = true
                            items.add(this)
                        }
                        updateSpanSizeLookup(it.data.recommend)
                        items.addAll(it.data.items)
                        sheetListAdapter.clearItems()
                        sheetListAdapter.appendItems(items)
                        binding.emptyView.visibility = View.GONE

                        // For "recent" the grid's refresh container stays hidden and the user
                        // pager is shown in its place.
                        if (sheetCategoryId == "recent"){
                            binding.sheetIndicatorLl.visibility=View.VISIBLE
                            binding.mySheetVp.visibility=View.VISIBLE
                            binding.swipeRefresh.visibility=View.GONE
                        }else{
                            binding.swipeRefresh.visibility=View.VISIBLE
                            binding.sheetIndicatorLl.visibility=View.GONE
                            binding.mySheetVp.visibility=View.GONE
                        }
                    } else {
                        binding.emptyView.visibility = View.VISIBLE
                        // The empty message depends on the category, with any category other than
                        // "recent" or "favorite" using the generic no-data text.
                        val emptyTip = when (sheetCategoryId) {
                            "recent" -> getString(R.string.none_play_record)
                            "favorite" -> getString(R.string.none_collection)
                            else -> getString(R.string.none_search_data)
                        }

                        binding.emptyView.setEmptyInfo(R.drawable.icon_note, emptyTip, "")

                        if (sheetCategoryId == "recent"){
                            binding.sheetIndicatorLl.visibility=View.VISIBLE
                            binding.mySheetVp.visibility=View.VISIBLE
                        }else{
                            binding.sheetIndicatorLl.visibility=View.GONE
                            binding.mySheetVp.visibility=View.GONE
                        }
                        binding.swipeRefresh.visibility = View.GONE
                        binding.emptyView.showEmpty()
                    }
                } else {
                    // A later page removes the bottom placeholder, appends the new items, and
                    // releases the scroll listener so the next scroll-to-end can load again.
                    sheetListAdapter.removeLoadMore()
                    sheetListAdapter.appendItems(it.data.items)
                    scrollListener.setLoaded()
                }
                // Only a full page suggests more data. With pageSize 50, a page of 50 items keeps
                // hasMore true, while a page of 37 sets it false and adds the end item.
                hasMore = it.data.items.size >= pageSize
                if (!hasMore) {
                    sheetListAdapter.addLoadMoreItem()
                }
            } else {
                // A failed first page shows the empty view. A failed later page steps page back,
                // so the next scroll-to-end requests the same page again.
                if (page == 1) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.swipeRefresh.visibility = View.GONE

                    binding.sheetIndicatorLl.visibility=View.GONE
                    binding.mySheetVp.visibility=View.GONE

                    binding.emptyView.showEmpty()
                } else {
                    sheetListAdapter.removeLoadMore()
                    scrollListener.setLoaded()
                    page--
                }
            }
        }
    }

    /**
     * Delivered on the main thread. A category refresh reloads from page 1, but only for
     * "favorite" and "recent".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sheetEvent: SheetEvent) {
        when (sheetEvent.type) {
            SheetEvent.REFRESH_CATEGORY -> {
                if (sheetCategoryId == "favorite" || sheetCategoryId == "recent") {
                    page = 1
                    initData()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(msg: UserEvent) {
        when (msg.msg) {
            UserEvent.LOGIN_REFRESH -> {
                if(sheetCategoryId=="favorite" || sheetCategoryId == "recent"){
                    page = 1
                    initData()
                }
            }
        }
    }

}
