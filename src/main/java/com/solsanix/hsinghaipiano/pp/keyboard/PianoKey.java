/*
 * Draws one piano key as a custom View inside a vertical band that starts at topStart and is
 * keyHeight tall. Callers drive its hand, highlight, star, finger and error state through setters,
 * and most of these end by calling invalidate. setNote must run before the first draw because it
 * creates the paints that drawing uses and decides blackKey; keyStyle, topStart and keyHeight must
 * also be set by then, since the key outline is built once and cached. onDraw paints the
 * background and highlight through drawKey, then the hand gradient when a star is shown, then the
 * red error mark. startDelayedHighlight posts a DelayedHighlight; if the highlight is still
 * pending 3 s later, it creates a BlinkState and starts RedrawTask, which invalidates every 20 ms
 * until showStarMark or reset clears blinkState.
 */
package com.solsanix.hsinghaipiano.pp.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.midi.device.DeviceManager;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.pp.entity.KeyStyle;
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutKey;

import java.math.BigDecimal;

import app.util.DisplayUtils;
import app.util.PianoKeyUtils;

public class PianoKey extends View {
   /**
    * Two value sets share these numbers: state uses NONE, HIGHLIGHT (same value as ACTIVE) and
    * ERROR, while handState uses NONE, RIGHT, LEFT and the blinking values RIGHT_PENDING and
    * LEFT_PENDING, so RIGHT equals HIGHLIGHT.
    */
   public static final int ACTIVE = 1;
   public static final int ERROR = -1;
   public static final int HIGHLIGHT = 1;
   public static final int LEFT = 2;
   public static final int LEFT_PENDING = 4;
   public static final int NONE = 0;
   public static final int RIGHT = 1;

   public static final int RIGHT_PENDING = 3;
   public Paint greenPaint;
   public int handState = 0;
   public boolean highlight = false;
   public Paint lightGreenPaint;
   public Bitmap leftImage;
   public LinearGradient leftGradient;
   public byte note;

   public Paint notePaint;
   public Paint plainPaint;
   public Paint errorPaint;
   /**
    * Flag value 1 is Paint.ANTI_ALIAS_FLAG.
    */
   public Paint shaderPaint = new Paint(1);
   public Paint fillPaint;
   public Paint fingerTextPaint;

   public Bitmap rightImage;
   public LinearGradient rightGradient;
   public PlayHand playHand;
   public Paint redPaint;

   public Drawable keyError;
   public Drawable kbStarGray;
   public Drawable kbStarLight;
   public KeyStyle keyStyle;
   public int[] keyHighlightColors;
   public int shadowRadius;

   public int fingerState = 0;
   public int state = 0;
   public boolean showStar = false;
   public int star;
   public String fingerText = "1";
   /**
    * Indexed by note % 12 with 0 as C, so note must not be negative, or the index goes below zero.
    */
   public String[] noteNames = {"C", "C♯", "D", "D♯", "E", "F", "F♯", "G", "G♯", "A", "A♯", "B"};

   /**
    * A non-null value means the key is blinking; RedrawTask stops its loop once this is null
    * again.
    */
   public BlinkState blinkState = null;
   public DelayedHighlight delayedHighlight;
   public boolean pendingHighlight = false;
   /**
    * These paths are built lazily on first use and are never reset, so later changes to width,
    * topStart or keyHeight do not move shapes already built.
    */
   public Path errorPath;
   public Path keyPath;
   public Path roundRectPath;

   public int topStart;

   public int keyHeight;

   public boolean blackKey;
   public boolean showOctaveNote;
   public boolean touchable;
   public boolean fullKeyboard;
   public SequenceLayoutKey keyLayout;

   public RedrawTask redrawTask = new RedrawTask();

   public PianoKey(Context context) {
      super(context);
   }

