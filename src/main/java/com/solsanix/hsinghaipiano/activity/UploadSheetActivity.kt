/*
 * Hosts a two-page ViewPager2 with the upload list at position 0 and the edit list at position 1.
 * Only a user whose is_internal equals 1 sees the tab row and search icon: tapping a tab moves the
 * pager, and a page-change callback recolors the labels and swaps the visible underline bar. For
 * any other user the tabs and search are hidden and swiping is disabled, so only the upload page
 * can be reached.
 */
package com.solsanix.hsinghaipiano.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.UploadEditFragmentAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ActivityUploadSheetBinding
import com.solsanix.hsinghaipiano.fragment.EditListFragment
import com.solsanix.hsinghaipiano.fragment.UploadListFragment
import app.router.ActivityResultCallback

@Route(path = "/xhpiano/UploadSheetActivity", extras = 16)
class UploadSheetActivity : BaseActivity<ActivityUploadSheetBinding>() {

    /**
     * Built with this activity's fragment manager and lifecycle; its pages come from the
     * addFragment calls in initView.
     */
    private val pagerAdapter: UploadEditFragmentAdapter =
        UploadEditFragmentAdapter(supportFragmentManager, lifecycle)

    override fun createBinding(): ActivityUploadSheetBinding {
        return ActivityUploadSheetBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.uploadEditVp.adapter = pagerAdapter
        // Adding order sets page positions, upload 0 and edit 1, which the tab clicks and
        // onPageSelected rely on.
        pagerAdapter.addFragment { UploadListFragment.newInstance() }
        pagerAdapter.addFragment { EditListFragment.newInstance() }
    }

    override fun initData() {
        binding.backIv.setOnClickListener {
            finish()
        }
        val user = App.user
        // A null user counts as not internal. Only is_internal == 1 shows the tab row and
        // search.
        val isEditor = (user?.is_internal ?: 0) == 1
        if (isEditor) {
            binding.editLl.visibility = View.VISIBLE
            binding.searchIv.visibility = View.VISIBLE
            binding.uploadTv.setOnClickListener {
                binding.uploadEditVp.setCurrentItem(0)
            }
            // 编辑页
            binding.editTv.setOnClickListener {
                binding.uploadEditVp.setCurrentItem(1)
            }
            // Registered only for internal users, since only they can change pages.
            binding.uploadEditVp.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    when (position) {
                        // Upload selected: upload label white, edit label in textColorC9, and only
                        // the upload bar shown.
                        0 -> {
                            binding.uploadTv.setTextColor(
                                ContextCompat.getColor(
                                    applicationContext, R.color.white
                                )
                            )
                            binding.editTv.setTextColor(
                                ContextCompat.getColor(
                                    applicationContext, R.color.textColorC9
                                )
                            )
                            binding.uploadBar.visibility = View.VISIBLE
                            // INVISIBLE rather than GONE keeps the bar's space, so the tab row
                            // does not shift when switching.
                            binding.editBar.visibility = View.INVISIBLE
                        }

                        1 -> {
                            binding.uploadTv.setTextColor(
                                ContextCompat.getColor(
                                    applicationContext, R.color.textColorC9
                                )
                            )
                            binding.editTv.setTextColor(
                                ContextCompat.getColor(
                                    applicationContext, R.color.white
                                )
                            )
                            binding.editBar.visibility = View.VISIBLE
                            binding.uploadBar.visibility = View.INVISIBLE
                        }
                    }
                }
            })
            binding.searchIv.setOnClickListener {
                // Opens the edit search screen through ARouter with an ActivityResultCallback as
                // the navigation callback.
                ARouter.getInstance().build("/xhpiano/EditSearchSheetsActivity")
                    .navigation(this, ActivityResultCallback())
            }
        } else {
            binding.editLl.visibility = View.GONE
            binding.searchIv.visibility = View.GONE
            // With swiping off and the tabs gone, position 1 can never be selected.
            binding.uploadEditVp.isUserInputEnabled = false
        }
    }
}
