/*
 * Shows a paged list of sheet edit records from SheetViewModel and opens a chosen record in the
 * fingering editor route. initData requests one page and reloads the user info. The editLogs
 * observer then replaces the list for page 1 or appends to it for later pages, and switches
 * between the empty view and the refresh layout. page and hasMore are shared by the scroll
 * listener, the refresh handler and the observer, and together they drive pagination. Clicks are
 * gated by each record's edit_status and by the signed-in user's id.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.showToastResource
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.UserEditSheetListAdapter
import com.solsanix.hsinghaipiano.databinding.ActivitySheetsEditRecordBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.UserBean
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/SheetEditRecordActivity", extras = 16)
class SheetEditRecordActivity() :
    BaseVMActivity<SheetViewModel, ActivitySheetsEditRecordBinding>() {


    /**
     * The page index starts at 1. The scroll listener bumps it, pull-to-refresh resets it to 1,
     * and the observer rolls it back when a later page fails.
     */
    private var page = 1
    private var pageSize = 50
    /**
     * This also works as a request lock. The scroll listener clears it before loading the next
     * page and only the observer sets it again, so repeated bottom hits cannot start overlapping
     * loads.
     */
    private var hasMore = true
    private val adapter = UserEditSheetListAdapter()
    /**
     * This is assigned only in initData, so observeData must run after initData; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var userViewModel: UserViewModel
    private var currentUser: UserBean? = null

    override fun createBinding(): ActivitySheetsEditRecordBinding {
        return ActivitySheetsEditRecordBinding.inflate(layoutInflater)
    }

    override fun observeData() {

        userViewModel.userInfo.observe(this) { user ->
            if (user != null) {
                // The user is kept here for the ownership check in handleItemClick.
                currentUser = user
                adapter.currentUserId = user.id
            }
        }

        viewModel.editLogs.observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            when (it) {
                is Result.Success<List<SheetItem>> -> {
                    // Page 1 replaces the list. An empty page 1 hides the list and shows the
                    // no-record message instead.
                    if (page == 1) {
                        if (it.data.isNotEmpty()) {
                            adapter.clearItems()
                            adapter.addItems(it.data)
                            binding.emptyView.visibility = View.GONE
                            binding.swipeRefreshLayout.visibility = View.VISIBLE
                        } else {
                            binding.emptyView.visibility = View.VISIBLE
                            binding.swipeRefreshLayout.visibility = View.GONE
                            binding.emptyView.showEmpty(
                                R.drawable.icon_note,
                                getString(R.string.no_record),
                                ""
                            )
                        }
                    } else {
                        adapter.addItems(it.data)
                    }
                    binding.emptyView.hideLoading()
                    // A full page suggests more data. With pageSize 50, a page of 50 items sets
                    // hasMore to true and a page of 37 sets it to false, which stops scroll loads
                    // until a refresh result sets it again.
                    hasMore = it.data.size >= pageSize
                }

                else -> {
                    if (page == 1) {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.swipeRefreshLayout.visibility = View.GONE
                        binding.emptyView.hideLoading()
                    } else {
                        // A failed later page undoes the scroll listener's page++ and reopens
                        // hasMore, so the next scroll to the bottom retries the same page.
                        page--
                        hasMore = true
                    }
                }
            }
        }
    }

    /**
     * Routes a record by edit_status. Status 0 opens the editor, 1 opens it only for the user
     * holding the edit, 2 shows the auditing toast, and any other value does nothing.
     */
    private fun handleItemClick(item: SheetItem, editType: Int = 0) {
        if (item.edit_status == 0) {
            openEditor(item.tmp_sheet_id, editType)
        } else if (item.edit_status == 1) {
            // The ids are compared as strings. If edit_user_id is 42 and the current id is "42",
            // the editor opens. A null currentUser never matches, so the in-editing toast shows.
            if (item.edit_user_id.toString() == currentUser?.id) {
                openEditor(item.tmp_sheet_id, editType)
            } else {
                showToastResource(R.string.mid_editing)
            }
        } else if (item.edit_status == 2) {
            showToastResource(R.string.mid_auditing)
        }
    }

    /**
     * editType 0 edits fingering, 1 phrase limits.
     */
    private fun openEditor(staffId: String, editType: Int = 0) {
        ARouter.getInstance().build("/xhpiano/EditSheetFingerActivity")
            .with(Bundle().apply {
                putString("staffId", staffId)
                putInt("editType", editType)
            }).navigation()
    }

    fun bindListeners() {
        binding.backIv.setOnClickListener { onBackClick(it) }
        binding.emptyView.setOnErrorReloadClick { onReloadClick() }
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        // This fires on every scroll callback once the list cannot scroll further down.
        binding.sheetRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 检查是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    if (hasMore) {
                        hasMore = false
                        page++
                        initData()
                    }
                }
            }
        })
        // 打开编辑界面
        adapter.setItemClickListenerStrict { _, data ->
            handleItemClick(data)
        }
        // The adapter's edit buttons supply their own editType, while row clicks and long clicks
        // fall back to 0.
        adapter.setOnEditClickListener { editType, data -> handleItemClick(data, editType) }
        adapter.setItemLongClickListenerStrict { pos, data ->
            handleItemClick(data)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onReloadClick() {
        // Returns to the start-up loading state before retrying the current page.
        binding.emptyView.visibility = View.VISIBLE
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.emptyView.showLoading()
        initData()
    }

    private fun onRefresh() {
        // Only the page is reset here. The adapter's items are replaced when page 1 comes back
        // non-empty.
        page = 1
        initData()
    }

    override fun initData() {
        // This runs on every load, so the user view model is fetched again and the user info
        // reloaded with each page request.
        userViewModel = getViewModel(UserViewModel::class, null, null)
        userViewModel.loadUserInfo()
        viewModel.loadEditLogs(page, pageSize)
    }

    override fun initView() {
        (binding.titleRl.layoutParams as RelativeLayout.LayoutParams).topMargin = getLayoutMode()
        binding.sheetRv.adapter = adapter
        binding.sheetRv.layoutManager = LinearLayoutManager(this)
        // The list stays hidden behind the loading view until the first page arrives.
        binding.emptyView.visibility = View.VISIBLE
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.emptyView.showLoading()
        bindListeners()
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }


}