   public PianoKey(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public PianoKey(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public final int spToPx(float sp) {
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP; the float result is truncated toward zero.
      return (int) TypedValue.applyDimension(2, sp, getResources().getDisplayMetrics());
   }

   public final void drawOverlay(Canvas canvas, int w, int h) {
   }

   public final void drawFingerText(Canvas canvas, int w) {
      if (w <= 0) return;
      int baseline = topStart + keyHeight;
      float textWidth = fingerTextPaint.measureText(fingerText);
      // Centers the text horizontally, with its baseline 2 dp above the bottom of the key band.
      canvas.drawText(fingerText, (float) (w / 2) - textWidth / 2.0f, baseline - DisplayUtils.dpToPx(getContext(), 2.0), fingerTextPaint);
   }

   public void drawHandGradient(Canvas canvas) {
      // Only PlayHand.right selects the right gradient; any other value, null included, selects
      // the left one. Both gradients exist only after onSizeChanged has run.
      if (playHand == PlayHand.right) {
         shaderPaint.setShader(rightGradient);
      } else {
         shaderPaint.setShader(leftGradient);
      }
      canvas.drawRect(0.0f, (float) topStart, (float) getWidth(), (float) (topStart + keyHeight), shaderPaint);
   }

   public void drawKeyBackground(Canvas canvas) {
      buildKeyPath();
      // Steady RIGHT and LEFT states take the hand colors. The pending states get a color only
      // inside the blink branch, so a pending state without a blinkState keeps whatever color
      // fillPaint last held.
      if (handState != NONE) {
         if (handState == RIGHT) {
            fillPaint.setColor(keyStyle.rightHandHighlightColor);
         } else if (handState == LEFT) {
            fillPaint.setColor(keyStyle.leftHandHighlightColor);
         }

         // Pending keys blink by cycling the fill alpha
         if (blinkState != null) {
            if (handState == RIGHT_PENDING) {
               fillPaint.setColor(keyStyle.rightHandHighlightColor);
            } else if (handState == LEFT_PENDING) {
               fillPaint.setColor(keyStyle.leftHandHighlightColor);
            }
            // setAlpha must come after setColor, because setColor also replaces the alpha. Each
            // frame moves the blink one step along its ramp.
            fillPaint.setAlpha(blinkState.nextAlpha());
         }
      } else {
         fillPaint.setColor(keyStyle.normalColor);
      }
      canvas.drawPath(keyPath, fillPaint);
   }

   public void drawKey(Canvas canvas, int w, int h) {
      if (w <= 0 || h <= 0) return;

      drawKeyBackground(canvas);

      // In the highlight state the fill is chosen per pitch class. For example, note 61 gives 61 %
      // 12 = 1 and so the second entry. A non-empty keyHighlightColors therefore needs at least 12
      // entries.
      if (state == HIGHLIGHT) {
         if (keyHighlightColors != null && keyHighlightColors.length > 0) {
            fillPaint.setColor(keyHighlightColors[note % 12]);
         } else {
            fillPaint.setColor(keyStyle.rightColor);
         }

         // With a play hand set, the key path is painted with the hand gradient instead of the
         // flat fill chosen above.
         if (playHand == null) {
            canvas.drawPath(keyPath, fillPaint);
         } else {
            if (playHand == PlayHand.right) {
               shaderPaint.setShader(rightGradient);
            } else {
               shaderPaint.setShader(leftGradient);
            }
            canvas.drawPath(keyPath, shaderPaint);
         }
      }

      if (roundRectPath != null) {
         if (handState != NONE) {
            if (handState == RIGHT) {
               fillPaint.setColor(keyStyle.rightRoundRectHighlightColor);
            } else {
               fillPaint.setColor(keyStyle.leftRoundRectHighlightColor);
            }
         } else {
            fillPaint.setColor(keyStyle.highlightColor);
         }

         if (!blackKey) {
            canvas.drawPath(roundRectPath, fillPaint);
         }
      }

      if (handState != NONE) {
         drawOverlay(canvas, w, h);
      }
   }

   public SequenceLayoutKey getKeyLayout() {
      return keyLayout;
   }

   public byte getNote() {
      return note;
   }

   public int getTopStart() {
      return topStart;
   }

   public final void drawNoteName(Canvas canvas, int w, int h) {
      if (w <= 0 || h <= 0) return;

      int baseline = topStart + keyHeight;
      // Touchable keys lift the label 60 px above the bottom of the band, and other keys 20 px;
      // these values are pixels, not dp.
      if (touchable) {
         baseline -= 60;
      } else {
         baseline -= 20;
      }

      // Only C notes get an octave label
      if (notePaint != null && note % 12 == 0) {
         BigDecimal noteDec = new BigDecimal(note);
         // Rounding up is exact here because note is a multiple of 12. For note 60 this gives 60 /
         // 12 = 5, and index - 1 = 4 yields "C4"; note 0 yields "C-1".
         int index = noteDec.divide(new BigDecimal(12), 0, BigDecimal.ROUND_UP).intValue();

         String noteName = noteNames[note % 12] + (index - 1);
         float textWidth = notePaint.measureText(noteName);
         canvas.drawText(noteName, (w / 2) - textWidth / 2.0f, baseline, notePaint);
      }
   }

   public final void drawErrorMark(Canvas canvas) {
      int w = getWidth();
      int h = keyHeight;
      int startTop = topStart;
      // Covers the whole key band in red, then centers an "x" 2 dp above its bottom using the
      // finger-text paint.
      canvas.drawRect(0, (float) topStart, (float) getWidth(), (float) (topStart + keyHeight), redPaint);
      float textWidth = fingerTextPaint.measureText("x");
      canvas.drawText("x", (float) (w / 2) - textWidth / 2.0f, (startTop + h) - DisplayUtils.dpToPx(getContext(), 2.0), fingerTextPaint);
   }

   public void drawErrorShape(Canvas canvas) {
      int w = getWidth();
      if (errorPath == null) {
         errorPath = new Path();
         // The shape runs along the bottom edge of the key, up both sides, and to a peak centered
         // above topStart. Black keys rise from their top corners to a peak 1.5 × keyHeight above
         // the key. White keys bend in a third of the way down and peak 2 × keyHeight above. For
         // example, with w 40, topStart 100 and keyHeight 60 on a white key, the path is (0,160)
         // to (40,160) to (40,120) to (20,−20) to (0,120).
         errorPath.moveTo(0, (float) (topStart + keyHeight));
         errorPath.lineTo(0 + w, (float) (topStart + keyHeight));
         if (isBlackKey()) {
            errorPath.lineTo(0 + w, (float) topStart);
            errorPath.lineTo(w / 2, topStart - ((keyHeight * 3) / 2));
            errorPath.lineTo(0, (float) topStart);
         } else {
            errorPath.lineTo(0 + w, topStart + (keyHeight / 3));
            errorPath.lineTo(w / 2, topStart - (keyHeight * 2));
            errorPath.lineTo(0, topStart + (keyHeight / 3));
         }
         errorPath.lineTo(0, (float) (topStart + keyHeight));
         errorPath.close();

         errorPaint = new Paint();
         errorPaint.setAntiAlias(true);
         errorPaint.setStyle(Paint.Style.FILL);
         // The vertical gradient runs from keyHeight above the key top to two thirds of the way
         // down the key; CLAMP holds the end colors beyond that range.
         errorPaint.setShader(new LinearGradient(w / 2, topStart - keyHeight, w / 2, topStart + ((keyHeight * 2) / 3), Color.parseColor("#11FF0700"), Color.parseColor("#FF0700"), Shader.TileMode.CLAMP));
      }

      canvas.drawPath(errorPath, errorPaint);

      // Scales the icon to the key width and keeps the drawable's aspect ratio. Multiplying before
      // dividing keeps integer precision; for example, a 100×50 minimum size with w 40 gives h =
      // 50 × 40 / 100 = 20. A zero minimum width throws ArithmeticException.
      int h = keyError.getMinimumHeight() * w / keyError.getMinimumWidth();
      // The icon's bottom sits 10 px above the bottom of the key band.
      keyError.setBounds(0, (topStart + keyHeight - h) - 10, w, (topStart + keyHeight) - 10);
      keyError.draw(canvas);
   }

   public void buildKeyPath() {
      // Returns early once built, so the outline keeps the size and position from the first call.
      if (keyPath != null) return;

      int sw1 = getWidth();
      int bottomY1 = topStart + keyHeight;
      Path path = new Path();
      keyPath = path;

      if (blackKey) {
         // The rectangle is inset 1 px on each side, which leaves a gap between neighboring keys.
         path.addRect(1.0f, topStart, sw1 - 1, bottomY1, Path.Direction.CCW);

         // The rounded pads are sized from the key. For example, with width 30, keyHeight 100 and
         // bottomY1 100, roundHeight is 27, radius is 5, rectWidth is 18 and offset is 9. This
         // gives pads spanning x 6..24, at y 63..86 with corner radius 5 and at y 68..90 with
         // corner radius 9.
         int roundHeight = (keyHeight * 27) / 100;
         int radius = sw1 / 6;
         int rectWidth = sw1 - ((radius * 2) + 2);
         int offset = rectWidth / 2;

         roundRectPath = new Path();
         roundRectPath.addRoundRect((float) (radius + 1), (float) ((bottomY1 - (radius * 2)) - roundHeight), (float) ((radius + 1) + rectWidth), (float) ((bottomY1 - radius) - offset), (float) radius, (float) radius, Path.Direction.CCW);
         roundRectPath.addRoundRect((float) (radius + 1), (float) ((bottomY1 - roundHeight) - radius), (float) ((radius + 1) + rectWidth), (float) (bottomY1 - (radius * 2)), (float) offset, (float) offset, Path.Direction.CCW);
      } else {
         path.addRect(1.0f, (float) topStart, (float) (sw1 - 1), (float) bottomY1, Path.Direction.CCW);
      }
   }

   public void setHandHighlight(PlayHand hand) {
      // Any hand other than PlayHand.left, null included, becomes RIGHT. blinkState is not
      // cleared, so a running blink keeps changing the alpha of the new color.
      if (hand == PlayHand.left) {
         handState = LEFT;
      } else {
         handState = RIGHT;
      }
      invalidate();
   }

   public void startDelayedHighlight(PlayHand hand) {
      pendingHighlight = true;
      delayedHighlight = new DelayedHighlight(hand);
      // Cancelled by showStarMark or reset; if the highlight is no longer pending when it fires,
      // it does nothing.
      postDelayed(delayedHighlight, 3000L);
   }

   public void showStarMark(boolean show, int starCount) {
      star = starCount;
      showStar = show;
      state = HIGHLIGHT;
      // invalidate only schedules a draw, so clearing the state below still affects the next
      // frame.
      invalidate();

      // Stops any blink: the cleared pending flag turns a queued DelayedHighlight into a no-op,
      // the null blinkState ends RedrawTask at its next run, and a pending handState drops back to
      // NONE.
      pendingHighlight = false;
      blinkState = null;
      if (handState == RIGHT_PENDING || handState == LEFT_PENDING) handState = NONE;
      if (delayedHighlight != null) {
         removeCallbacks(delayedHighlight);
         delayedHighlight = null;
      }
   }

   public void setErrorState() {
      state = ERROR;
      invalidate();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Later layers paint over earlier ones: first the key, then the gradient for a star, and
      // last the error mark.
      drawKey(canvas, getWidth(), getHeight());

      if (showStar) {
         drawHandGradient(canvas);
      }
      if (state == ERROR) {
         drawErrorMark(canvas);
      }
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Each gradient runs diagonally across the key band and uses topStart and keyHeight as they
      // are at the time of the size change; changing them afterwards leaves the gradients where
      // they were.
      rightGradient = new LinearGradient(0.0f, (float) topStart, (float) getWidth(), (float) (topStart + keyHeight), Color.parseColor("#990099C1"), Color.parseColor("#99006A86"), Shader.TileMode.CLAMP);
      leftGradient = new LinearGradient(0.0f, (float) topStart, (float) getWidth(), (float) (topStart + keyHeight), Color.parseColor("#99CF3B00"), Color.parseColor("#99852600"), Shader.TileMode.CLAMP);
   }

   public void reset() {
      highlight = false;
      showStar = false;
      state = NONE;
      handState = NONE;
      fingerState = 0;
      blinkState = null;
      playHand = null;
      pendingHighlight = false;

      // Cancels the redraw loop and the most recent delayed highlight. Clearing pendingHighlight
      // above also makes any DelayedHighlight still queued a no-op.
      removeCallbacks(redrawTask);
      removeCallbacks(delayedHighlight);
      invalidate();
   }

   public void setFingerText(int finger) {
      fingerText = String.valueOf(finger);
      fingerState = 1;
      invalidate();
   }

   public void setHighlight(boolean isHighlight) {
      highlight = isHighlight;
      // The highlight flag drives PianoKeyTouchable, and state drives drawing in this class, so
      // both are kept in step.
      state = isHighlight ? HIGHLIGHT : NONE;
      invalidate();
   }

   public void setKbStarGray(Drawable drawable) {
      kbStarGray = drawable;
   }

   public void setKbStarLight(Drawable drawable) {
      kbStarLight = drawable;
   }

   public void setKeyError(Drawable drawable) {
      keyError = drawable;
   }

   public void setKeyHeight(int height) {
      keyHeight = height;
   }

   public void setKeyHighlightColors(int[] colors) {
      keyHighlightColors = colors;
   }

   public void setKeyLayout(SequenceLayoutKey layoutKey) {
      keyLayout = layoutKey;
   }

   public void setKeyStyle(KeyStyle style) {
      keyStyle = style;
   }

   public void setNote(byte value) {
      // Each paint is created only on the first call. As a result, the notePaint text size is
      // fixed by the device connection and fullKeyboard at that moment, and setFullKeyboard has an
      // effect only if it is called before the first setNote.
      if (fillPaint == null) {
         fillPaint = new Paint();
         fillPaint.setAntiAlias(true);
         fillPaint.setStyle(Paint.Style.FILL);
      }
      if (notePaint == null) {
         notePaint = new Paint();
         notePaint.setAntiAlias(true);
         notePaint.setColor(Color.BLACK);
         if (!DeviceManager.INSTANCE.isDeviceConnected()) {
            notePaint.setTextSize(spToPx(10.0f));
         } else if (fullKeyboard) {
            notePaint.setTextSize(spToPx(8.0f));
         } else {
            notePaint.setTextSize(spToPx(12.0f));
         }
      }
      if (fingerTextPaint == null) {
         fingerTextPaint = new Paint();
         fingerTextPaint.setAntiAlias(true);
         fingerTextPaint.setColor(Color.WHITE);
         fingerTextPaint.setTextSize(spToPx(13.0f));
      }
      if (plainPaint == null) {
         plainPaint = new Paint();
         plainPaint.setAntiAlias(true);
      }
      if (lightGreenPaint == null) {
         lightGreenPaint = new Paint();
         lightGreenPaint.setAntiAlias(true);
         lightGreenPaint.setColor(Color.parseColor("#B3EF99"));
      }
      if (greenPaint == null) {
         greenPaint = new Paint();
         greenPaint.setAntiAlias(true);
         greenPaint.setColor(Color.parseColor("#6EC947"));
      }
      if (redPaint == null) {
         redPaint = new Paint();
         redPaint.setAntiAlias(true);
         redPaint.setColor(Color.parseColor("#E0380E"));
      }

      note = value;
      // Black keys get a drawable background behind the painted layers.
      blackKey = PianoKeyUtils.isBlackKey(value);
      if (blackKey) {
         setBackgroundResource(R.drawable.icon_player_black_key);
      }
   }

   public void setPlayHand(PlayHand hand) {
      playHand = hand;
   }

   public void setShadowRadius(int radius) {
      shadowRadius = radius;
   }

   public void setShowOctaveNote(boolean show) {
      showOctaveNote = show;
   }

   public void setTopStart(int startTop) {
      topStart = startTop;
   }

   public void setTouchable(boolean isTouchable) {
      touchable = isTouchable;
   }

   public void setImages(Bitmap left, Bitmap right) {
      leftImage = left;
      rightImage = right;
   }

   public boolean isBlackKey() {
      return blackKey;
   }

   public void setFullKeyboard(boolean full) {
      fullKeyboard = full;
   }

   public void updateLayers() {
   }

   /**
    * Static accessors that the inner Runnables use to read the outer instance.
    */
   public static boolean isPendingHighlight(PianoKey instance) {
      return instance.pendingHighlight;
   }

   public static RedrawTask getRedrawTask(PianoKey instance) {
      return instance.redrawTask;
   }

   // Alpha that ramps up and down between 0 and 255 in steps of five
   public class BlinkState {
      public boolean increasing;
      public final int step;
      public int alpha;

      public BlinkState() {
         this.increasing = true;
         this.step = 5;
         this.alpha = 0;
      }

      /**
       * Each call moves alpha by 5 and reverses at the limits, returning 255 twice in a row at the
       * top and 0 twice at the bottom. A full cycle is 104 calls, about 2 s at RedrawTask's 20 ms
       * interval.
       */
      public int nextAlpha() {
         if (increasing) {
            alpha += 5;
         } else {
            alpha -= 5;
         }

         if (alpha > 255) {
            alpha = 255;
            increasing = false;
         } else if (alpha < 0) {
            alpha = 0;
            increasing = true;
         }
         return alpha;
      }
   }

   // Starts blinking the key if the highlight is still pending when it fires
   public class DelayedHighlight implements Runnable {
      public PlayHand hand;

      public DelayedHighlight(PlayHand hand) {
         this.hand = hand;
      }

      @Override
      public void run() {
         // Starts the redraw loop right away instead of waiting for the next frame.
         if (isPendingHighlight(PianoKey.this)) {
            blinkState = new BlinkState();
            if (hand == PlayHand.left) {
               handState = LEFT_PENDING;
            } else {
               handState = RIGHT_PENDING;
            }
            getRedrawTask(PianoKey.this).run();
         }
      }
   }

   // Redraws every 20 ms while the key is blinking
   public class RedrawTask implements Runnable {
      @Override
      public void run() {
         // The loop ends by itself once blinkState is cleared; otherwise each run reposts itself.
         if (blinkState == null) return;
         invalidate();
         postDelayed(getRedrawTask(PianoKey.this), 20L);
      }
   }
}
