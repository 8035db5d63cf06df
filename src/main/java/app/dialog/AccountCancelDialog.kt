/*
 * Shows a full-width bottom sheet that lists ways to cancel an account and reports the one the
 * user taps. The owner sets a handler with setAccountCancelCallback and fills the list with
 * showCancelOptions. showCancelOptions turns "all" into the two entries "wechat" and "qq", and
 * otherwise shows the single given string. Tapping an entry passes its string to the handler and
 * dismisses the dialog, while the cancel button only dismisses.
 */
package app.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.AccountCancelItemAdapter
import com.solsanix.hsinghaipiano.databinding.DialogBottomAccountCancelLayoutBinding
import com.solsanix.hsinghaipiano.decoration.DividerItemDecoration

/**
 * Bottom dialog listing the ways an account can be cancelled through
 * (WeChat and QQ, or a single given way)
 */
class AccountCancelDialog(context: Context) : BaseBindingDialog<DialogBottomAccountCancelLayoutBinding>(context, R.style.BottomDialogTransparentStyle) {

    /**
     * Read when an entry is tapped, not captured earlier, so it can be set before or after
     * showCancelOptions. When it is null, a tap only dismisses the dialog.
     */
    private var accountCancelCallback: ((String) -> Unit)? = null
    /**
     * One adapter lasts for the dialog's life. setupViews attaches it to wayList, and
     * showCancelOptions refills it on each call.
     */
    private val adapter = AccountCancelItemAdapter()

    override fun initView() {
        // No additional initialization needed
    }

    override fun setupViews() {
        // Set dialog window layout parameters
        window?.let {
            // Writing the edited attributes back to the window is what applies them: full width,
            // height fitted to the content, and pinned to the bottom edge.
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            it.attributes = params
        }

        // Configure background for way layout
        setRoundedBackground(
            binding.wayLl,
            floatArrayOf(
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.contentBackground)
        )

        // Configure background for cancel button
        setRoundedBackground(
            binding.cancelTv,
            floatArrayOf(
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.contentBackground)
        )

        // Set cancel button click listener
        binding.cancelTv.setOnClickListener {
            dismiss()
        }

        // Setup RecyclerView
        binding.wayList.adapter = adapter
        binding.wayList.layoutManager = LinearLayoutManager(context)
        // The divider is half a dp thick, and toInt() truncates it to a whole pixel count.
        binding.wayList.addItemDecoration(DividerItemDecoration(
            0.5.dpToPx().toInt(),
            ContextCompat.getColor(context, R.color.itemBackground)
        ))
    }

    override fun createBinding(): DialogBottomAccountCancelLayoutBinding {
        return DialogBottomAccountCancelLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Stores the handler that receives the chosen way string. A later call replaces the earlier
     * handler.
     */
    fun setAccountCancelCallback(onAccountCancelCallback: (String) -> Unit) {
        this.accountCancelCallback = onAccountCancelCallback
    }

    fun showCancelOptions(way: String) {
        // Example: way "all" gives ["wechat", "qq"] and way "qq" gives ["qq"]. An empty string
        // gives one empty entry, because only the exact value "all" expands.
        val waybillList = ArrayList<String>()
        // "all" expands to every supported way
        if (!TextUtils.isEmpty(way) && way == "all") {
            waybillList.add("wechat")
            waybillList.add("qq")
        } else {
            waybillList.add(way)
        }

        // Set data to adapter
        adapter.clearItems()
        // Entries from an earlier call are cleared just before this call's list is added.
        adapter.addItems(waybillList)

        // Set click listener
        adapter.setItemClickListenerStrict { position, data ->
            accountCancelCallback?.invoke(data)
            // The entry's string, for example "wechat", has already gone to the handler, so the
            // dialog closes after the choice is reported.
            dismiss()
        }
    }
}
