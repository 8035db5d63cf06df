/*
 * Builds a row of five numbered finger labels next to a hand panel, mirrored for the left and
 * right hand. setHand rebuilds the row. Taps and long presses on a label report its finger through
 * the finger listener and highlight it through setFinger, but only while setEditEnable has turned
 * editing on. The hand panel reports the editing flag that toggleEdit flips, and setEnablePlay
 * slides the panel in or out. The panel and its edit icon are recreated on each rebuild and held
 * in fields, so those methods change no views before setHand first builds them.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.fadeView
import animation.setRoundedBackground
import animation.slideView
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.midi.entity.PlayHand

class FingerEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One params instance is reused for every hand image. createHandGroup adds or removes its
     * END_OF rule, so a rule from an earlier build persists unless it is cleared.
     */
    private val handParams = RelativeLayout.LayoutParams(dpToPx(45).toInt(), dpToPx(45).toInt())
    private val fingerParams = LayoutParams(dpToPx(45).toInt(), dpToPx(45).toInt())

    private val fingerViews = mutableListOf<TextView>()
    private var editEnabled = false

    private var hand = PlayHand.right
    private var finger = -1
    private var handLayout: RelativeLayout? = null
    private var editIcon: ImageView? = null

    private var editing = false
    private var fingerSelected = false
    private var playEnabled = true

    private var fingerItemClickListener: ((finger: Int, hand: PlayHand, temporary: Boolean) -> Unit)? = null
    private var filterHandPlayClickListener: ((editing: Boolean) -> Unit)? = null

    /**
     * Width of the five 45 dp finger labels only, without the hand group.
     */
    val fingerViewWidth: Float
        get() = dpToPx(45) * 5


    private fun createHandLayout(): RelativeLayout {
        val handLayout = RelativeLayout(context)
        val editIcon = ImageView(context)
        editIcon.setImageResource(R.drawable.icon_edit_start)
        val iconParams = RelativeLayout.LayoutParams(dpToPx(13).toInt(), dpToPx(13).toInt())
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        handLayout.addView(editIcon, iconParams)
        this.editIcon = editIcon

        if (hand == PlayHand.left) {
            val radii = floatArrayOf(
                dpToPx(0),
                dpToPx(0),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(0),
                dpToPx(0)
            )
            handLayout.setRoundedBackground(radii, Color.parseColor("#E26837"))
        } else {
            val radii = floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(0),
                dpToPx(0),
                dpToPx(0),
                dpToPx(0),
                dpToPx(6),
                dpToPx(6)
            )
            handLayout.setRoundedBackground(radii, Color.parseColor("#13B8F5"))
        }

        // Reports the editing flag as it stands at click time; toggleEdit is what flips it.
        handLayout.setOnClickListener {
            filterHandPlayClickListener?.invoke(editing)
        }

        // The right-hand branch of createHandGroup anchors the hand image to this id.
        handLayout.id = R.id.hand_play_rl
        // Applies a setEnablePlay(false) made before this panel existed, hiding it without
        // animation.
        if (!playEnabled) {
            handLayout.visibility = GONE
            editIcon.visibility = GONE
            handLayout.isEnabled = false
        }
        return handLayout
    }

    private fun rebuildFingers() {
        removeAllViews()
        fingerViews.clear()

        // The right hand gets the hand group first and then labels 1..5. The left hand gets labels
        // 5..1 and then the hand group, for example 5 4 3 2 1 [hand].
        var i = 1
        if (hand == PlayHand.left) {
            i = 5
        } else {
            val rl = createHandGroup()
            addView(rl)
        }
        for (j in 0 until 5) {
            val lp = TextView(context)
            lp.text = i.toString()
            lp.textSize = 20f
            lp.gravity = Gravity.CENTER
            lp.setTextColor(ContextCompat.getColor(context, R.color.textColorC9))
            lp.setBackgroundColor(Color.parseColor("#4C608C"))


            // A long press marks the label selected and reports it as temporary, so setFinger
            // keeps it highlighted. The finger number is parsed back from the label text.
            // Returning true consumes the press, so the plain click handler does not also fire.
            lp.setOnLongClickListener {
                if (editEnabled) {
                    lp.isSelected = true
                    fingerItemClickListener?.invoke(lp.text.toString().toInt(), hand, true)
                    setFinger(lp.text.toString().toInt())
                    fingerSelected = true
                }
                true
            }
            // A plain tap clears the selection and reports a non-temporary choice, so setFinger
            // only flashes the highlight.
            lp.setOnClickListener {
                if (editEnabled) {
                    lp.isSelected = false
                    fingerItemClickListener?.invoke(lp.text.toString().toInt(), hand, false)
                    setFinger(lp.text.toString().toInt())
                    fingerSelected = false
                }
            }
            lp.layoutParams = fingerParams
            addView(lp)
            fingerViews.add(lp)

            if (hand == PlayHand.left) {
                i--
            } else {
                i++
            }
        }
        if (hand == PlayHand.left) {
            val rl = createHandGroup()
            addView(rl)
        }
    }

    /**
     * Puts the hand image and a 55x45 dp hand panel in one RelativeLayout. A negative 20 dp margin
     * on the panel makes the two overlap.
     */
    private fun createHandGroup(): View {
        val rl = RelativeLayout(context)
        val rlParams = RelativeLayout.LayoutParams(
            dpToPx(55).toInt(),
            dpToPx(45).toInt()
        )

        val imageView = ImageView(context)
        imageView.id = R.id.hand_iv
        val resource = if (hand == PlayHand.left) {
            R.drawable.icon_edit_hand_left

        } else {
            R.drawable.icon_edit_hand_right
        }


        imageView.setImageResource(resource)
        imageView.layoutParams = handParams

        if (hand == PlayHand.left) {
            rlParams.marginStart = -dpToPx(20).toInt()

            handLayout = createHandLayout()
            rl.addView(handLayout, rlParams)
            // Clears any END_OF rule left on the shared handParams by an earlier right-hand build.
            handParams.removeRule(RelativeLayout.END_OF)
            rl.addView(imageView)
            // The rule is added after addView, but to the same params object the panel holds, so
            // the panel is still laid out after the image.
            rlParams.addRule(RelativeLayout.END_OF, imageView.id)
        } else {

            handLayout = createHandLayout()
            rlParams.marginEnd = -dpToPx(20).toInt()
            rl.addView(handLayout, rlParams)

            handParams.addRule(RelativeLayout.END_OF, handLayout!!.id)
            rl.addView(imageView)
        }
        return rl
    }

    fun setHand(hand: PlayHand) {
        this.hand = hand
        rebuildFingers()
    }

    fun setOnFilterHandPlayClickListener(onFilterHandPlayClickListener: (Boolean) -> Unit) {
        filterHandPlayClickListener = onFilterHandPlayClickListener
    }

    fun setOnFingerItemClickListener(onFingerItemClickListener: (Int, PlayHand, Boolean) -> Unit) {
        fingerItemClickListener = onFingerItemClickListener
    }

    fun resetFinger() {
        setFinger(-1)
    }

    /**
     * Turns finger editing off without recoloring the labels.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        editEnabled = false
    }

    fun setEditEnable(editEnable: Boolean) {
        // Only a real change resets the highlight. setFinger(-1) matches no label, so every label
        // gets the base background, with white text when editing is on and textColorC9 when it is
        // off.
        if (editEnabled != editEnable) {
            editEnabled = editEnable
            setFinger(-1)
        }
    }

    fun setEnablePlay(enabled: Boolean) {
        // A repeated value does nothing. The stored flag is also what createHandLayout applies to
        // panels built later.
        if (playEnabled == enabled) return
        playEnabled = enabled

        if (enabled) {
            if (hand == PlayHand.left) {
                handLayout?.setVisibility(VISIBLE)
                // Shows the panel and slides it over 500 ms. The trailing callback fades the edit
                // icon from 0 to 1 over 300 ms and then makes it visible.
                handLayout?.slideView(fromXDelta = -1f, toXDelta = 0f, duration = 500) {
                    editIcon?.fadeView(
                        0f,
                        1f,
                        300
                    ) {
                        editIcon?.visibility = VISIBLE
                    }
                }
            } else {
                handLayout?.setVisibility(VISIBLE)
                handLayout?.slideView(fromXDelta = 1f, toXDelta = 0f, duration = 500) {
                    editIcon?.fadeView(0f, 1f, 300) {
                        editIcon?.visibility = VISIBLE
                    }
                }
            }
            // Re-enabled at once, while the slide is still running.
            handLayout?.isEnabled = true
        } else {
            if (hand == PlayHand.left) {
                // GONE is set only in the trailing callback, but isEnabled is cleared at once
                // below, so the panel refuses clicks while it is still visible.
                handLayout?.slideView(fromXDelta = 0f, toXDelta = -1f, duration = 500) {
                    handLayout?.visibility = GONE
                    editIcon?.visibility = GONE
                }
            } else {
                handLayout?.slideView(fromXDelta = 0f, toXDelta = 1f, duration = 500) {
                    handLayout?.visibility = GONE
                    editIcon?.visibility = GONE
                }
            }
            handLayout?.isEnabled = false
        }
    }

    /**
     * -1 or 0 match no label, so every label is reset; resetFinger relies on this.
     */
    fun setFinger(finger: Int) {
        var fingerValue = finger
        // Fingers 6..10 map back onto 1..5
        if (fingerValue > 5) {
            fingerValue -= 5
        }
        this.finger = fingerValue

        fingerViews.forEach { view ->
            if (view.text.toString().toInt() == fingerValue) {
                // A label held by a long press keeps the hand's color, the same one the hand panel
                // uses.
                if (view.isSelected) {
                    view.setTextColor(ContextCompat.getColor(context, R.color.white))
                    val color = if (hand == PlayHand.left) "#E26837" else "#13B8F5"
                    view.setBackgroundColor(Color.parseColor(color))
                } else {
                    view.setTextColor(ContextCompat.getColor(context, R.color.white))
                    val color = if (hand == PlayHand.left) "#E26837" else "#13B8F5"
                    view.setBackgroundColor(Color.parseColor(color))

                    // Only flash the highlight when the finger is not held selected
                    postDelayed({
                        view.setBackgroundColor(Color.parseColor("#4C608C"))
                        view.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }, 100)
                }
            } else {
                // Each other label returns to the base background, and its text color shows
                // whether editing is on.
                view.setBackgroundColor(Color.parseColor("#4C608C"))

                if (editEnabled) {
                    view.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    view.setTextColor(ContextCompat.getColor(context, R.color.textColorC9))
                }
            }
        }
    }

    /**
     * Flips the editing flag and swaps the current edit icon between the start and stop images. If
     * no panel exists yet, only the flag changes.
     */
    fun toggleEdit() {
        if (!editing) {
            editIcon?.setImageResource(R.drawable.icon_edit_stop)
            editing = true
        } else {
            editIcon?.setImageResource(R.drawable.icon_edit_start)
            editing = false
        }
    }
}
