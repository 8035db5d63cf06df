/*
 * Lists the current user's uploaded sheets in a scroll view and loads 20 per page through
 * SheetViewModel.loadUserUploads. Loading starts in onResume rather than initData, so page 1 is
 * fetched again on every resume. The userUploads observer replaces the list on page 1 and appends
 * on later pages. On page 1 it also binds the two rule links to URLs taken from the result. page
 * and hasMore are shared between the scroll listener and the observer, so page is always changed
 * before the request goes out.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import app.dialog.TipMessageDialog
import app.dialog.VipPrivilegeDialog
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.UserUploadSheetListAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.FragmentUploadListBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel

class UploadListFragment : BaseVMFragment<SheetViewModel, FragmentUploadListBinding>() {
    private var page = 1
    /**
     * A result with 20 or more logs counts as full and allows one more page.
     */
    private var pageSize = 20
    private var hasMore = true
    private val adapter = UserUploadSheetListAdapter()
    /**
     * Lazy creation means each dialog is built on first use, when the fragment is attached and
     * requireContext works.
     */
    private val uploadDialog: TipMessageDialog by lazy {
        TipMessageDialog(requireContext())
    }
    private val searchDialog: VipPrivilegeDialog by lazy {
        VipPrivilegeDialog(requireContext())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUploadListBinding {
        return FragmentUploadListBinding.inflate(layoutInflater,container,false)
    }

    override fun createViewModel() = getViewModel<SheetViewModel>()

    /**
     * Sends a request for the current page; the result reaches the userUploads observer.
     */
    private fun loadUploads() {
        viewModel.loadUserUploads(page, pageSize)
    }
    /**
     * Left empty, because onResume does the first load.
     */
    override fun initData() {

    }

    override fun initViews() {
        binding.uploadTv.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx()
            ),
            ContextCompat.getColor(requireContext(),R.color.blue)
        )

        binding.uploadSheetsRecycler.adapter = adapter
        binding.uploadSheetsRecycler.layoutManager = LinearLayoutManager(requireContext())
        initViewListeners()
    }
    private fun initViewListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            page = 1
            loadUploads()
        }
        binding.sv.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // Load the next page once the scroll view reaches the bottom
            val view: View = binding.sv.getChildAt(0)
            // The child's bottom is reached when visible height plus scroll offset equals its
            // height, e.g. 800 + 1200 = 2000. The match must be exact, and hasMore blocks repeat
            // loads until a result arrives.
            if ((binding.sv.height + binding.sv.scrollY == view.height) && hasMore) {
                hasMore = false
                page++
                loadUploads()
            }
        })
        binding.uploadTv.setOnClickListener {

            // A null user counts as not VIP and gets the privilege dialog.
            if (App.user?.is_vip == true){
                ARouter.getInstance().build("/xhpiano/UploadSheetSearchActivity").navigation(requireContext(), ActivityResultCallback())
            }else{
                searchDialog.show()
            }
        }
        // The rejection text from the adapter is shown in the tip dialog.
        adapter.setOnRejectClickListener {
            uploadDialog.show()
            uploadDialog.setTipMessage(it)
        }
    }
    override fun initListeners() {
        viewModel.userUploads.observe(this) { result->
            binding.swipeRefresh.setRefreshing(false)
            when (result) {
                is Result.Success -> {
                    if (page==1){
                        // The handlers are bound again on each page-1 result, so the links open
                        // the URLs from the newest response.
                        binding.protocolText.setOnClickListener {
                            ARouter.getInstance().build("/xhpiano/Web").with(Bundle().apply {
                                putString("url", result.data.uploadRule)
                            }).navigation(context, ActivityResultCallback())
                        }
                        binding.uploadWayText.setOnClickListener {
                            ARouter.getInstance().build("/xhpiano/Web").with(Bundle().apply {
                                putString("url", result.data.uploadDemand)
                            }).navigation(context, ActivityResultCallback())
                        }
                        adapter.clearItems()
                        // The deny reasons go to the adapter before the items are added.
                        adapter.setDenySakes(result.data.denySakes)
                        adapter.addItems(result.data.uploadLogs)
                    }else{
                        adapter.addItems(result.data.uploadLogs)
                    }
                    // A full page of 20 re-enables scrolling for more, while a shorter one ends
                    // paging.
                    hasMore = result.data.uploadLogs.size>=pageSize
                }
                else -> if (page > 1) {
                    page--
                    hasMore = true
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Resetting to page 1 makes the observer rebuild the whole list, so it is current each
        // time the screen comes back.
        page = 1

        loadUploads()

    }

    companion object {
        fun newInstance(): UploadListFragment {
            val fragment = UploadListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
