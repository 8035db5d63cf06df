/*
 * Shows the membership screen: a rights grid, product cards, the user's VIP status and clickable
 * agreement links, all filled from UserViewModel's products result. A purchase runs from the buy
 * button to the agreement dialog, then the pay way dialog, then either an alipay order through
 * PayViewModel or a mini program launched through OneShare. The outcome comes back through
 * payResult, onActivityResult, a PayEvent or onResume (guarded by needsRefresh), and each of these
 * closes dialogs. selectedCard, userBean and needsRefresh are shared between those paths. initData
 * must run before observeData, because it assigns the lateinit payVm and userVm that observeData
 * reads.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import animation.dpToPx
import animation.formatDate
import animation.setRoundedBackground
import animation.showToastText
import animation.tryRun
import app.dialog.AcceptVipAgreementDialog
import app.dialog.LoadingDialog
import app.dialog.PayWayDialog
import app.router.ActivityResultCallback
import app.share.OneShare
import app.util.StatusBarUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.ProductCardAdapter
import com.solsanix.hsinghaipiano.adapter.VipRightsListAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityVipCenterBinding
import com.solsanix.hsinghaipiano.decoration.GridSpacingItemDecoration
import com.solsanix.hsinghaipiano.event.PayEvent
import com.solsanix.hsinghaipiano.model.PayViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.ProductBean
import com.solsanix.hsinghaipiano.pojo.ProductCard
import com.solsanix.hsinghaipiano.pojo.ProductLink
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.RightsInfoBean
import com.solsanix.hsinghaipiano.pojo.UserBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * ARouter opens this screen at "/xhpiano/VipCenter"; the "title" extra reaches pageTitle through
 * the generated Autowired injector.
 */
@Route(path = "/xhpiano/VipCenter", extras = 16)
class VipCenterActivity : BaseVMActivity<UserViewModel, ActivityVipCenterBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener {
    private val productAdapter: ProductCardAdapter = ProductCardAdapter()
    private lateinit var rightsList: ArrayList<RightsInfoBean>
    private val rightsAdapter: VipRightsListAdapter = VipRightsListAdapter()
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val payWayDialog: PayWayDialog by lazy { PayWayDialog(this) }
    private val agreementDialog: AcceptVipAgreementDialog by lazy { AcceptVipAgreementDialog(this) }
    private var userBean: UserBean? = null
    /**
     * Purchase target; set by tapping a card or by the productId "01" preselection on each
     * successful load, and read when a pay way is picked.
     */
    private var selectedCard: ProductCard? = null
    /**
     * Assigned in initData; the pay way callback and observeData both need it assigned first.
     */
    private lateinit var payVm: PayViewModel
    /**
     * Set when a payment starts; onResume consumes it once to reload products and close the
     * dialogs.
     */
    private var needsRefresh = false
    private lateinit var userVm: UserViewModel

    /**
     * A plain JVM field so the injector can assign it directly; stays "" when no title extra
     * arrives.
     */
    @JvmField
    @Autowired(name = "title")
    var pageTitle: String = ""

    override fun createBinding(): ActivityVipCenterBinding {
        return ActivityVipCenterBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel<UserViewModel>()
    }

    private fun setupClickListeners() {
        // onGlobalLayout removes this listener on its first call and only then installs the scroll
        // listener.
        binding.titleRl.viewTreeObserver.addOnGlobalLayoutListener(this)

        binding.backIv.setOnClickListener {
            finish()
        }

        // Retry goes back to the loading state and reruns initData, which refills the rights list
        // and reissues both requests.
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            binding.emptyView.showLoading()
            initData()
        }

        // A tap both highlights the card in the adapter and makes it the card the next payment
        // uses.
        productAdapter.setItemClickListenerStrict { position, data ->
            productAdapter.selectItem(position)
            selectedCard = data
        }

        binding.buyTv.setOnClickListener {
            // The confirm listener is set again on every tap before showing, so accepting the
            // agreement always opens the pay way dialog.
            agreementDialog.setOnConfirmListener {
                payWayDialog.show()
            }
            agreementDialog.show()
        }

