/*
 * Shows sheet search results in two two-column grids, one filled from waitingEditSheets and one
 * from sheets. Each grid is hidden together with its heading when its list is null or empty. A
 * header shows the combined count of both lists. The upload button opens an upload screen through
 * ARouter and passes the search keyword along. All data comes from the arguments that create
 * writes, and the fragment keeps no other state.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.SearchSheetListAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentSearchSheetsMatchBinding
import com.solsanix.hsinghaipiano.pojo.SheetItem
import animation.toColoredSpannable
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.launcher.ARouter

class SearchSheetsMatchFragment : BaseFragment<FragmentSearchSheetsMatchBinding>() {
    @Suppress("UNCHECKED_CAST")
    private val sheets get() = requireArguments().getSerializable("sheets") as List<SheetItem>?
    @Suppress("UNCHECKED_CAST")
    private val waitingEditSheets get() = requireArguments().getSerializable("waitingEditSheets") as List<SheetItem>?
    private val keyword get() = requireArguments().getString("keyword")!!

    private val matchedAdapter = SearchSheetListAdapter()
    private val waitingEditAdapter = SearchSheetListAdapter()

    companion object {
        fun create(
            sheets: List<SheetItem>?,
            waitingEditSheets: List<SheetItem>?,
            keyword: String
        ): SearchSheetsMatchFragment = SearchSheetsMatchFragment().apply {
            // Each list is copied into an ArrayList so the bundle holds a Serializable value that
            // getSerializable can return; a null list stays null.
            arguments = bundleOf("sheets" to sheets?.let(::ArrayList), "waitingEditSheets" to waitingEditSheets?.let(::ArrayList), "keyword" to keyword)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSearchSheetsMatchBinding {
        return FragmentSearchSheetsMatchBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        if (waitingEditSheets.isNullOrEmpty()) {
            // 没有匹配结果
            binding.soonOnlineTv.visibility = View.GONE
            binding.onlineSheetsRv.visibility = View.GONE
        } else {
            binding.soonOnlineTv.visibility = View.VISIBLE
            binding.onlineSheetsRv.visibility = View.VISIBLE
            // The adapter is cleared first, so running initData again does not duplicate items.
            matchedAdapter.clearItems()
            matchedAdapter.addItems(waitingEditSheets)
        }
            if (sheets.isNullOrEmpty()) {
                binding.libsTv.visibility = View.GONE
                binding.sheetsLibsRv.visibility = View.GONE
            } else {
                binding.libsTv.visibility = View.VISIBLE
                binding.sheetsLibsRv.visibility = View.VISIBLE
                waitingEditAdapter.clearItems()
                waitingEditAdapter.addItems(sheets)
            }
    }

    override fun initViews() {
        // Null lists count as zero; for example, 3 sheets and 2 waiting sheets give 5, which is
        // formatted into the match_someablum string.
        val size = (sheets?.size ?: 0) + (waitingEditSheets?.size ?: 0)
        val label = String.format(getString(R.string.match_someablum), size)
        val spannable = label.toColoredSpannable(
            color = ContextCompat.getColor(requireContext(), R.color.blue)
        )
        binding.numTv.text = spannable
        binding.onlineSheetsRv.adapter = matchedAdapter
        binding.onlineSheetsRv.layoutManager =
            GridLayoutManager(requireContext(), 2)
        binding.sheetsLibsRv.adapter = waitingEditAdapter
        binding.sheetsLibsRv.layoutManager =
            GridLayoutManager(requireContext(), 2)

        // Back both pops this fragment and finishes the hosting activity.
        binding.backIv.setOnClickListener {
            popFragment()
            requireActivity().finish()
        }

        binding.uploadTv.setOnClickListener {
            // The keyword goes to the upload route in a Bundle under the key keyword, and
            // ActivityResultCallback receives the navigation result.
            val postcard = ARouter.getInstance().build("/xhpiano/UploadSheetFileActivity")
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            postcard.with(bundle).navigation(requireContext(), ActivityResultCallback())
        }
    }

    override fun initListeners() {

    }

}
