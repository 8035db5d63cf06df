/*
 * Draws touchable keys with images loaded through Fresco instead of the flat fills used by the
 * parent class. Two DraweeHolders hold the normal and highlighted images. updateLayers loads both
 * images from the key layout's URIs, and drawKey picks one by the highlight flag, then draws the
 * blink fill and the hand gradient on top. The window attach and detach callbacks forward to the
 * holders, and drawableCallback together with verifyDrawable turns image updates into redraws. The
 * error shape here is a rectangle above the key instead of a peaked outline.
 */
package com.solsanix.hsinghaipiano.pp.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutKey;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.MultiDraweeHolder;

public class PianoKeyTouchable extends PianoKey {
    // Holders for the normal (index 0) and highlighted (index 1) key images
    public MultiDraweeHolder<GenericDraweeHierarchy> stateDrawables;

    /**
     * Only invalidation is forwarded to the view; requests to schedule or unschedule are ignored.
     */
    public Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            PianoKeyTouchable.this.invalidate();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        }
    };

    public PianoKeyTouchable(Context context) {
        super(context);
        this.stateDrawables = new MultiDraweeHolder<>();
        // The holders are added in order, which fixes the indexes that updateLayers and drawKey
        // rely on.
        this.stateDrawables.add(DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources()).build(), getContext()));
        this.stateDrawables.add(DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources()).build(), getContext()));
        // Marking the key touchable also lifts note labels 60 px in drawNoteName.
        setTouchable(true);
    }

    @Override
    public void drawKeyBackground(Canvas canvas) {
        buildKeyPath();
        // Nothing is painted in the NONE state. Steady RIGHT or LEFT states draw the key path with
        // whatever color and alpha fillPaint last held, because only the pending states set a
        // color here.
        if (this.handState != NONE) {
            if (this.blinkState != null) {
                if (this.handState == RIGHT_PENDING) {
                    this.fillPaint.setColor(this.keyStyle.rightHandHighlightColor);
                } else if (this.handState == LEFT_PENDING) {
                    this.fillPaint.setColor(this.keyStyle.leftHandHighlightColor);
                }
                this.fillPaint.setAlpha(this.blinkState.nextAlpha());
            }
            canvas.drawPath(this.keyPath, this.fillPaint);
        }
    }

    @Override
    public void drawKey(Canvas canvas, int w, int h) {
        Drawable drawableState = this.stateDrawables.get(this.highlight ? 1 : 0).getTopLevelDrawable();
        // The bounds come from the key layout, not from the view size, so a key layout must be set
        // before drawing. Black keys skip the image and show the background set in setNote.
        drawableState.setBounds(0, this.topStart, getKeyLayout().width, this.topStart + getKeyLayout().height);
        if (!isBlackKey()) {
            drawableState.draw(canvas);
        }
        drawKeyBackground(canvas);
        if (this.highlight) {
            drawHandGradient(canvas);
        }
    }

    @Override
    public void drawErrorShape(Canvas canvas) {
        int w = getWidth();
        if (this.errorPath == null) {
            this.errorPath = new Path();
            // The rectangle spans the middle half of the width, from the top of the view down to
            // topStart.
            this.errorPath.moveTo(w / 4, this.topStart);
            this.errorPath.lineTo(w - w / 4, this.topStart);
            this.errorPath.lineTo(w - w / 4, 0.0f);
            this.errorPath.lineTo(w / 4, 0.0f);
            this.errorPath.close();
            this.errorPaint = new Paint();
            this.errorPaint.setAntiAlias(true);
            this.errorPaint.setStyle(Paint.Style.FILL);
            this.errorPaint.setShader(new LinearGradient(w / 2, this.topStart - this.keyHeight, w / 2, this.topStart + ((this.keyHeight * 2) / 3), Color.parseColor("#11FF0700"), Color.parseColor("#FF0700"), Shader.TileMode.CLAMP));
        }
        canvas.drawPath(this.errorPath, this.errorPaint);
        int h = this.keyError.getMinimumHeight() * w / this.keyError.getMinimumWidth();
        // The error icon is at most half the key width tall
        if (h > w / 2) {
            // For example, with w 40 and an 80×40 minimum size, h = 80 × 40 / 40 = 80, which is
            // capped to 20. The icon then occupies x 10..30 and y from topStart − 30 to topStart −
            // 10.
            h = w / 2;
        }
        this.keyError.setBounds(w / 4, (this.topStart - h) - 10, (w * 3) / 4, this.topStart - 10);
        this.keyError.draw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and finish-temporary-detach call onAttach, while detach and start-temporary-detach
        // call onDetach. This keeps the two calls paired.
        this.stateDrawables.onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stateDrawables.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.stateDrawables.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.stateDrawables.onDetach();
    }

    @Override
    public void updateLayers() {
        SequenceLayoutKey keyLayout = getKeyLayout();
        if (keyLayout == null) {
            return;
        }
        // Passing the old controller lets Fresco reuse it when it can. Index 0 gets the normal URI
        // and index 1 the highlight URI.
        AbstractDraweeController drawableFactory2 = Fresco.newDraweeControllerBuilder().setUri(keyLayout.normal).setOldController(this.stateDrawables.get(0).getController()).build();
        this.stateDrawables.get(0).setController(drawableFactory2);
        AbstractDraweeController drawableFactory3 = Fresco.newDraweeControllerBuilder().setUri(keyLayout.highlight).setOldController(this.stateDrawables.get(1).getController()).build();
        this.stateDrawables.get(1).setController(drawableFactory3);
        // The callback is set after the controllers so that invalidations from image loading reach
        // this view.
        this.stateDrawables.get(0).getTopLevelDrawable().setCallback(this.drawableCallback);
        this.stateDrawables.get(1).getTopLevelDrawable().setCallback(this.drawableCallback);
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        // Accepts the holders' drawables, so invalidations from Fresco images are treated as this
        // view's own.
        return this.stateDrawables.verifyDrawable(who) || super.verifyDrawable(who);
    }
}