        // With no selected card, neither branch does anything and the loading dialog is not shown.
        payWayDialog.setPayWayCallback { payWay ->
            if (selectedCard != null) loadingDialog.show()
            when (payWay) {
                "alipay" -> {
                    selectedCard?.let {
                        // The order result arrives later through payVm.payResult in observeData,
                        // which hands it to OneShare.
                        payVm.requestPay("alipay", it.productId)
                        needsRefresh = true
                    }
                }

                "wechat" -> {
                    selectedCard?.let {
                        // The mini program's callback reloads products and closes both dialogs
                        // itself.
                        OneShare.launchMiniProgram(it.productId, userBean?.token ?: "") { _, _ ->
                            viewModel.getProducts()
                            loadingDialog.dismiss()
                            payWayDialog.dismiss()
                        }
                        needsRefresh = true
                    }
                }
            }
        }
        binding.feedbackTv.setOnClickListener {
            ARouter.getInstance().build(
                "/xhpiano/FeedbackSettings"
            ).navigation(this, ActivityResultCallback())
        }
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        (binding.titleRl.layoutParams as RelativeLayout.LayoutParams).topMargin = getLayoutMode()
        setRoundedBackground(
            binding.leftBg, floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(6), dpToPx(6)
            ), ContextCompat.getColor(this, R.color.itemBackground)
        )
        setRoundedBackground(
            binding.rightBg, floatArrayOf(
                dpToPx(0), dpToPx(0), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(0), dpToPx(0)
            ), ContextCompat.getColor(this, R.color.dark_black)
        )
        setRoundedBackground(
            binding.buyTv, floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
            ), ContextCompat.getColor(this, R.color.blue)
        )

        // Rights use a two-column grid, and products use four columns with 20dp spacing.
        binding.rightsRv.setLayoutManager(GridLayoutManager(this, 2))
        binding.rightsRv.setAdapter(rightsAdapter)
        binding.productRv.setLayoutManager(GridLayoutManager(this, 4))
        binding.productRv.addItemDecoration(GridSpacingItemDecoration(4, dpToPx(20).toInt(), false))
        binding.productRv.setAdapter(productAdapter)
        // Loading state stays until the products observer sees a Success or an Error.
        binding.emptyView.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
        binding.emptyView.showLoading()
        setupClickListeners()
    }

    /**
     * Rebuilds the four rights entries from string resources, then creates the view models and
     * starts the user and product loads.
     */
    override fun initData() {
        val titleText = getString(R.string.touchable_righthand)
        val body = getString(R.string.learn_need_piano_right)
        val keyword = getString(R.string.learn_need_piano_both)
        val description = getString(R.string.up_midi)
        rightsList = arrayListOf(
            RightsInfoBean(R.drawable.icon_vip_rights_screen, titleText),
            RightsInfoBean(R.drawable.icon_vip_rights_play_all_right, body),
            RightsInfoBean(R.drawable.icon_vip_rights_play_all_both, keyword),
            RightsInfoBean(R.drawable.icon_vip_rights_upload, description),
        )
        rightsAdapter.clearItems()
        rightsAdapter.addItems(rightsList)
        payVm = getViewModel<PayViewModel>()
        userVm = getViewModel<UserViewModel>()
        userVm.loadUserInfo()
        viewModel.getProducts()
    }

    override fun observeData() {
        // A null user is ignored, so the last non-null userBean, and the token the wechat branch
        // reads from it, survives.
        userVm.userInfo.observe(this) { userBean ->
            if (userBean != null) {
                this.userBean = userBean
            }
        }
        viewModel.products.observe(this) { resp ->
            when (resp) {
                is Result.Success -> {
                    binding.nicknameTv.text = resp.data.user.nickname
                    binding.vipStateIv.setImageResource(
                        if (resp.data.user.is_vip) R.drawable.icon_vip_flag
                        else R.drawable.icon_not_vip_flag
                    )
                    val links = resp.data.links
                    // The first link labels the agreement view and the last labels the privacy
                    // view; with a single link both open the same page, and with null links both
                    // get null text and openWeb receives nulls.
                    binding.agreementTv.text = links?.firstOrNull()?.title
                    binding.agreementTv.setOnClickListener {
                        openWeb(links?.firstOrNull()?.title, links?.firstOrNull()?.url)
                    }
                    binding.privacyTv.text = links?.lastOrNull()?.title
                    binding.privacyTv.setOnClickListener {
                        openWeb(links?.lastOrNull()?.title, links?.lastOrNull()?.url)
                    }
                    agreementDialog.setProductLinks(resp.data.links)
                    updateVipStatus(resp.data)
                    // Preselection happens before addItems so the adapter renders that card as
                    // selected; if no card matches, selectedCard keeps its previous value.
                    resp.data.cards?.firstOrNull { it.productId == "01" }?.let {
                        selectedCard = it
                        it.selected = true
                    }
                    productAdapter.clearItems()
                    productAdapter.addItems(resp.data.cards)

                    val pre = resp.data.links

                    // 创建Spannable字符串
                    val spannableBuilder = SpannableStringBuilder()
                    // The sentence is the prefix followed by each link title wrapped in 《》, and
                    // each wrapped title is both blue and clickable.
                    spannableBuilder.append(getString(R.string.accept_vip_agreement_before))

                    var start = spannableBuilder.length
                    pre?.forEachIndexed { index, propertyItem1 ->
                        spannableBuilder.append("《")
                        spannableBuilder.append(propertyItem1.title)
                        spannableBuilder.append("》")

                        val end = spannableBuilder.length

                        // The "and" text goes in only after the first link. Example: a prefix of
                        // length 5 and title "AB" give a span of 5..9, and "and" is appended from 9.
                        if (index == 0) {
                            spannableBuilder.append(getString(R.string.and))
                        }

                        // 设置文字颜色
                        spannableBuilder.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this, R.color.blue
                                )
                            ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // 设置链接点击事件
                        spannableBuilder.setSpan(
                            LinkSpan(propertyItem1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The next span starts at the current end of the text, just past the "and" text after the first link.
                        start = spannableBuilder.length
                    }
                    binding.agreementBeforeTv.text = spannableBuilder
                    // ClickableSpan only receives taps with LinkMovementMethod set, and the
                    // transparent highlight hides the press color.
                    binding.agreementBeforeTv.movementMethod = LinkMovementMethod.getInstance()
                    binding.agreementBeforeTv.highlightColor =
                        ContextCompat.getColor(this, android.R.color.transparent)
                    binding.emptyView.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                }

                is Result.Error -> {
                    // The error state's reload handler, set in setupClickListeners, retries
                    // through initData.
                    binding.emptyView.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                    binding.emptyView.showError()
                    showToastText(resp.exception.message)
                }
            }
        }
        payVm.payResult.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // "union" passes only the tn to unionPay, while "alipay" passes the whole
                    // appPayRequest; any other way does nothing and leaves the loading dialog
                    // open.
                    when (result.data.way) {
                        "union" -> {
                            OneShare.unionPay(this@VipCenterActivity, result.data.appPayRequest.tn)
                        }

                        "alipay" -> {
                            OneShare.appPay(this@VipCenterActivity, result.data.appPayRequest)
                        }
                    }
                }

                is Result.Error -> {
                    loadingDialog.dismiss()
                    showToastText(result.exception.message)
                }
            }
        }
    }

    /**
     * vip_expire is compared in seconds: for vip_expire "2000" and a clock of 1,500,000 ms (1500
     * s), the membership counts as unexpired. In that case vip_type 3 shows the subscription text,
     * and any other type shows the formatted date followed by the expired string. An empty or past
     * value keeps not_vip.
     */
    fun updateVipStatus(data: ProductBean) {
        var vipStr = getString(R.string.not_vip)
        tryRun {
            if (!TextUtils.isEmpty(data.user.vip_expire) && data.user.vip_expire.toLong() > System.currentTimeMillis()
                    .div(1000)
            ) {
                vipStr = if (data.user.vip_type == 3) {
                    getString(R.string.subscription)
                } else {
                    data.user.vip_expire.toLong().formatDate() + " " + getString(R.string.expired)
                }
            }
            val head = if (data.user.is_vip) getString(R.string.vipcenter_vip_title) else ""
            // The title prefix appears only when is_vip is true; for example, is_vip false with a
            // past expiry shows only the not_vip text.
            binding.vipStateTv.text = if (!TextUtils.isEmpty(head)) "$head $vipStr" else vipStr
        }
    }

    /**
     * Tapping a link in the agreement sentence opens its page, and the link is drawn without an
     * underline.
     */
    inner class LinkSpan(val link: ProductLink) : ClickableSpan() {
        override fun onClick(widget: View) {
            // 处理链接点击事件，跳转至网页
            openWeb(link.title, link.url)
        }

        override fun updateDrawState(ds: TextPaint) {
            // 不添加下划线
            ds.isUnderlineText = false
        }
    }

    /**
     * Passes title and url as the "title" and "url" extras of the "/xhpiano/Web" route; either may
     * be null.
     */
    fun openWeb(title: String?, url: String?) {
        ARouter.getInstance().build("/xhpiano/Web").with(Bundle().apply {
            putString("title", title)
            putString("url", url)
        }).navigation(this, ActivityResultCallback())
    }

    override fun onGlobalLayout() {
        // Removing the listener first keeps the scroll listener from being installed again on
        // later layouts.
        binding.titleRl.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY <= 0) {
                binding.bottomArrowIv.setVisibility(View.VISIBLE)
            } else if (scrollY > 0 && scrollY > dpToPx(60)) {
                binding.bottomArrowIv.setVisibility(View.GONE)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Payment results are forwarded to OneShare, and the loading dialog closes whatever the
        // request or result code.
        OneShare.onActivityResult(this, requestCode, resultCode, data)
        loadingDialog.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        // Only "refresh_state" events act: a playState of "0000" reloads products before its
        // toast, any other value shows the other toast, and both cases close the dialogs.
        if (event.msg == "refresh_state") {
            if (event.playState == "0000") {
                viewModel.getProducts()
                showToastText("支付成功")
            } else {
                showToastText("支付失败")
            }
            loadingDialog.dismiss()
            payWayDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers returning from the payment app when no event or callback arrived; the flag is
        // cleared so each payment refreshes once.
        if (needsRefresh) {
            viewModel.getProducts()
            loadingDialog.dismiss()
            payWayDialog.dismiss()
            needsRefresh = false
        }
    }
}
