/*
 * Shows a six-column grid of sheets for the "star" argument, fetched page by page through
 * SheetViewModel.loadAllSheets. initData sends a request for the current page, and the allSheets
 * observer draws the result: page 1 replaces the list or shows the empty or error view, while
 * later pages append. The page and hasMore fields are shared by the refresh, scroll and retry
 * handlers and the observer. Each handler must set page before calling initData, because the
 * observer uses page to choose between replacing and appending.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.showFragmentToastText
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.SheetListAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentTrackListBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SheetAlbumPagerFragment : BaseVMFragment<SheetViewModel, FragmentTrackListBinding>() {

    companion object {
        /**
         * The value is kept in the fragment arguments, so the star getter only works for instances
         * built here; otherwise requireArguments or the !! throws.
         */
        fun newInstance(star: String) = SheetAlbumPagerFragment().apply { arguments = bundleOf("star" to star) }
    }
    private val star get() = requireArguments().getString("star")!!
    private var sheetClickListener: ((SheetItem) -> Unit)? = null
    /**
     * Pages are numbered from 1; the observer treats page 1 as a full reload.
     */
    private var page = 1
    private var pageSize = 50
    /**
     * Stays true while the last page came back full, so the scroll listener asks for more only
     * then.
     */
    private var hasMore = true
    private val adapter = SheetListAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTrackListBinding {
        return FragmentTrackListBinding.inflate(layoutInflater,container,false)
    }

    override fun createViewModel() = getViewModel<SheetViewModel>()
    /**
     * When set, this replaces the default navigation to the sheet screen on item click.
     */
    fun setOnSheetClickListener(listener: (SheetItem) -> Unit) {
        sheetClickListener = listener
    }
    /**
     * Sends a request for whatever page holds now; the result comes back through the allSheets
     * observer.
     */
    override fun initData() {
        viewModel.loadAllSheets(star,page, pageSize)
    }

    override fun initViews() {
        binding.emptyView.visibility=View.VISIBLE
        binding.trackRefresh.visibility=View.GONE
        binding.emptyView.showLoading()

        // An error on page 1 leaves page at 1, so the retry reloads the first page.
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility=View.VISIBLE
            binding.trackRefresh.visibility=View.GONE
            binding.emptyView.showLoading()
            initData()

        }
        // Going back to page 1 makes the observer clear the list instead of appending to it.
        binding.trackRefresh.setOnRefreshListener {
            page = 1
            initData()
        }
        binding.trackRecycler.adapter = adapter
        binding.trackRecycler.layoutManager = GridLayoutManager(requireActivity(),6)
        binding.trackRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)&&hasMore) {
                    // The page advances before the request, so the observer sees page > 1 and
                    // appends. hasMore stays false until that page arrives.
                    hasMore = false
                    page++
                    initData()
                }
            }
        })
        // Tapping an item either passes it to the host or opens the sheet route with its id.
        adapter.setOnItemClickListener { pos, data ->
            // Without a listener set, open the sheet page
            sheetClickListener?.invoke(data) ?: run {
                ARouter.getInstance().build("/xhpiano/sheet").with(Bundle().apply {
                    putString("sheetId", data.id)
                }).navigation(this.requireContext(), ActivityResultCallback())
            }

        }

    }

    override fun initListeners() {
        viewModel.allSheets.observe(this) { result->
            binding.trackRefresh.setRefreshing(false)
            when (result) {
                is Result.Success -> {
                    // On the first page, an empty result switches to the empty view rather than
                    // showing an empty grid.
                    if (page==1){
                        if (result.data.items.isNotEmpty()){
                            adapter.clearItems()
                            adapter.appendItems(result.data.items)

                            binding.emptyView.visibility=View.GONE
                            binding.trackRefresh.visibility=View.VISIBLE
                        }else{
                            binding.emptyView.visibility=View.VISIBLE
                            binding.emptyView.setEmptyInfo(R.drawable.icon_note, getString(R.string.none_diff_sheets),"")
                            binding.trackRefresh.visibility=View.GONE
                            binding.emptyView.showEmpty()
                        }
                    }else{
                        binding.emptyView.visibility=View.GONE
                        binding.trackRefresh.visibility=View.VISIBLE
                        adapter.appendItems(result.data.items)

                    }
                    // A full page means more may follow: 50 items keep loading on, while 37 or 0
                    // stop it.
                    hasMore = result.data.items.size>=pageSize

                }
                is Result.Error->{
                    // Errors on later pages keep the items already shown, step the page back and show a toast.
                    if (page==1){
                        binding.emptyView.visibility=View.VISIBLE
                        binding.trackRefresh.visibility=View.GONE
                        binding.emptyView.showError()
                    }else{
                        // Stepping page back means the next scroll to the bottom asks for the same
                        // page again.
                        page--
                        hasMore=true
                    }
                    showFragmentToastText(result.exception.message)

                }
            }
        }
    }

}
