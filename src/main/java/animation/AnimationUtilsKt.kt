/*
 * Extension helpers that let callers animate a view by passing lambdas instead of writing listener
 * objects. setAnimationCallbacks adapts an Animation's listener to up to three optional lambdas.
 * fadeView and slideView each build a view animation, attach only an end callback through
 * setAnimationCallbacks, and start it on the receiver. animateProperty does the same for an
 * ObjectAnimator.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Animation holds a single listener, so calling this replaces any listener set earlier; a null
 * lambda turns the matching event into a no-op.
 */
fun Animation.setAnimationCallbacks(onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null, onRepeat: (() -> Unit)? = null) {
    this.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            onRepeat?.invoke()
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {
            onStart?.invoke()
        }
    })
}

fun View.fadeView(fromAlpha: Float, toAlpha: Float, duration: Long, onEnd: (() -> Unit)? = null) {
    val fadeOutAnimation = AlphaAnimation(fromAlpha, toAlpha)
    fadeOutAnimation.duration = duration
    // Only the end event is forwarded, and onEnd may be null, so the wrapper calls it with a safe
    // call.
    fadeOutAnimation.setAnimationCallbacks(onEnd =  { onEnd?.invoke() })
    this.startAnimation(fadeOutAnimation)
}

fun View.slideView(fromXDelta: Float, toXDelta: Float, duration: Long, onEnd: (() -> Unit)? = null) {
    // RELATIVE_TO_SELF makes both X deltas fractions of the view's own width, so 0f to 1f moves
    // the view one full width right; Y stays at 0.
    val slideOutAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
    slideOutAnimation.duration = duration
    slideOutAnimation.setAnimationCallbacks(onEnd =  { onEnd?.invoke() })
    this.startAnimation(slideOutAnimation)
}

/**
 * The animator targets the view argument, not the receiver, and propertyName must name a float
 * property that can be set on that view.
 */
fun View.animateProperty(view: View,
                         propertyName: String,
                         floatArray: FloatArray,
                         duration: Long,
                         onEnd: (Animator) -> Unit = {}) {
    val obj = ObjectAnimator.ofFloat(view, propertyName, *floatArray)
    obj.duration = duration
    obj.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        // For an Animator, cancel is followed by an end event, so onEnd also runs after a
        // cancellation.
        override fun onAnimationEnd(animation: Animator) {
            onEnd(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })
    obj.start()
}
