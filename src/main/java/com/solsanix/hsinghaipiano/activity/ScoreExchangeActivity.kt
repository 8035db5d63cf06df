/*
 * Shows the user's avatar, point balance and a four-column grid of avatar decorations, and lets
 * the user wear a decoration they own or buy one with points. initView builds the grid and the
 * click handlers, and initData shows the avatar and score, then requests the list. observeData
 * fills the adapter from decorationList and reacts to decorateResult. A purchase goes through
 * ScoreExchangeDialog: its callback records the price, marks the item locally and calls decorate,
 * and the success result then deducts the points and posts a score refresh. Switching to an owned
 * item also calls decorate but leaves exchangePending false, so no points are taken.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.ScoreExchangeDialog
import animation.dpToPx
import animation.loadCircleUrl
import animation.loadUrl
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.ScoreExchangeAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityScoreExchangeBinding
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import app.util.StatusBarUtils
import app.router.ActivityResultCallback
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/ScoreExchangeActivity", extras = 16)
class ScoreExchangeActivity :
    BaseVMActivity<UserViewModel, ActivityScoreExchangeBinding>() {

    /**
     * Filled by the generated injector from the "score" extra; stays 0 if the extra is absent.
     */
    @Autowired(name = "score")
    @JvmField
    var score = 0

    @Autowired(name = "avatar")
    @JvmField
    var avatar = ""

    /**
     * Holds the point cost of the pending exchange, set in the exchange callback and subtracted on
     * success, not a decoration id; it is -1 until the first exchange.
     */
    private var selectedId = -1

    /**
     * True from an exchange confirmation until its decorateResult arrives; it separates paid
     * exchanges from plain switches, since both call decorate.
     */
    private var exchangePending: Boolean = false

    /**
     * Created on first access, which happens in setupViews when the exchange listener is attached.
     */
    private val exchangeDialog by lazy {
        ScoreExchangeDialog(this)
    }

    private val adapter: ScoreExchangeAdapter = ScoreExchangeAdapter()

    override fun observeData() {
        viewModel.decorationList.observe(this) {
            when (it) {
                is Result.Success -> {
                    // Clearing first makes a reload replace the grid rather than append to it.
                    adapter.clearItems()
                    adapter.addItems(it.data.items)
                    // 修改头像
                    it.data.items.find { item -> item.is_current == 1 }?.let { bagDecoration ->
                        binding.decorationIv.loadUrl(bagDecoration.cover)
                    }
                    // 规则
                    binding.ruleTv.setOnClickListener { _ ->
                        val bundle = Bundle().apply {
                            // The listener is set again on every successful load, so it opens the
                            // rule URL of the latest list.
                            putString("url", it.data.point_rule_url)
                        }
                        ARouter.getInstance().build("/xhpiano/Web")
                            .with(bundle)
                            .navigation(this, ActivityResultCallback())
                    }
                }

                is Result.Error -> {
                    this@ScoreExchangeActivity.showToastText(it.exception.message)
                }
                else -> {}
            }
        }
        viewModel.decorateResult.observe(this) {
            when (it) {
                is Result.Success -> {
                    // Only a pending exchange deducts points; for example, a score of 500 and a
                    // price of 200 leave 300, which is shown and posted.
                    if (exchangePending) {
                        // 扣除兑换所需积分
                        score -= selectedId
                        binding.scoreTv.text = score.toString()
                        val event = UserEvent(UserEvent.REFRESH_SCORE)
                        event.score = score
                        // Lets other screens holding the score update to the new balance.
                        EventBus.getDefault().post(event)
                        exchangePending = false
                    }
                }

                is Result.Error -> {
                    // Clearing the flag stops a later switch success from deducting this failed
                    // exchange's price.
                    exchangePending = false
                    this@ScoreExchangeActivity.showToastText(it.exception.message)
                }
                else -> {}
            }
        }
    }

    override fun createBinding(): ActivityScoreExchangeBinding {
        return ActivityScoreExchangeBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel()
    }

    override fun initData() {
        // 头像
        binding.avatarIv.loadCircleUrl(avatar, R.drawable.icon_avatar_default)
        // 积分
        binding.scoreTv.text = score.toString()
        // The response is handled by the decorationList observer in observeData.
        viewModel.getDecorationList()
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        val layoutParams = binding.titleBarLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = getLayoutMode()
        // 头像展示区
        binding.avatarFrameRv.setRoundedBackground(
            floatArrayOf(
            dpToPx(20), dpToPx(20),
            dpToPx(0), dpToPx(0),
            dpToPx(0), dpToPx(0),
            dpToPx(0), dpToPx(0)
        ),

            ContextCompat.getColor(this, R.color.contentBackground))
        // Four decorations per row.
        binding.avatarFrameRv.layoutManager = GridLayoutManager(this, 4)
        binding.avatarFrameRv.adapter = adapter
        setupViews()
    }

    private fun setupViews() {
        binding.backIv.setOnClickListener {
            finish()
        }
        // Owned items are switched at once, and the UI updates without waiting for the server.
        // Unowned items open the dialog only if the balance covers the price; for example, score
        // 150 and need 200 gives -50, so a toast is shown.
        adapter.setItemClickListenerStrict { position, data ->
            if (data.is_mine) {
                // 请求切换当前头像
                viewModel.decorate(data.id)
                // Clearing every flag first leaves exactly one item marked current.
                adapter.items.forEach { bagDecoration ->
                    bagDecoration.is_current = 0
                }
                data.is_current = 1
                binding.decorationIv.loadUrl(data.cover)
                adapter.notifyDataSetChanged()
            } else {
                // 积分是否够用
                if (score - data.need_point_num >= 0) {
                    exchangeDialog.show()
                    exchangeDialog.setDecoration(data)
                    exchangeDialog.loadAvatar(avatar)
                } else {
                    this@ScoreExchangeActivity.showToastResource(R.string.score_not_enough)
                }
            }
        }
        // The callback receives the chosen id, its cover and its point price.
        exchangeDialog.setOnExchangeListener { choiceId, choiceCover, pointNum ->
            exchangePending = true
            selectedId = pointNum
            binding.decorationIv.loadUrl(choiceCover)
            adapter.items.forEach { bagDecoration ->
                bagDecoration.is_current = 0
            }
            // If no item has this id, only the cover and the cleared flags change.
            val item = adapter.items.find { bagDecoration -> bagDecoration.id == choiceId }
            item?.let {
                item.is_mine = true
                item.is_current = 1
            }
            adapter.notifyDataSetChanged()
            // 请求兑换
            viewModel.decorate(choiceId)
        }
    }

}
