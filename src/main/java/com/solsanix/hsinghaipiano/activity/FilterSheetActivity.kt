/*
 * Shows a browser of sheets split by difficulty. initData builds a list of TrackTab entries and
 * hands it to a pager adapter, which creates one SheetAlbumPagerFragment per entry; it then links
 * the tab strip to that pager and styles the first tab title. initView makes the status bar
 * transparent, offsets the title bar and then wires the listeners. Tab taps and page changes both
 * apply the same rule, so the first tab's title is white only while page 0 is selected. The view
 * model is created, but observeData registers nothing.
 */
package com.solsanix.hsinghaipiano.activity

import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import animation.dpToPx
import animation.setRoundedBackground
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityFilterSheetBinding
import com.solsanix.hsinghaipiano.fragment.SheetAlbumPagerFragment
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.TrackTab
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.util.StatusBarUtils
import app.piano.render.TabSelectListener

@Route(path = "/xhpiano/FilterSheetActivity")
class FilterSheetActivity : BaseVMActivity<SheetViewModel, ActivityFilterSheetBinding>() {
    /**
     * Tab order is page order: index 0 is the catch-all entry and index n+1 holds level n.
     */
    private val trackTabs = ArrayList<TrackTab>()

    override fun observeData() {
    }

    override fun createBinding(): ActivityFilterSheetBinding {
        return ActivityFilterSheetBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    private fun bindListeners() {
        binding.backIv.setOnClickListener {
            finish()
        }
        // Only title view 0 is recolored, and the other titles keep whatever colors the strip
        // gives them. For example, selecting position 3 turns the first title textColorC9, and
        // selecting 0 turns it white again.
        binding.trackTab.setOnTabSelectListener(object : TabSelectListener {
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    binding.trackTab.getTitleView(0)
                        .setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                } else {
                    binding.trackTab.getTitleView(0)
                        .setTextColor(ContextCompat.getColor(baseContext, R.color.textColorC9))
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        binding.sheetVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Applies the tab listener's rule to page changes, so swiping to a page recolors the
            // first title the same way a tab tap does.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.trackTab.getTitleView(0)
                        .setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                } else {
                    binding.trackTab.getTitleView(0)
                        .setTextColor(ContextCompat.getColor(baseContext, R.color.textColorC9))
                }
            }
        })
    }

    override fun initData() {
        // The first entry pairs the difficulty_ever label with "99". The loop then adds thirteen
        // entries, Lv.0 through Lv.12, each paired with its level as a string, which gives
        // fourteen pages in all.
        trackTabs.add(TrackTab(getString(R.string.difficulty_ever), "99"))
        for (index in 0..12) {
            trackTabs.add(TrackTab("Lv.$index",index.toString()))
        }
        // The adapter is set before setViewPager, and title view 0 is read only after the strip is
        // tied to the pager.
        binding.sheetVp.adapter = TrackTabPagerAdapter(trackTabs, supportFragmentManager)
        binding.trackTab.setViewPager(binding.sheetVp)
        // Keeps up to five pages on each side of the current one alive, so nearby level pages are
        // not rebuilt when the user swipes back.
        binding.sheetVp.offscreenPageLimit = 5
        binding.trackTab.getTitleView(0)
            .setTextColor(ContextCompat.getColor(this, R.color.white))
        // The purple rounded background on the first title is set only here and the listeners
        // never change it; they change only its text color.
        setRoundedBackground(binding.trackTab.getTitleView(0),
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)),
            ContextCompat.getColor(this, R.color.purple))
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        val layoutParams = binding.titleBarRl.layoutParams as RelativeLayout.LayoutParams
        // Keep the title bar below the status bar
        layoutParams.topMargin = getLayoutMode()
        bindListeners()
    }

    /**
     * Each page comes from its TrackTab entry: the fragment receives the entry's star value, the
     * page title is its text, and the page count is the list size.
     */
    inner class TrackTabPagerAdapter(trackTabList: List<TrackTab>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val tabs = trackTabList
        override fun getItem(position: Int): Fragment {
            return SheetAlbumPagerFragment.newInstance(tabs[position].star)
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position].text
        }
    }
}
