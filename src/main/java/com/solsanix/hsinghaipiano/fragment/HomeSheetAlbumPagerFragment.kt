/*
 * Shows a five-column grid of sheets, loaded 50 at a time from SheetViewModel and filtered by the
 * optional "star" argument. The page, hasMore and isLoading fields are shared by the refresh,
 * scroll and result paths. Pull-to-refresh and the reload button load page 1, while scrolling to
 * the bottom loads the next page. Each result from allSheets either replaces the list (page 1) or
 * appends to it. Tapping a sheet goes to the registered callback if one is set, otherwise it
 * routes to the sheet page.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.showFragmentToastText
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.SheetListAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentHomeTrackListBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeSheetAlbumPagerFragment : BaseVMFragment<SheetViewModel, FragmentHomeTrackListBinding>() {
    private var star: String = ""
    private var page = 1
    private var pageSize = 50
    /**
     * Becomes false once a page comes back shorter than pageSize, which stops further scroll loads
     * until a later full page arrives.
     */
    private var hasMore: Boolean = true
    /**
     * Guards against loading several pages at once while scrolling; it is set only by the scroll
     * path and cleared on both success and error.
     */
    private var isLoading = false

    private val adapter = SheetListAdapter()

    companion object {

        fun newInstance(): HomeSheetAlbumPagerFragment {
            return HomeSheetAlbumPagerFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeTrackListBinding {
        return FragmentHomeTrackListBinding.inflate(layoutInflater, container, false)
    }

    override fun createViewModel(): SheetViewModel {
        // Resolves the view model for this fragment from the dependency container
        return getViewModel(SheetViewModel::class, null, null)
    }

    private var onSheetClickListener: ((SheetItem) -> Unit)? = null
    fun setOnSheetClickListener(onSheetClickListener: (SheetItem) -> Unit) {
        this.onSheetClickListener = onSheetClickListener
    }

    override fun initData() {
        viewModel.loadAllSheets(star,page,pageSize)
    }

    override fun initViews() {
        // Read here and sent with every load; a missing argument becomes an empty string.
        star = arguments?.getString("star") ?: ""
        binding.emptyView.visibility = View.VISIBLE
        binding.trackSr.visibility = View.GONE
        binding.emptyView.showLoading()
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.trackSr.visibility = View.GONE
            binding.emptyView.showLoading()
            initData()
        }
        binding.trackSr.setOnRefreshListener {
            // Resetting to page 1 makes the observer replace the list rather than append to it.
            page = 1
            initData()
        }
        binding.trackRv.adapter = adapter
        binding.trackRv.layoutManager = GridLayoutManager(requireActivity(), 5)
        binding.trackRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false only when the list cannot move further down,
                // meaning the bottom has been reached.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!hasMore || isLoading) return
                    isLoading = true
                    page += 1
                    initData()
                }

            }
        })
        // A set onSheetClickListener takes over completely, so no navigation happens in that case.
        adapter.setOnItemClickListener { position, data ->
            onSheetClickListener?.let {
                it(data)
            } ?: run {
                // Opens the sheet page through its route path
                ARouter.getInstance().build("/xhpiano/sheet").with(
                    Bundle().apply {
                        putString("sheetId", data.id)
                    })
                    .navigation(requireContext(), ActivityResultCallback())
            }
        }
    }

    override fun initListeners() {
        viewModel.allSheets.observe(this) { result ->
            binding.trackSr.isRefreshing = false
            when (result) {
                is Result.Success -> {
                    isLoading = false
                    // Page 1 replaces the list, and an empty first page switches to the empty
                    // state instead.
                    if (page == 1) {
                        if (result.data.items.isEmpty()) {
                            binding.emptyView.visibility = View.VISIBLE
                            binding.emptyView.setEmptyInfo(
                                R.drawable.icon_note, getString(R.string.none_diff_sheets), ""
                            )
                            binding.trackSr.visibility = View.GONE
                            binding.emptyView.showEmpty()
                        } else {
                            adapter.clearItems()
                            adapter.appendItems(result.data.items)
                            binding.emptyView.visibility = View.GONE
                            binding.trackSr.visibility = View.VISIBLE
                        }
                    } else {
                        binding.emptyView.visibility = View.GONE
                        binding.trackSr.visibility = View.VISIBLE
                        adapter.appendItems(result.data.items)
                    }
                    // For example, 50 items gives hasMore = true, while 37 items gives hasMore =
                    // false.
                    hasMore = result.data.items.size >= pageSize
                }

                is Result.Error -> {
                    isLoading = false
                    if (page == 1) {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.trackSr.visibility = View.GONE
                        // A failed first page shows the empty view. A failed later page keeps the
                        // items already loaded.
                        binding.emptyView.showEmpty()
                    } else {
                        // Rolls back the increment from the scroll listener so the next scroll
                        // requests the same page again.
                        page -= 1
                    }
                    showFragmentToastText(
                        result.exception.message
                    )
                }

                else -> {

                }
            }
        }
    }


}
