/*
 * Promotes VIP privileges with two buttons: one closes the dialog and opens the
 * "/xhpiano/VipCenter" route, and the other only closes. The dialog takes no caller data or
 * listeners. setupViews does all the sizing, styling and wiring, and initView is empty.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogVipPrivilegeLayoutBinding
import com.alibaba.android.arouter.launcher.ARouter

class VipPrivilegeDialog(context: Context) : BaseBindingDialog<DialogVipPrivilegeLayoutBinding>(context, R.style.DimEnabledDialog) {

    /**
     * The dialog closes first, then navigation starts without passing a context.
     */
    fun onGoVipClick(view: View) {
        dismiss()
        ARouter.getInstance().build("/xhpiano/VipCenter").navigation()
    }

    fun onCloseClick(view: View) {
        dismiss()
    }

    override fun createBinding(): DialogVipPrivilegeLayoutBinding {
        return DialogVipPrivilegeLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Unlike the other dialogs in this package, this one does not set either cancelable flag here.
     */
    override fun setupViews() {
        this.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            // The card is the screen width minus 150 dp on each side.
            it.decorView.setPadding(dpToPx(150).toInt(), 0, dpToPx(150).toInt(), 0)
        }
        binding.contentLl.setRoundedBackground(
            floatArrayOf(
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10),
                dpToPx(10)
            ), ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.goVipCenter.setRoundedBackground(
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)
            ), ContextCompat.getColor(context, R.color.blue)
        )

        binding.goVipCenter.setOnClickListener { onGoVipClick(it) }
        // doneTv only closes the dialog and does not navigate.
        binding.doneTv.setOnClickListener { onCloseClick(it) }
    }

    override fun initView() {

    }
}
