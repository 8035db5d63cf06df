/*
 * Shows another user's profile page. The user id, avatar, nickname and decoration arrive as route
 * arguments. Only the id is sent to the view model, whose homePage result fills the medal, honour
 * title and practice counters. Because initData reads userId, the injected fields must be set
 * before it runs.
 */
package com.solsanix.hsinghaipiano.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import animation.loadCircleUrl
import animation.loadUrl
import animation.showToastText
import animation.showToastResource
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityUserInfoBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback

@Route(path = "/xhpiano/UserInfoActivity", extras = 16)
class UserInfoActivity : BaseVMActivity<SheetViewModel, ActivityUserInfoBinding>() {

    @Autowired(name = "userId")
    @JvmField
    var userId: String = ""

    @Autowired(name = "avatar")
    @JvmField
    var avatarUrl: String = ""

    @Autowired(name = "nickname")
    @JvmField
    var nickname: String = ""

    @Autowired(name = "decoration")
    @JvmField
    var decorationUrl: String = ""

    /**
     * Resolves the SheetViewModel through Koin, so the instance comes from the dependency graph
     * rather than being built here.
     */
    override fun createViewModel(): SheetViewModel {
        return getViewModel<SheetViewModel>()
    }

    override fun createBinding(): ActivityUserInfoBinding {
        return ActivityUserInfoBinding.inflate(layoutInflater)
    }

    override fun initView() {
        bindClickListeners()
    }

    override fun initData() {
        // The request result comes back asynchronously through viewModel.homePage, which
        // observeData watches.
        viewModel.loadHomePage(userId)
    }

    @SuppressLint("SetTextI18n")
    override fun observeData() {
        viewModel.homePage.observe(this) {
            when (it) {
                is Result.Success -> {

                    // Avatar, decoration and nickname come from the route arguments, not from the
                    // response, yet they are applied only on a Success result. On an error the
                    // header stays unfilled.
                    binding.avatarIv.loadCircleUrl(avatarUrl, R.drawable.icon_avatar_default)
                    binding.decorationIv.loadUrl(decorationUrl)
                    binding.nicknameTv.text = nickname
                    // Shows this month's count over the all-time count, e.g. this_month_num 3 and
                    // all_honor_num 10 display as "3/10".
                    binding.monthMedalTv.text = "${it.data.this_month_num}/${it.data.all_honor_num}"
                    // A null or empty title hides both the label and the value together, so
                    // neither is left dangling alone.
                    if (!TextUtils.isEmpty(it.data.this_month_honor_title)) {
                        binding.bestScoreTitleTv.visibility = View.VISIBLE
                        binding.bestScoreTv.visibility = View.VISIBLE
                        binding.bestScoreTv.text = it.data.this_month_honor_title
                    } else {
                        binding.bestScoreTitleTv.visibility = View.GONE
                        binding.bestScoreTv.visibility = View.GONE
                    }
                    // The number and the unit resource are joined with no separator, e.g. 12 and
                    // the hours string give "12" followed directly by that text.
                    binding.playTimeCountTv.text =
                        "${it.data.total_hours}${getString(R.string.hours)}"
                    binding.playDaysCountTv.text =
                        "${it.data.total_days}${getString(R.string.days)}"
                }

                is Result.Error -> {
                    this.showToastText(it.exception.message)
                }
            }
        }
    }

    fun bindClickListeners() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.reportTv.setOnClickListener {
            // Opens the report screen for this profile, passing the same userId this page was
            // opened with.
            ARouter.getInstance().build("/xhpiano/ReportActivity").with(Bundle().apply {
                putString("userId", userId)
            }).navigation(this, ActivityResultCallback())
        }
    }

}
