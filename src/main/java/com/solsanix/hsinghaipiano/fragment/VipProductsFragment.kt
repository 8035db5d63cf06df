/*
 * Shows a VIP purchase screen. It requests the product list, shows the cards in a four-column grid
 * with one card preselected, and builds two lines of clickable terms text from the product's
 * links. The buy button opens a pay-way dialog. An "alipay" choice goes through PayViewModel,
 * whose result starts an in-app payment, while "wechat" opens a mini program whose callback
 * refreshes the screen itself. PayEvent delivers the final outcome: it shows a toast, dismisses
 * both dialogs and, on success, pops the fragment and posts a SheetEvent 500 ms later.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import animation.showFragmentToastText
import app.dialog.PayWayDialog
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.ProductCardAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.FragmentVipProducesBinding
import com.solsanix.hsinghaipiano.decoration.GridSpacingItemDecoration
import com.solsanix.hsinghaipiano.event.PayEvent
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.model.PayViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.ProductBean
import com.solsanix.hsinghaipiano.pojo.ProductCard
import com.solsanix.hsinghaipiano.pojo.ProductLink
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.share.OneShare
import app.router.ActivityResultCallback

class VipProductsFragment : BaseVMFragment<UserViewModel, FragmentVipProducesBinding>() {
    lateinit var payVm: PayViewModel
    lateinit var userVm: UserViewModel
    /**
     * Set only by the userInfo observer and never cleared, because null values are ignored; the
     * wechat path reads its token from here.
     */
    var user: UserBean? = null
    private val cardAdapter = ProductCardAdapter()

    /**
     * Set by the "01" preselection and by card clicks. While it is null, a pay-way choice sends no
     * request and shows no dialog.
     */
    private var selectedCard: ProductCard? = null

    /**
     * Lazy so that requireActivity runs only on first use, which is in initViews once the fragment
     * is attached.
     */
    private val payDialog: LoadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    private val loadingDialog: PayWayDialog by lazy {
        PayWayDialog(requireActivity())
    }

    companion object {
        fun newInstance() = VipProductsFragment()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVipProducesBinding {
        return FragmentVipProducesBinding.inflate(inflater, container, false)
    }

    private fun bindProduct(product: ProductBean) {
        val termsBuilder = SpannableStringBuilder()
        termsBuilder.append(getString(R.string.join_vip_tip))
        // startVip and endVip bound only the vip_center text, so the prefix stays uncoloured and
        // cannot be clicked.
        val startVip = termsBuilder.length
        termsBuilder.append(getString(R.string.vip_center))
        val endVip = termsBuilder.length
        val layerColors: Int = ContextCompat.getColor(requireContext(), R.color.blue)
        termsBuilder.setSpan(
            ForegroundColorSpan(layerColors),
            startVip,
            endVip,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val spVip = VipCenterSpan()
        termsBuilder.setSpan(spVip, startVip, endVip, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.serviceTipTv.text = termsBuilder
        // ClickableSpan.onClick fires only with LinkMovementMethod set; the transparent highlight
        // hides the tap background.
        binding.serviceTipTv.movementMethod = LinkMovementMethod.getInstance()
        binding.serviceTipTv.highlightColor = ContextCompat.getColor(
            requireContext(),
            android.R.color.transparent
        )

        val privacyBuilder = SpannableStringBuilder()
        privacyBuilder.append(getString(R.string.join_vip_privacy))
        var lastSpanEnd = privacyBuilder.length
        // The first span covers only the first title (not the "and" after it), and each later one
        // starts where the text ended before its title. Example: a 10-char prefix and a 4-char
        // first title give a span of 10..14; the separator follows at 14.
        product.links?.forEachIndexed { index, link ->
            privacyBuilder.append(link.title)
            val title = privacyBuilder.length
            // Only the first link is followed by the separator. With three links, the second and
            // third titles sit next to each other with no text between them.
            if (index == 0) {
                val and = getString(R.string.and)
                privacyBuilder.append(and)
            }
            val protocolColor: Int = ContextCompat.getColor(requireContext(), R.color.blue)
            privacyBuilder.setSpan(
                ForegroundColorSpan(protocolColor),
                lastSpanEnd,
                title,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val sp = ProductLinkSpan(link)
            // For the second link, lastSpanEnd already lies past the separator, so the "and" text
            // belongs to neither link span.
            privacyBuilder.setSpan(sp, lastSpanEnd, title, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            lastSpanEnd = privacyBuilder.length
        }
        binding.agreementTv.text = privacyBuilder
        binding.agreementTv.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementTv.highlightColor = ContextCompat.getColor(
            requireContext(),
            android.R.color.transparent
        )
    }

    override fun createViewModel(): UserViewModel = getViewModel()

    override fun initData() {
        // Runs again from reloadData, which reassigns both view models and repeats the user and
        // product requests.
        payVm = getViewModel()
        userVm = getViewModel()
        userVm.loadUserInfo()
        viewModel.getProducts()
    }

    override fun initViews() {
        // Loading state until the products observer shows the content or switches the empty view
        // to its error state.
        binding.emptyView.visibility = View.VISIBLE
        binding.titleTv.visibility = View.GONE
        binding.productRl.visibility = View.GONE
        binding.emptyView.showLoading()

        // Eight radius values, all 6dp, passed with the blue fill.
        binding.buyTv.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(requireContext(), R.color.blue)
        )

        // The decoration is given the same span count, 4, as the layout manager.
        binding.productRv.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.productRv.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                20.dpToPx().toInt(),
                false
            )
        )
        binding.productRv.adapter = cardAdapter
        binding.buyTv.setOnClickListener { onBuyClick(it) }
        binding.closeIv.setOnClickListener { onRefreshClick(it) }
        cardAdapter.setItemClickListenerStrict { position, data ->
            cardAdapter.selectItem(position)
            selectedCard = data
        }
        // A pay choice with a card selected shows payDialog first. It is dismissed by the WeChat
        // callback, a PayEvent or a failed pay request.
        loadingDialog.setPayWayCallback { which ->
            if (selectedCard != null) payDialog.show()
            when (which) {
                "alipay" -> {
                    selectedCard?.let {
                        payVm.requestPay("alipay", it.productId)
                    }
                }

                "wechat" -> {
                    selectedCard?.let {
                        // If no user info has arrived yet, user is null and the fallback token is
                        // passed.
                        OneShare.launchMiniProgram(
                            it.productId,
                            user?.token ?: ""
                        ) { _, _ ->
                            viewModel.getProducts()
                            payDialog.dismiss()
                            loadingDialog.dismiss()
                            // view is null once the view is destroyed, and then the delayed pop
                            // and SheetEvent are skipped.
                            view?.postDelayed({
                                refreshAfterPay()
                            }, 500)

                        }
                    }
                }
            }
        }
        binding.emptyView.setOnErrorReloadClick {
            reloadData()
        }
    }

    override fun initListeners() {
        // Observed with the fragment as lifecycle owner. initListeners is not called by
        // reloadData, so these observers are added only once.
        userVm.userInfo.observe(this) { bean ->
            if (bean != null) {
                user = bean
            }
        }

        viewModel.products.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // The privacy URL is assigned after the agreement URL, so a list with a single
                    // link ends up with the privacy URL.
                    result.data.links?.firstOrNull()?.let {
                        it.url = App.agreementUrl
                    }
                    result.data.links?.lastOrNull()?.let {
                        it.url = App.privacyUrl
                    }
                    bindProduct(result.data)
                    // selected is set before addItems so the adapter draws the card as selected.
                    // If no card has productId "01", selectedCard keeps its previous value.
                    result.data.cards?.firstOrNull { it.productId == "01" }?.let {
                        selectedCard = it
                        it.selected = true
                    }
                    // Clearing first stops a reload or a refresh after payment from adding the
                    // cards twice.
                    cardAdapter.clearItems()
                    cardAdapter.addItems(result.data.cards)
                    binding.emptyView.visibility = View.GONE
                    binding.titleTv.visibility = View.VISIBLE
                    binding.productRl.visibility = View.VISIBLE
                }

                is Result.Error -> {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.titleTv.visibility = View.GONE
                    binding.productRl.visibility = View.GONE
                    binding.emptyView.showError()
                }
            }
        }

        payVm.payResult.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // A way other than these two does nothing, and payDialog stays visible until a
                    // PayEvent arrives.
                    when (result.data.way) {
                        "union" -> {
                            OneShare.unionPay(
                                requireActivity(),
                                result.data.appPayRequest.tn
                            )
                        }

                        "alipay" -> {
                            OneShare.appPay(
                                requireActivity(),
                                result.data.appPayRequest
                            )
                        }
                    }
                }

                is Result.Error -> {
                    // The exception message may be null; whatever it is, it goes straight to the
                    // toast.
                    val msg = result.exception.message
                    // Only failures dismiss payDialog here. On success it stays open until the
                    // payment's PayEvent.
                    payDialog.dismiss()
                    showFragmentToastText(this, msg)
                }
            }
        }
    }

    inner class VipCenterSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance()
                .build("/xhpiano/VipCenter")
                .navigation(requireContext(), ActivityResultCallback())
        }

        /**
         * Does not call super, so the paint gets neither the link colour nor an underline; the
         * blue comes from the ForegroundColorSpan over the same range.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

    }

    inner class ProductLinkSpan(val link: ProductLink) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Sends the link's title and the url assigned in the products observer to the web
            // route.
            val data = Bundle()
            data.putString("title", link.title)
            data.putString("url", link.url)
            ARouter.getInstance()
                .build("/xhpiano/Web")
                .with(data)
                .navigation(requireContext(), ActivityResultCallback())
        }

        /**
         * Same as VipCenterSpan: the colour comes only from the ForegroundColorSpan.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

    }

    private fun onBuyClick(view: View) {
        // Shows the PayWayDialog; its callback set in initViews starts the actual payment.
        loadingDialog.show()
    }

    private fun onRefreshClick(view: View) {
        popFragment()
    }

    /**
     * Restores the loading state that initViews shows, then requests the data again.
     */
    private fun reloadData() {
        binding.emptyView.visibility = View.VISIBLE
        binding.titleTv.visibility = View.GONE
        binding.productRl.visibility = View.GONE
        binding.emptyView.showLoading()
        initData()
    }

    /**
     * Pops this fragment before posting the SheetEvent.
     */
    private fun refreshAfterPay() {
        popFragment()
        EventBus.getDefault().post(SheetEvent(SheetEvent.STAGE_REFRESH))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        when (event.msg) {
            "refresh_state" -> {
                // Only a playState of "0000" takes the success path; any other value shows the
                // failure toast.
                if (event.playState == "0000") {
                    // Reloads products on success; the delayed pop may remove the screen before
                    // they arrive.
                    viewModel.getProducts()
                    showFragmentToastText(this, "支付成功")
                    view?.postDelayed({
                        refreshAfterPay()
                    }, 500)
                } else {
                    showFragmentToastText(this, "支付失败")
                }
                // Both dialogs are dismissed whatever the outcome, which ends the wait that
                // started when a pay way was chosen.
                payDialog.dismiss()
                loadingDialog.dismiss()
            }
        }
    }
}
