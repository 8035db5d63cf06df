/*
 * Hosts a ViewPager with 14 difficulty pages: a first tab with star value "99", followed by Lv.0
 * through Lv.12. Each page is a HomeSheetAlbumPagerFragment that receives its tab's star value as
 * an argument. Sheet clicks from any page are forwarded to the listener given to
 * setSheetClickListener. The first tab's title has a fixed purple rounded background, and its text
 * turns white when that tab is selected and gray otherwise.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import animation.dpToPx
import animation.setRoundedBackground
import app.piano.render.TabSelectListener
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.FragmentFilterSheetBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.TrackTab
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FilterSheetFragment : BaseVMFragment<SheetViewModel, FragmentFilterSheetBinding>() {

    companion object {
        fun newInstance(): FilterSheetFragment = FilterSheetFragment()
    }

    /**
     * Tabs are appended in initData, and their order matches the pager positions one to one.
     */
    private val tabs = ArrayList<TrackTab>()
    /**
     * A null value means sheet clicks from the pages are ignored.
     */
    private var sheetClickListener: ((SheetItem) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFilterSheetBinding {
        return FragmentFilterSheetBinding.inflate(inflater,container,false)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    override fun initData() {
        tabs.add(TrackTab(getString(com.solsanix.hsinghaipiano.R.string.difficulty_ever),"99"))
        // The range 0..12 is inclusive and adds 13 level tabs after the first tab.
        for (i in 0..12) {
            tabs.add(TrackTab("Lv.$i","$i"))
        }
        // The tab strip is bound only after the adapter is set, so it reads all 14 titles.
        binding.sheetVp.adapter = SheetPagerAdapter(tabs, childFragmentManager)
        binding.trackTab.setViewPager(binding.sheetVp)
        // Keeps one neighbouring page on each side alive while swiping.
        binding.sheetVp.offscreenPageLimit=1
        // The colour set here covers the initial selection of page 0, before either listener has
        // fired.
        binding.trackTab.getTitleView(0).setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
        val tab0 = binding.trackTab.getTitleView(0)
        setRoundedBackground(
            tab0,
            radius = floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            fillColor = ContextCompat.getColor(requireContext(), R.color.purple)
        )
    }

    override fun initViews() {
        setupTabListeners()
    }

    private fun setupTabListeners() {
        binding.trackTab.setOnTabSelectListener(object : TabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Both listeners apply the same colour rule, so the first title stays correct
                // whether the user taps a tab or swipes the pager.
                if (position==0){
                    binding.trackTab.getTitleView(0).setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                }else{
                    binding.trackTab.getTitleView(0).setTextColor(ContextCompat.getColor(requireContext(),R.color.textColorC9))
                }
            }

        })
        binding.sheetVp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                if (position==0){
                    binding.trackTab.getTitleView(0).setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                }else{
                    binding.trackTab.getTitleView(0).setTextColor(ContextCompat.getColor(requireContext(),R.color.textColorC9))
                }
            }

        })
    }

    override fun initListeners() {

    }

    // 按难度分页
    inner class SheetPagerAdapter(
        private val tabs: List<TrackTab>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        /**
         * Each call builds a new page fragment carrying only its tab's star value.
         */
        override fun getItem(position: Int): Fragment {
            val pagerFragment = HomeSheetAlbumPagerFragment.newInstance()
            val bundle = Bundle()
            bundle.putString("star",tabs.get(position).star)
            pagerFragment.arguments = bundle
            // The lambda reads sheetClickListener at click time, so a listener set after the pages
            // are created still receives clicks.
            pagerFragment.setOnSheetClickListener {
                sheetClickListener?.invoke(it)
            }
            return pagerFragment
        }

        /**
         * The page count follows the tabs list, which is 14 once initData has run.
         */
        override fun getCount(): Int = tabs.size

        override fun getPageTitle(position: Int): CharSequence = tabs[position].text
    }

    // 设置琴谱点击回调
    fun setSheetClickListener(listener: (SheetItem) -> Unit) {
        // Replaces any earlier listener. Every page, including existing ones, forwards its clicks
        // to this one.
        this.sheetClickListener = listener
    }
}
