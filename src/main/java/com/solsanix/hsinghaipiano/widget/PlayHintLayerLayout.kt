/*
 * Hosts short-lived practice hints over the player. playHint clears the current children and,
 * depending on the hint's type, adds either a fixed-width bubble or a horizontally centred top
 * text. Each hint is removed removeDelay after its removal is posted. A bubble's removal is posted
 * as soon as it is added, while a top text's is posted only when its slide-down animation ends.
 * The hand and finger methods animate views the caller supplies and report the end by removing a
 * view or invoking a callback.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import animation.dpToPx
import animation.tryRun
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.pojo.LayoutStyle
import com.solsanix.hsinghaipiano.pp.entity.PracticeHint

class PlayHintLayerLayout : FrameLayout {
    /** 提示要删除的延迟时间 */
    private val removeDelay = 2000L

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var layoutStyle: LayoutStyle? = null

    /**
     * 设置气泡View的布局
     */
    private fun getHintBubbleLayoutParams(): LayoutParams {
        // Width is then fixed at 156dp while height still wraps, so long bubble text flows onto
        // more lines.
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.width = 156.dpToPx().toInt()
        layoutParams.topMargin = 70.dpToPx().toInt()
        return layoutParams
    }

    /**
     * 获取提示气泡里面的文本TextView
     */
    private fun getHintBubbleText(): TextView {
        // Inflating with a null root drops the layout params from the XML, which is why the
        // callers set params themselves.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.player_hint_bubble_text_layout, null)
        return inflate.findViewById(R.id.hint_text)
    }

    /**
     * 设置文本提示的布局
     */
    private fun getHintLayoutParams(): LayoutParams {
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = 70.dpToPx().toInt()
        return layoutParams
    }

    /**
     * 添加一个气泡提示
     */
    private fun addBubbleHint(practiceHint: PracticeHint) {
        val bubbleText = getHintBubbleText()
        bubbleText.text = practiceHint.content
        val layoutParams = getHintBubbleLayoutParams()
        // The bubble sits 20dp from the start edge and 70dp from the top. Its left padding is
        // 18dp, against 10dp on the other sides.
        layoutParams.marginStart = 20.dpToPx().toInt()
        val padding = 18.dpToPx().toInt()
        bubbleText.setPadding(padding, 10.dpToPx().toInt(), 10.dpToPx().toInt(), 10.dpToPx().toInt())
        bubbleText.layoutParams = layoutParams
        addView(bubbleText)
        postHintRemoval(bubbleText)
    }

    /**
     * Scheduled through the view itself. If a later playHint has already cleared the layout, the
     * view is no longer a child when this runs.
     */
    private fun postHintRemoval(view: View) {
        view.postDelayed({
            removeView(view)
        }, removeDelay)
    }

    fun playHint(practiceHint: PracticeHint?) {
        // A null hint or empty type returns before clearing, so the current hints stay. An unknown
        // type clears them and adds nothing.
        if (practiceHint == null) {
            return
        }
        if (TextUtils.isEmpty(practiceHint.type)) {
            return
        }
        tryRun {
            removeAllViews()

            // For example, type text adds a top text that slides down, then disappears 2000 ms
            // after that animation ends.
            when (practiceHint.type) {
                "bubbleText" -> {
                    addBubbleHint(practiceHint)
                }
                "text" -> {
                    addTextHint(practiceHint)
                }
            }
        }
    }

    /**
     * Removal is chained to the animation end, so the hint stays for the length of the animation
     * plus removeDelay.
     */
    fun startHintSlideDown(topTextHint: View) {
        val transAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.player_hint_top_to_down
        )
        transAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                postHintRemoval(topTextHint)
            }
        })
        topTextHint.startAnimation(transAnimation)
    }

    /**
     * The guide animation runs on hintView, but at its end centerKeyView is removed from this
     * layout, so that view is expected to be a child here.
     */
    fun startHandGuideAnimation(hintView: View, centerKeyView: View) {
        val guideAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.player_hand_guide_center_to_right
        )
        guideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                removeView(centerKeyView)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        hintView.startAnimation(guideAnimation)
    }

    /**
     * Sets hintView visible when the animation starts, so callers may pass a hidden view;
     * animationEnd runs when it finishes. playFingerMean behaves the same with its own animation
     * resource.
     */
    fun playFingerScale(hintView: View, animationEnd: () -> Unit) {
        val fingerScaleAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.player_hand_finger_scale
        )
        fingerScaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                hintView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                animationEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        hintView.startAnimation(fingerScaleAnimation)
    }

    fun playFingerMean(hintView: View, animationEnd: () -> Unit) {
        val fingerMeanAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.player_hand_finger_mean_anim
        )
        fingerMeanAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                hintView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                animationEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        hintView.startAnimation(fingerMeanAnimation)
    }

    /**
     * 添加文本提示,View在顶部，自上而下掉落
     */
    private fun addTextHint(practiceHint: PracticeHint) {
        val textHintView =
            LayoutInflater.from(context).inflate(R.layout.player_hint_text_layout, null)
        // Only the hint_text view is added, not the inflated root.
        val topTextHint: TextView = textHintView.findViewById(R.id.hint_text)
        topTextHint.text = practiceHint.content
        val layoutParams = getHintLayoutParams()
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        // This 80dp replaces the 70dp top margin from getHintLayoutParams.
        layoutParams.topMargin = 80.dpToPx().toInt()
        topTextHint.layoutParams = layoutParams
        addView(topTextHint)
        startHintSlideDown(topTextHint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    private val attributeLocation = intArrayOf(0, 0)

    /**
     * Overwrites the shared array with the view's screen position, x at index 0 and y at index 1.
     */
    fun setAttributeViewLocation(view: View) {
        view.getLocationOnScreen(attributeLocation)
    }
}
