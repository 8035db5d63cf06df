/*
 * Payment-method picker: a two-column grid of payment options with single selection, a pay button
 * and a close icon. setupViews sizes and styles the window and registers the listeners, then
 * initView attaches and fills the adapter. The chosen option's key is kept in payWay and handed to
 * the caller's callback when pay is pressed.
 */
package app.dialog

import android.content.Context
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastText
import animation.showToastResource
import app.util.FileUtil
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.PayWayAdapter
import com.solsanix.hsinghaipiano.databinding.DialogChoosePayWayLayoutBinding
import com.solsanix.hsinghaipiano.pojo.PayWayBean

class PayWayDialog(context: Context) : BaseBindingDialog<DialogChoosePayWayLayoutBinding>(context, R.style.DimEnabledDialog) {
    /**
     * The third field of each entry is the key stored in payWay and passed to the callback.
     */
    private val payWays = arrayListOf(PayWayBean(R.drawable.icon_wechat_pay, "微信支付", "wechat"), PayWayBean(R.drawable.icon_ali_pay, "支付宝支付", "alipay"))
    private val payWayAdapter = PayWayAdapter()
    private var payWay: String? = null
    private var payWayCallback: ((String) -> Unit)? = null

    override fun setupViews() {
        // 设置窗口宽度
        window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            // The width is the screen width minus 120 dp. For example, a 1080 px screen at density
            // 3 gives 1080 − 360 = 720 px.
            params.width = (FileUtil.getScreenWidth(window.context) - dpToPx(120)).toInt()
        }
        //相关背景设置
        binding.rootRl.setRoundedBackground(
            floatArrayOf(
                dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10),
                dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10),
            ),
            ContextCompat.getColor(context, R.color.contentBackground),
        )
        binding.payTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
            ),
            ContextCompat.getColor(context, R.color.blue),
        )
        //设置支付方式列表布局方式
        binding.payWayList.layoutManager = GridLayoutManager(context, 2)
        bindClickListeners()
    }

    override fun createBinding(): DialogChoosePayWayLayoutBinding {
        return DialogChoosePayWayLayoutBinding.inflate(layoutInflater)
    }

    private fun bindClickListeners() {
        binding.closeImage.setOnClickListener { dismiss() }
        // Single selection: every item is unchecked, then the tapped one is checked and its key
        // stored. The whole list is redrawn so the old check mark clears.
        payWayAdapter.setItemClickListenerStrict { _, data ->
            payWayAdapter.items.forEach { any -> any.checked = false }
            data.checked = true
            payWay = data.payWay
            payWayAdapter.notifyDataSetChanged()
        }
        binding.payTv.setOnClickListener {
            // isEmpty treats both null and "" as nothing chosen. A valid choice runs the callback
            // but does not dismiss, so closing stays with the caller or the close icon.
            if (!TextUtils.isEmpty(payWay)) {
                payWay?.let { way ->
                    payWayCallback?.invoke(way)
                }
            } else {
                context.showToastText("请选择支付方式")
            }
        }
    }

    override fun initView() {
        // The adapter is attached here, after setupViews has set the grid layout manager and the
        // item listener.
        binding.payWayList.adapter = payWayAdapter
        payWayAdapter.clearItems()
        payWayAdapter.addItems(payWays)
    }

    /**
     * Passing nothing or null removes any earlier callback.
     */
    fun setPayWayCallback(callback: ((String) -> Unit)? = null) {
        payWayCallback = callback
    }
}
