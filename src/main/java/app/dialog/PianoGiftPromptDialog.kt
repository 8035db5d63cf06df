/*
 * Prompts the user to claim a VIP gift, showing either their profile or a sign-in prompt, and
 * later a confirmation state. showUserInfo records in loggedIn whether a user was given. Until
 * acceptance, the receive button hands that flag to the handler set with setGiftReceiveCallback
 * and leaves the dialog open. After showVipAccept sets vipAccepted, the same button only
 * dismisses, and any dismissal clears vipAccepted so the next showing starts in the claim state
 * again. Back presses and outside touches are ignored, so only the close icon, the later button
 * and the accepted-state receive button close it.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.loadCircleUrl
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogPianoGiftPromptBinding
import com.solsanix.hsinghaipiano.pojo.AcceptVipBean
import com.solsanix.hsinghaipiano.pojo.PianoVerifyUser

class PianoGiftPromptDialog(context: Context) : BaseBindingDialog<DialogPianoGiftPromptBinding>(context, R.style.DimEnabledDialog) {

    /**
     * Only showUserInfo sets this. The dismiss listener does not reset it, so it keeps its last
     * value across showings.
     */
    private var loggedIn = false
    /**
     * True from showVipAccept until the next dismissal. It switches the receive button from
     * reporting to the handler to closing the dialog.
     */
    private var vipAccepted = false
    private var giftReceiveCallback: ((Boolean) -> Unit)? = null

    override fun initView() {
        // No additional initialization needed
    }

    override fun setupViews() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.let { win ->
            win.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The content width is the screen width minus 150dp on each side, so a 900dp wide
            // screen gives 600dp.
            win.decorView.setPadding(150.dpToPx().toInt(), 0, 150.dpToPx().toInt(), 0)
        }

        setRoundedBackground(
            binding.contentRl,
            floatArrayOf(
                10.dpToPx(), 10.dpToPx(),
                10.dpToPx(), 10.dpToPx(),
                10.dpToPx(), 10.dpToPx(),
                10.dpToPx(), 10.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.infoBackground)
        )

        setRoundedBackground(
            binding.laterTv,
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.textColorC9)
        )

        setRoundedBackground(
            binding.receiveTv,
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.blue)
        )

        // Listeners are bound here on each setup. Calling bindClickListeners again replaces the
        // dismiss listener, because a dialog keeps only one.
        bindClickListeners()
    }

    override fun createBinding(): DialogPianoGiftPromptBinding {
        return DialogPianoGiftPromptBinding.inflate(layoutInflater)
    }

    fun bindClickListeners() {
        binding.closeIv.setOnClickListener {
            dismiss()
        }

        binding.laterTv.setOnClickListener {
            dismiss()
        }

        binding.receiveTv.setOnClickListener {
            // Before acceptance the dialog stays open and the handler decides what happens. For
            // example, it receives false when showUserInfo was last given null.
            if (!vipAccepted) {
                giftReceiveCallback?.invoke(loggedIn)
            } else {
                dismiss()
            }
        }

        // Resetting here returns the receive button to reporting for the next showing, whichever
        // way the dialog was closed.
        setOnDismissListener {
            vipAccepted = false
        }
    }

    /**
     * A later call replaces the earlier handler. With no handler set, tapping receive before
     * acceptance does nothing.
     */
    fun setGiftReceiveCallback(onGiftReceiveCallback: (loggedIn: Boolean) -> Unit) {
        this.giftReceiveCallback = onGiftReceiveCallback
    }

    /**
     * Hides the profile row and the later button. A null bean leaves the state text empty and the
     * receive label unchanged, yet still marks the gift accepted.
     */
    fun showVipAccept(acceptVipBean: AcceptVipBean?) {
        binding.userInfoLl.visibility = View.GONE
        binding.laterTv.visibility = View.GONE
        binding.stateTv.visibility = View.VISIBLE
        binding.stateTv.text =acceptVipBean?.extra?.subTitle
        acceptVipBean?.let {
            binding.receiveTv.text = context.getString(R.string.start_experiencing)
        }
        vipAccepted = true

    }

    /**
     * Show user info, or a sign-in prompt when there is no user
     */
    fun showUserInfo(user: PianoVerifyUser?) {
        // Restores the views that showVipAccept hid, but does not clear vipAccepted; only a
        // dismissal does that.
        binding.userInfoLl.visibility = View.VISIBLE
        binding.laterTv.visibility = View.VISIBLE
        binding.stateTv.visibility = View.GONE
        // Example: a user gives their avatar and nickname with loggedIn true. Null gives the
        // default avatar, a not-signed-in label and loggedIn false, which the receive button later
        // passes to the handler.
        user?.let {
            binding.avatarIv.loadCircleUrl(it.avatar, R.drawable.icon_avatar_default)
            binding.nicknameTv.text = it.nickname
            binding.receiveTv.text = context.getString(R.string.receive)
            binding.subContentTv.text = context.getString(R.string.receive_vip_curaccount)
            loggedIn = true
        } ?: run {
            binding.avatarIv.setImageResource(R.drawable.icon_avatar_default)
            binding.nicknameTv.text = context.getString(R.string.login_not_sign_in)
            binding.receiveTv.text = context.getString(R.string.login_sign_in)
            binding.subContentTv.text = context.getString(R.string.please_login)
            loggedIn = false
        }
    }

}
