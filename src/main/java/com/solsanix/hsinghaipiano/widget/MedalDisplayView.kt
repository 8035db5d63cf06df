/*
 * Shows a row of medals, each a title above an image, surrounded by a title, background and
 * receive button, then plays a collect animation. showMedals rebuilds the row and records every
 * icon and title in two lists. A tap on the receive button disables it, calls the receive listener
 * and runs fadeOutContent. That method fades the chrome and titles, then, from the background's
 * fade callback, sends every recorded icon toward the point given by setTargetPoint while
 * shrinking it to 0.2 scale. setTargetPoint should therefore be called before the tap.
 */
package com.solsanix.hsinghaipiano.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.fadeView
import animation.loadUrl
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.MedalDisplayViewLayoutBinding
import com.solsanix.hsinghaipiano.pojo.MedalItem
import app.util.DeviceUtils

class MedalDisplayView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val binding = MedalDisplayViewLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Icons and titles of the medals currently shown, filled in row order by createMedalView and
     * cleared by showMedals; fadeOutContent walks both lists.
     */
    private val medalIcons = arrayListOf<ImageView>()
    private val medalTitles = arrayListOf<TextView>()

    /**
     * Destination in window coordinates and the size of the element there, set by setTargetPoint;
     * until then all are zero, so icons would aim their centre at the window's top-left corner.
     */
    private val targetPoint = Point()
    private var iconWidth = 0
    private var iconHeight = 0

    private var onReceiveMedalListener: (() -> Unit)? = null

    /**
     * Called from each icon's animation end, so with three medals it fires three times.
     */
    private var onReceiveAnimCompleteListener: (() -> Unit)? = null

    init {
        binding.receiveTv.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(context, R.color.blue)
        )
        initReceiveClick()
    }

    fun setOnReceiveMedalListener(onReceiveMedalListener: () -> Unit) {
        this.onReceiveMedalListener = onReceiveMedalListener
    }

    fun setOnReceiveAnimCompleteListener(onReceiveAnimCompleteListener: () -> Unit) {
        this.onReceiveAnimCompleteListener = onReceiveAnimCompleteListener
    }

    fun showMedals(medalList: List<MedalItem>) {
        // Clearing the row and both lists first keeps fadeOutContent from touching views left over
        // from an earlier call.
        binding.medalLayout.removeAllViews()
        medalIcons.clear()
        medalTitles.clear()

        // A previous receive leaves these views invisible and the button disabled, so each call
        // restores them.
        binding.titleTv.visibility = VISIBLE
        binding.receiveTv.visibility = VISIBLE
        binding.bg.visibility = VISIBLE
        binding.receiveTv.isEnabled = true

        // One params object is shared by every medal after the first, giving each an 80dp start
        // margin. The first medal keeps the default params from addView, so three medals get two
        // 80dp gaps.
        val medalStartParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        if (DeviceUtils.isTablet(context))
            medalStartParams.marginStart = 80.dpToPx().toInt()
        else
            medalStartParams.marginStart = 80.dpToPx().toInt()

        medalList.forEachIndexed { index, medalItem ->
            val medalView = createMedalView(medalItem)
            if(index > 0){
                medalView.layoutParams = medalStartParams
            }
            binding.medalLayout.addView(medalView)
        }
    }

    /**
     * Builds a vertical column with a white 20sp title centred on top and the cover image 10dp
     * below it. The image is square, 150dp on tablets and 100dp otherwise. Both views are recorded
     * so list indexes match row positions.
     */
    private fun createMedalView(medalItem: MedalItem): View {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL

        val textView = TextView(context)
        textView.text = medalItem.title
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        val textViewLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        val imageView = ImageView(context)
        imageView.loadUrl(medalItem.cover, R.drawable.icon_placeholder_medal)
        val imageViewLayoutParams = LinearLayout.LayoutParams(
            if (DeviceUtils.isTablet(context)) 150.dpToPx()
                .toInt() else 100.dpToPx().toInt(),
            if (DeviceUtils.isTablet(context)) 150.dpToPx()
                .toInt() else 100.dpToPx().toInt()
        )
        imageViewLayoutParams.topMargin = 10.dpToPx().toInt()
        imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL

        linearLayout.addView(textView, textViewLayoutParams)
        linearLayout.addView(imageView, imageViewLayoutParams)

        medalIcons.add(imageView)
        medalTitles.add(textView)

        return linearLayout
    }

    /**
     * Expected in the same window coordinates that getLocationInWindow returns in
     * animateIconToTarget; iconWidth and iconHeight are the target's size, so icons land on its
     * centre.
     */
    fun setTargetPoint(x: Int, y: Int, iconWidth: Int, iconHeight: Int) {
        targetPoint.x = x
        targetPoint.y = y
        this.iconWidth = iconWidth
        this.iconHeight = iconHeight
    }

    private fun initReceiveClick() {
        binding.receiveTv.setOnClickListener {
            onReceiveClicked(it)
        }
    }

    private fun onReceiveClicked(view: View) {
        // Disabling first means a second tap during the fade cannot call the receive listener
        // again; showMedals re-enables the button.
        binding.receiveTv.isEnabled = false
        onReceiveMedalListener?.invoke()
        fadeOutContent()
    }

    fun fadeOutContent() {
        binding.titleTv.fadeView(1f, 0f, 300L) {
            binding.titleTv.visibility = INVISIBLE
        }
        binding.receiveTv.fadeView(1f, 0f, 300L) {
            binding.receiveTv.visibility = INVISIBLE
        }

        medalTitles.forEach { title ->
            title.fadeView(1f, 0f, 300L) {
                title.visibility = INVISIBLE
            }
        }

        // Icons are sent to the target from inside the background's callback, so their window
        // positions are read only when that callback runs.
        binding.bg.fadeView(1f, 0f, 300L) {
            binding.bg.visibility = INVISIBLE

            //移动奖章到目标位置
            medalIcons.forEach {
                animateIconToTarget(it)
            }
        }
    }

    /**
     * Flies one icon to the target over 500 ms, translating and scaling to 0.2 together, then
     * hides it.
     */
    private fun animateIconToTarget(icon: ImageView) {
        val startPoint = Point()
        val loc = IntArray(2)
        icon.getLocationInWindow(loc)
        startPoint.x = loc[0]
        startPoint.y = loc[1]

        // Scaling pivots on the view centre by default, so the centre moves only by translation
        // and ends at startX + icon.width/2 + w = targetX + iconWidth/2. Example: a target at
        // (600,100) of size 40 and a 300px icon at (200,400) give w = 600-200-150+20 = 270 and h =
        // 100-400-150+20 = -430.
        val w = targetPoint.x - startPoint.x - icon.width / 2 + iconWidth / 2
        val h = targetPoint.y - startPoint.y - icon.height / 2 + iconHeight / 2

        val animX = ObjectAnimator.ofFloat(icon, "translationX", w.toFloat())
        val animY = ObjectAnimator.ofFloat(icon, "translationY", h.toFloat())
        val animScaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0.2f)
        val animScaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0.2f)

        val animSet = AnimatorSet()
        animSet.duration = 500
        animSet.playTogether(animX, animY, animScaleX, animScaleY)

        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // The icon is set GONE on arrival, and the completion listener runs once for this
            // icon.
            override fun onAnimationEnd(animator: Animator) {
                icon.visibility = GONE
                animSet.cancel()
                onReceiveAnimCompleteListener?.invoke()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })

        animSet.start()
    }
}
