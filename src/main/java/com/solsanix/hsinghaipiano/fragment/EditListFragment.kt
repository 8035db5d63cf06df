/*
 * Shows the signed-in user's sheet list for editing, fetched in pages of 20 through
 * SheetViewModel, with the current user loaded through UserViewModel. Every resume and every
 * swipe-refresh resets to page 1. Reaching the bottom of the scroll view requests the next page. A
 * single observer on editingSheets either replaces or appends the adapter's items, depending on
 * the current page, and updates the canLoadMore gate. Row clicks and edit buttons go through
 * onSheetClick, which opens the editor or shows a toast based on the sheet's edit status and the
 * loaded user's id.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import animation.showFragmentToastResource
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.adapter.UserEditSheetListAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentEditListBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetEditListBean
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.UserBean
import app.router.ActivityResultCallback
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EditListFragment : BaseVMFragment<SheetViewModel, FragmentEditListBinding>() {

    companion object {
        fun newInstance(): EditListFragment = EditListFragment().apply {
            arguments = Bundle()
        }
    }

    private val adapter = UserEditSheetListAdapter()
    private var page = 1
    private val pageSize = 20
    /**
     * Gate for bottom-scroll paging. It is cleared while a page request is in flight and set again
     * from that page's result.
     */
    private var canLoadMore = true
    private lateinit var userVM: UserViewModel
    private var user: UserBean? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEditListBinding {
        return FragmentEditListBinding.inflate(layoutInflater,container,false)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    override fun initData() {
        // ✅ 初始化 ViewModel
        userVM = getViewModel(UserViewModel::class, null, null)
        userVM.loadUserInfo()
    }

    override fun initViews() {
        binding.editSheetRv.adapter = adapter
        binding.editSheetRv.layoutManager = LinearLayoutManager(requireContext())
        setupListeners()
    }

    override fun initListeners() {
        // A null user is ignored, so the last loaded user and the adapter's currentUserId stay in place.
        userVM.userInfo.observe(this) { userItem ->
            userItem?.let {
                user = it
                adapter.currentUserId = user?.id
            }
        }

        viewModel.editingSheets.observe(this) { result ->
            binding.swipeRefresh.isRefreshing = false
            // Non-success results only stop the refresh spinner here. The list keeps whatever it
            // already showed.
            if (result is Result.Success<SheetEditListBean>) {
                val data = result.data
                // Page 1 replaces the whole list, so a refresh or resume does not duplicate rows
                // that were already loaded.
                if (page == 1) {
                    adapter.clearItems()
                    adapter.addItems(data.list)
                } else {
                    adapter.addItems(data.list)
                }
                // A full page means more may follow. For example, 20 items keeps paging on, while
                // 13 items turns it off until page 1 is loaded again.
                canLoadMore = data.list.size >= pageSize
            } else if (page > 1) {
                // Rolls back the failed page number so the next bottom scroll asks for the same
                // page again.
                page--
                canLoadMore = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the fragment resumes, so changes made in the editor appear
        // on return.
        page=1
        loadSheets()
    }

    private fun loadSheets() {
        viewModel.loadEditingSheets(page, pageSize)
    }

    private fun setupListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            reloadFirstPage()
        }
        binding.sv.setOnScrollChangeListener(View.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            onListScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY)
        })
        adapter.setItemClickListenerStrict { _, item ->
             onSheetClick(item)
        }
        binding.editLogTv.setOnClickListener {
            openEditRecord(it)
        }
        adapter.setOnEditClickListener { editType, item ->
            onSheetClick(item,editType)
        }
    }

    private fun reloadFirstPage() {
        page = 1
        loadSheets()
    }

    private fun onListScrolled(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // 当滚动到底部时加载更多
        val child: View = binding.sv.getChildAt(0)
        // Treats the view as at the bottom only on an exact match. For example, a view height of
        // 800 plus scrollY of 1200 equals a child height of 2000.
        if (binding.sv.height + binding.sv.scrollY
            == child.height
        ) {
            if (canLoadMore) {
                // Cleared before requesting so repeated scroll events at the bottom do not fetch
                // the same page twice; the result sets it again.
                canLoadMore = false
                page++
                loadSheets()
            }
        }
    }

    /**
     * 进入渲染编辑
     * */
    private fun startEditActivity(staffId: String?,type:Int=0) {
        val postcard = ARouter.getInstance().build("/xhpiano/EditSheetFingerActivity")
        val bundle = Bundle()
        bundle.putString("staffId", staffId)
        // Plain clicks pass 0; the row's finger/limit buttons pass 0/1.
        bundle.putInt("editType", type)
        postcard.with(bundle).navigation()
    }

    private fun onSheetClick(item: SheetItem,editType:Int=0) {
        // Status 0 always opens the editor. Status 1 opens it only for the user who is editing the
        // sheet. Status 2 shows the auditing toast. Any other status does nothing.
        if (item.edit_status==0){
            startEditActivity(item.tmp_sheet_id,editType)
        } else if (item.edit_status==1) {
            // The comparison is between strings. Until the user has loaded, user?.id is null, so
            // no sheet in status 1 matches and the toast is shown instead.
            if (item.edit_user_id.toString()==user?.id){
                startEditActivity(item.tmp_sheet_id,editType)
            }else{
                showFragmentToastResource(com.solsanix.hsinghaipiano.R.string.mid_editing)
            }
        } else if (item.edit_status==2){
            showFragmentToastResource(com.solsanix.hsinghaipiano.R.string.mid_auditing)
        }

    }

    /**
     * 编辑日志
     * */
    private fun openEditRecord(editLogTv: View) {
        // Opens the edit record screen with an ActivityResultCallback. No arguments are passed.
        ARouter.getInstance().build("/xhpiano/SheetEditRecordActivity")
            .navigation(requireContext(), ActivityResultCallback())
    }


}
