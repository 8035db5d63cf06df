/*
 * Draws one hand of a fingering guide: a hand image stretched over the whole view, with finger and
 * fingertip overlays for each finger number in activeFingers. Fingers are numbered 1 to 10, with
 * 1–5 on the left hand and 6–10 on the right. Each hand-type constant equals the first finger
 * number of its hand, so finger minus handType gives an array index from 0 to 4. setHand must run
 * before anything is drawn; updateFingers and clearFingers change the active set and request a
 * redraw.
 */
package com.solsanix.hsinghaipiano.pp.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

import java.util.HashSet;
import java.util.Set;

public class FingeringHand extends View {
    public static final int LEFT_HAND_TYPE = 1;
    public static final int RIGHT_HAND_TYPE = 6;
    /**
     * Finger numbers currently lit; updateFingers admits only numbers belonging to this hand, so
     * each maps to an index 0–4 in onDraw.
     */
    public Set<Integer> activeFingers = new HashSet<>();
    public int handType;
    public Drawable handDrawable;
    /**
     * Five images indexed by finger number minus handType; fingerTipDrawables uses the same order.
     */
    public Drawable[] fingerDrawables;
    public Drawable[] fingerTipDrawables;

    public FingeringHand(Context context) {
        this(context, null);
    }

    public FingeringHand(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingeringHand(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FingeringHand(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isFingerOnThisHand(int finger) {
        // Example: finger 7 with handType 6 passes because 7 >= 6; finger 7 with handType 1 fails
        // because 7 is not below 6; 0 and 11 fail on either hand.
        if (finger > 0 && finger < 11 && ((handType == LEFT_HAND_TYPE && finger < RIGHT_HAND_TYPE)
                || (finger >= RIGHT_HAND_TYPE && handType == RIGHT_HAND_TYPE))) {
            return true;
        } else {
            return false;
        }
    }

    public void clearFingers() {
        activeFingers.clear();
        invalidate();
    }

    /**
     * Removals run before additions, so a finger in both sets ends up active; numbers for the
     * other hand are ignored.
     */
    public void updateFingers(Set<Integer> onFingers, Set<Integer> offFingers) {
        for (int offFinger : offFingers) {
            if (isFingerOnThisHand(offFinger)) {
                activeFingers.remove(offFinger);
            }
        }
        for (int onFinger : onFingers) {
            if (isFingerOnThisHand(onFinger) && !activeFingers.contains(onFinger)) {
                activeFingers.add(onFinger);
            }
        }
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setHand has supplied the images.
        if (handDrawable == null) {
            return;
        }
        int handHeight = getHeight();
        int handWidth = getWidth();
        handDrawable.setBounds(0, 0, handWidth, handHeight);
        handDrawable.draw(canvas);
        // Overlays are drawn after the hand so they sit on top, at the top-left corner and at
        // their minimum intrinsic size rather than scaled to the view. Example: finger 8 on the
        // right hand uses index 8 - 6 = 2, so finger8 and finger8t.
        for (int finger : activeFingers) {
            int index = finger - handType;
            Drawable fd = fingerDrawables[index];
            fd.setBounds(0, 0, fd.getMinimumWidth(), fd.getMinimumHeight());
            fd.draw(canvas);

            Drawable ftd = fingerTipDrawables[index];
            ftd.setBounds(0, 0, ftd.getMinimumWidth(), ftd.getMinimumHeight());
            ftd.draw(canvas);
        }


    }

    /**
     * Any value other than LEFT_HAND_TYPE loads the right-hand images, while handType is stored as
     * given; a value other than 1 or 6 makes isFingerOnThisHand reject every finger.
     */
    public void setHand(int handType) {
        this.handType = handType;
        Context context = getContext();
        if (handType == LEFT_HAND_TYPE) {
            handDrawable = context.getDrawable(R.drawable.left_hand);
            fingerDrawables = new Drawable[]{context.getDrawable(R.drawable.finger1),
                    context.getDrawable(R.drawable.finger2),
                    context.getDrawable(R.drawable.finger3),
                    context.getDrawable(R.drawable.finger4),
                    context.getDrawable(R.drawable.finger5)
            };
            fingerTipDrawables = new Drawable[]{context.getDrawable(R.drawable.finger1t),
                    context.getDrawable(R.drawable.finger2t),
                    context.getDrawable(R.drawable.finger3t),
                    context.getDrawable(R.drawable.finger4t),
                    context.getDrawable(R.drawable.finger5t)
            };
        } else {
            handDrawable = context.getDrawable(R.drawable.right_hand);
            fingerDrawables = new Drawable[]{context.getDrawable(R.drawable.finger6),
                    context.getDrawable(R.drawable.finger7),
                    context.getDrawable(R.drawable.finger8),
                    context.getDrawable(R.drawable.finger9),
                    context.getDrawable(R.drawable.finger10)
            };
            fingerTipDrawables = new Drawable[]{context.getDrawable(R.drawable.finger6t),
                    context.getDrawable(R.drawable.finger7t),
                    context.getDrawable(R.drawable.finger8t),
                    context.getDrawable(R.drawable.finger9t),
                    context.getDrawable(R.drawable.finger10t)
            };

        }
        invalidate();
    }
}
