/*
 * Searches sheets by the text in searchEt and shows the results in two lists, sheets about to go
 * online and sheets already online. A search starts from the Enter key or the search icon and
 * calls viewModel.loadSearchEditAll. The searchEditSheet observer then refills both adapters and
 * switches the section headers and the empty view. User info loaded in initData is observed, and
 * its id is passed to both adapters and used to decide whether a sheet locked for editing belongs
 * to the current user. Row and edit taps go through handleSheetClick, which, by edit status, opens
 * the finger-editing screen via ARouter or shows a toast.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import animation.dpToPx
import animation.hideKeyboard
import animation.setRoundedBackground
import animation.showToastText
import animation.showToastResource
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.UserEditSheetListAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ActivityEditSearchSheetsBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.UserBean
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.util.StatusBarUtils

@Route(path = "/xhpiano/EditSearchSheetsActivity", extras = 16)
class EditSearchSheetsActivity :
    BaseVMActivity<SheetViewModel, ActivityEditSearchSheetsBinding>() {

    private lateinit var userVM: UserViewModel
    private var user: UserBean? = null

    /**
     * Set when an Enter-key search starts and cleared when a success or error result arrives;
     * while it is set, further Enter presses do not start another load.
     */
    private var searching: Boolean = false

    private var pageNum: Int = 1
    private var pageSize: Int = 50
    private var hasMore: Boolean = true
    private var keyword = ""

    /**
     * Filled from willOnlines in each search result, while onlineAdapter takes the online list;
     * both also receive the current user id.
     */
    private val willOnlineAdapter = UserEditSheetListAdapter()
    private val onlineAdapter = UserEditSheetListAdapter()

    override fun createBinding(): ActivityEditSearchSheetsBinding =
        ActivityEditSearchSheetsBinding.inflate(layoutInflater)

    override fun createViewModel(): SheetViewModel = getViewModel(SheetViewModel::class)

    override fun initView() {
        StatusBarUtils.setTranslucent(this)
        window.statusBarColor = ContextCompat.getColor(this, R.color.infoBackground)
        (binding.titleRl.layoutParams as LinearLayout.LayoutParams).topMargin = getLayoutMode()
        binding.searchRl.setRoundedBackground(
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
            ),
            ContextCompat.getColor(this, R.color.appBackground)
        )
        binding.uploadSheetTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
            ),
            ContextCompat.getColor(this, R.color.blue)
        )

        // onlineSheetsRv shows the will-online adapter, and sheetsLibsRv shows the online adapter.
        binding.onlineSheetsRv.adapter = willOnlineAdapter
        binding.onlineSheetsRv.layoutManager = LinearLayoutManager(this)

        binding.sheetsLibsRv.adapter = onlineAdapter
        binding.sheetsLibsRv.layoutManager = LinearLayoutManager(this)

        bindListeners()
    }

    override fun initData() {
        // userVM is lateinit and assigned here, so observeData relies on initData having run
        // first; reading the property earlier throws.
        userVM = getViewModel(UserViewModel::class)
        userVM.loadUserInfo()
    }

    override fun observeData() {
        // A null emission is ignored, so the previous user and the adapters' user ids stay in
        // place.
        userVM.userInfo.observe(this) { info ->
            if (info != null) {
                user = info
                willOnlineAdapter.currentUserId = user?.id
                onlineAdapter.currentUserId = user?.id
            }
        }
        viewModel.searchEditSheet.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // Clearing the flag on both outcomes lets the next Enter press search again.
                    searching = false
                    // Null and empty lists are treated alike; INVISIBLE keeps the header's space
                    // in the layout. Each search replaces both lists.
                    willOnlineAdapter.clearItems()
                    onlineAdapter.clearItems()
                    if (result.data.willOnlines?.isNotEmpty() == true) {
                        willOnlineAdapter.addItems(result.data.willOnlines.orEmpty())
                        binding.soonOnlineTv.visibility = View.VISIBLE
                    } else {
                        binding.soonOnlineTv.visibility = View.INVISIBLE
                    }
                    if (result.data.online?.isNotEmpty() == true) {
                        onlineAdapter.addItems(result.data.online.orEmpty())
                        binding.libsTv.visibility = View.VISIBLE
                    } else {
                        binding.libsTv.visibility = View.INVISIBLE
                    }

                    // Show the empty view only when both lists came back empty
                    if (result.data.willOnlines.isNullOrEmpty()
                        && result.data.online.isNullOrEmpty()
                    ) {
                        binding.noSearchResultLl.visibility = View.VISIBLE
                        binding.sheetSv.visibility = View.GONE
                    } else {
                        binding.noSearchResultLl.visibility = View.GONE
                        binding.sheetSv.visibility = View.VISIBLE
                    }
                }

                is Result.Error -> {
                    searching = false
                    // Shows the exception message as a toast; the lists and the empty view keep
                    // their previous state.
                    this.showToastText(result.exception.message)
                }
            }
        }
    }

    private fun bindListeners() {

        binding.backIv.setOnClickListener { onBackClick(it) }
        binding.searchCleanIv.setOnClickListener { onClearClick(it) }
        binding.uploadSheetTv.setOnClickListener { onUploadClick(it) }

        // Only toggles the clear icon, which is visible while the field has text and gone when it
        // is empty.
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    binding.searchCleanIv.visibility = View.GONE
                } else {
                    binding.searchCleanIv.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // There is no action check here, so both the down and up events of Enter arrive; the
        // searching flag keeps the second one from starting another load. Returning false leaves
        // the key to the EditText's own handling.
        binding.searchEt.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!TextUtils.isEmpty(binding.searchEt.text.toString())) {
                    if (!searching) {
                        searching = true
                        pageNum = 1
                        viewModel.loadSearchEditAll(binding.searchEt.text.toString())
                        keyword = binding.searchEt.text.toString()
                    }
                    // The keyboard is hidden even when a search is already running.
                    binding.searchEt.hideKeyboard()
                } else {
                    this.showToastResource(R.string.enter_sheetname)
                }
            }
            false
        }
        binding.searchIv.setOnClickListener { onSearchClick(it) }

        // Row taps pass the default index 0 as editType, while edit-button taps pass the row
        // position, so editing the third row (i = 2) opens the editor with editType 2.
        willOnlineAdapter.setItemClickListenerStrict { i, sheet -> handleSheetClick(sheet) }

        willOnlineAdapter.setOnEditClickListener { i, sheet ->
            run {
                handleSheetClick(sheet, i)
            }
        }
        onlineAdapter.setItemClickListenerStrict { i, sheet -> handleSheetClick(sheet) }
        onlineAdapter.setOnEditClickListener { i, sheet ->
            run {
                handleSheetClick(sheet, i)
            }
        }
    }

    /**
     * Status 0 opens the editor; 1 opens it only for the user in edit_user_id, compared as
     * strings; anyone else gets the editing toast. Status 2 shows the auditing toast; any other status does
     * nothing.
     */
    private fun handleSheetClick(item: SheetItem, i: Int = 0) {
        if (item.edit_status == 0) {
            openEditSheetFinger(item.id, i)
        } else if (item.edit_status == 1) {
            // edit_user_id is turned into a string to match the String user id, so 42 becomes
            // "42"; while no user is loaded, user?.id is null and the check always fails.
            if (item.edit_user_id.toString() == user?.id) {
                openEditSheetFinger(item.id, i)
            } else {
                this.showToastResource(R.string.mid_editing)
            }
        } else if (item.edit_status == 2) {
            this.showToastResource(R.string.mid_auditing)
        }
    }

    private fun openEditSheetFinger(suuid: String, editType: Int = 0) {
        // The route path and extra keys match what the target's autowired injector reads: staffId,
        // editType and isInternal.
        ARouter.getInstance().build("/xhpiano/EditSheetFingerActivity")
            .with(Bundle().apply {
                putString("staffId", suuid)
                putInt("editType", editType)
                // True only when the app-wide user exists and its is_internal is 1; a missing user
                // gives false.
                putBoolean("isInternal", App.user?.is_internal == 1)
            })
            .navigation()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onSearchClick(v: View) {
        // Unlike the Enter path, this neither checks nor sets searching, and it does not hide the
        // keyboard.
        if (!TextUtils.isEmpty(binding.searchEt.text.toString())) {
            pageNum = 1
            viewModel.loadSearchEditAll(binding.searchEt.text.toString())
        }
    }

    private fun onClearClick(v: View) {
        // Setting null text runs afterTextChanged with an empty value, which hides the clear icon.
        binding.searchEt.setText(null)
    }

    private fun onUploadClick(v: View) {
        ARouter.getInstance().build("/xhpiano/UploadSheetFileActivity").with(Bundle().apply {
            // Passes the current search text as the keyword extra, even when it is empty.
            putString("keyword", binding.searchEt.text.toString())
        }).navigation(this, ActivityResultCallback())

    }

}
