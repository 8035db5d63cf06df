/*
 * Runs a sheet search screen. On start it asks the view model for hot and history keywords and
 * draws each as a clickable tag. Searches start from the Enter key, the search icon or a tag,
 * always at page 1, and each later page is asked for when the result grid is scrolled to its
 * bottom. LiveData observers in observeData fill the adapter and switch between the keyword panel,
 * the no-result panel and the grid. The page, hasMore and isLoading fields are shared between
 * those listeners and observers, and a failed page rolls page back.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.dpToPx
import animation.hideKeyboard
import animation.setRoundedBackground
import animation.showToastText
import animation.showToastResource
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.SearchSheetListAdapter
import com.solsanix.hsinghaipiano.databinding.ActivitySearchBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback
import app.util.DeviceUtils
import app.util.StatusBarUtils

@Route(path = "/xhpiano/SearchActivity")
class SearchActivity : BaseVMActivity<SheetViewModel, ActivitySearchBinding>() {

  /**
   * Set to true only on the Enter-key path and cleared by any search result or error; tag clicks
   * and the search icon neither set nor check it.
   */
  private var isLoading = false
  /**
   * One-based page number: reset to 1 for every new search, raised by the scroll listener and
   * lowered again if that page fails.
   */
  private var page = 1
  private var pageSize = 50
  /**
   * Gates scroll paging; the scroll listener clears it before each page request, and the next
   * result or error sets it again.
   */
  private var hasMore = true
  private val searchAdapter = SearchSheetListAdapter()
  private var keyword: String = ""
  /**
   * Holds the same list object as the last history result, so null until that result arrives;
   * Enter searches made before then add nothing to history.
   */
  private var historyKeywords: ArrayList<String>? = null

  override fun observeData() {
    viewModel.hotAndHistorySearch.observe(this) {
      when (it) {
        is Result.Success -> {
          // The history is drawn before the list is kept, and the kept list is the one later Enter
          // searches prepend to.
          renderHotTags(it.data.hot)
          renderHistoryTags(it.data.history)
          historyKeywords = it.data.history
        }

        else -> {}
      }
    }

    viewModel.searchResult.observe(this) {
      when (it) {
        is Result.Success -> {
          isLoading = false
          // Page 1 replaces the adapter contents and picks which panel shows; later pages only
          // append.
          if (page == 1) {
            searchAdapter.clearItems()
            searchAdapter.addItems(it.data.sheets)

            // A null or empty first page shows the keyword panel together with the no-result panel
            // and hides the grid.
            if (!it.data.sheets.isNullOrEmpty()) {
              binding.hotAndHistorySearchLl.visibility = View.GONE
              binding.noSearchResultLl.visibility = View.GONE
              binding.searchResultRv.visibility = View.VISIBLE
            } else {
              binding.hotAndHistorySearchLl.visibility = View.VISIBLE
              binding.noSearchResultLl.visibility = View.VISIBLE
              binding.searchResultRv.visibility = View.GONE
            }
          } else {
            searchAdapter.addItems(it.data.sheets)
          }

          // A full page means more may follow: 50 items gives true, 37 gives false, and null
          // counts as 0, which gives false.
          hasMore = (it.data.sheets?.size ?: 0) >= pageSize
        }

        is Result.Error -> {
          isLoading = false
          // Undoes the scroll listener's page++, so the next bottom scroll asks for the same page
          // again: a failed page 3 leaves page at 2, and the next scroll requests 3.
          if (page > 1) {
            page--
            hasMore = true
          }
          this.showToastText(it.exception.message)
        }

        else -> {}
      }
    }

    viewModel.clearSearchResult.observe(this) {
      when (it) {
        is Result.Success -> {
          // Empties the list in place rather than dropping it, so later Enter searches still add
          // to history.
          binding.searchHistoryFl.removeAllViews()
          historyKeywords?.clear()
        }

        is Result.Error -> {
          this.showToastText(it.exception.message)
        }

        else -> {}
      }
    }
  }

  /**
   * Builds one bold white tag with a 30dp horizontal and 15dp vertical padding on a rounded
   * infoBackground fill; the DIP text unit keeps the text size independent of the user's font
   * scale.
   */
  private fun createTagView(context: Context, word: String): TextView {
    return TextView(context).apply {
      val params = QMUIPriorityLinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, // 宽度设置为 WRAP_CONTENT
        ViewGroup.LayoutParams.WRAP_CONTENT  // 高度设置为 WRAP_CONTENT
      )
      params.marginEnd = 2.dpToPx().toInt() // 设置右外边距
      params.marginStart = 2.dpToPx().toInt() // 设置左外边距

      layoutParams = params
      gravity = Gravity.CENTER
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
      isSingleLine = true
      text = word
      typeface = Typeface.DEFAULT_BOLD
      setPadding(30.dpToPx().toInt(), 15.dpToPx().toInt(), 30.dpToPx().toInt(), 15.dpToPx().toInt())
      setTextColor(ContextCompat.getColor(context, R.color.white))
      setRoundedBackground(
        radius = floatArrayOf(
          6.dpToPx(),
          6.dpToPx(),
          6.dpToPx(),
          6.dpToPx(),
          6.dpToPx(),
          6.dpToPx(),
          6.dpToPx(),
          6.dpToPx()
        ),
        fillColor = ContextCompat.getColor(this@SearchActivity, R.color.infoBackground)
      )
    }
  }

  private fun renderHistoryTags(history: List<String>?) {
    // Clears the container and rebuilds it from the list, so redrawing after a prepend never
    // duplicates tags.
    binding.searchHistoryFl.removeAllViews()

    history?.forEach { word ->
      binding.searchHistoryFl.addView(createTagView(this, word).apply {
        // Starts a new page-1 search and shows the word in the field, which also makes the clear
        // icon visible through the text watcher.
        setOnClickListener {
          page = 1
          viewModel.combinedSearch(page, pageSize, word)
          binding.searchEt.setText(word)
        }
      })
    }
  }

  private fun renderHotTags(hot: List<String>?) {
    // Rebuilt from scratch on each result, with tags that behave like history tags.
    binding.hotSearchFl.removeAllViews()

    hot?.forEach { word ->
      binding.hotSearchFl.addView(createTagView(this, word).apply {
        setOnClickListener {
          page = 1
          viewModel.combinedSearch(page, pageSize, word)
          binding.searchEt.setText(word)
        }
      })
    }
  }

  override fun createBinding(): ActivitySearchBinding {
    return ActivitySearchBinding.inflate(layoutInflater)
  }

  override fun createViewModel(): SheetViewModel {
    // Resolves the view model through Koin, with no qualifier and no parameters.
    return getViewModel(SheetViewModel::class, null, null)
  }

  private fun bindListeners() {
    binding.backIv.setOnClickListener {
      finish()
    }

    binding.searchCleanIv.setOnClickListener {
      // Setting null text empties the field and hides the clear icon; the panels go back to the
      // keyword view, but the adapter keeps its old items.
      binding.searchEt.setText(null)
      binding.hotAndHistorySearchLl.visibility = View.VISIBLE
      binding.noSearchResultLl.visibility = View.GONE
      binding.searchResultRv.visibility = View.GONE
    }

    binding.filterTv.setOnClickListener {
      ARouter.getInstance().build("/xhpiano/FilterSheetActivity").navigation(
        this,
        ActivityResultCallback()
      )
    }

    binding.deleteHistoryIv.setOnClickListener {
      viewModel.clearSearchHistory()
    }

    binding.uploadSheetTv.setOnClickListener {
      ARouter.getInstance().build("/xhpiano/UploadSheetFileActivity").with(Bundle().apply {
        // Hands the current field text to the upload screen under the "keyword" key.
        putString("keyword", binding.searchEt.text.toString())
      }).navigation(
        this,
        ActivityResultCallback()
      )
    }

    binding.searchEt.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      }

      // The clear icon is shown only while the field holds text.
      override fun afterTextChanged(s: Editable) {
        if (TextUtils.isEmpty(s.toString())) {
          binding.searchCleanIv.visibility = View.GONE
        } else {
          binding.searchCleanIv.visibility = View.VISIBLE
        }
      }
    })
    // The key action isn't checked, so both the down and the up event of one Enter press reach
    // this branch; while the first search is pending, isLoading stops the second from searching
    // again.
    binding.searchEt.setOnKeyListener { _, keyCode, _ ->
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        if (!TextUtils.isEmpty(binding.searchEt.text.toString())) {
          // Ignores repeated Enter presses while a search is pending; the flag is cleared when a
          // result or an error arrives.
          if (!isLoading) {
            isLoading = true
            page = 1
            viewModel.combinedSearch(page, pageSize, binding.searchEt.text.toString())
            keyword = binding.searchEt.text.toString()
            // Prepends only new words: history [a, b] plus "c" becomes [c, a, b], while "a" leaves
            // it unchanged.
            if (historyKeywords != null && !historyKeywords!!.contains(keyword)) {
              historyKeywords!!.add(0, keyword)
              renderHistoryTags(historyKeywords)
            }
          }
          binding.searchEt.hideKeyboard()
        } else {
          this.showToastResource(R.string.enter_sheetname)
        }
      }
      // Returning false leaves the key event unconsumed.
      false
    }

    binding.searchIv.setOnClickListener {
      // Starts a page-1 search from the field text; empty text is ignored here without a toast.
      if (!TextUtils.isEmpty(binding.searchEt.text.toString())) {
        page = 1
        viewModel.combinedSearch(page, pageSize, binding.searchEt.text.toString())
      }
    }

    binding.searchResultRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Fires when the grid can no longer scroll down. Clearing hasMore first means that
        // repeated callbacks at the bottom send one request until a result restores it. The
        // request uses the current field text, not keyword.
        if (!recyclerView.canScrollVertically(1) && hasMore) {
          hasMore = false
          page++
          viewModel.combinedSearch(page, pageSize, binding.searchEt.text.toString())
        }
      }
    })
  }

  override fun initData() {
    // Its answer arrives through the hotAndHistorySearch observer.
    viewModel.loadSearchHistory()
  }

  override fun initView() {
    // With a notch the root fits the system windows. Otherwise, on devices without a navigation
    // bar, the status bar is made transparent and the title bar's top margin is taken from
    // getLayoutMode().
    if (DeviceUtils.hasNotch(this@SearchActivity)) {
      binding.rootRl.fitsSystemWindows = true
    } else {
      if (!DeviceUtils.hasNavigationBar()) {
        StatusBarUtils.setTransparent(this@SearchActivity)
        val layoutParams = binding.titleRl.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = getLayoutMode()
      }
    }

    // Applied in every branch above, after the window adjustments.
    window.statusBarColor = ContextCompat.getColor(this, R.color.infoBackground)

    binding.searchRl.setRoundedBackground(
      radius = floatArrayOf(
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx()
      ),
      fillColor = ContextCompat.getColor(this, R.color.appBackground)
    )

    binding.uploadSheetTv.setRoundedBackground(
      radius = floatArrayOf(
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx(),
        6.dpToPx()
      ),
      fillColor = ContextCompat.getColor(this, R.color.blue)
    )

    binding.searchResultRv.adapter = searchAdapter
    // Results appear in two columns through the same adapter the search observer fills.
    binding.searchResultRv.layoutManager = GridLayoutManager(this, 2)

    // Listeners are attached last, once the grid already has its adapter and layout manager.
    bindListeners()
  }
}
