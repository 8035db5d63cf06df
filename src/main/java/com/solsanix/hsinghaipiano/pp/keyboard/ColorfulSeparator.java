/*
 * Draws a strip of 20dp-high coloured rectangles: either one full-width blue bar or one bar per
 * group of twelve keys, depending on displayColorful. setKeys stores the key layout and calls
 * refreshBars, which rebuilds both bar lists from the current fullWidth and offsetX. onDraw only
 * paints the lists that are already built, so setFullWidth and setOffset must be called before
 * setKeys to affect the bars. While attached, the view is registered on the default EventBus, and
 * a matching ViewEvent reloads the colour setting and redraws.
 */
package com.solsanix.hsinghaipiano.pp.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.event.ViewEvent;
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutKey;
import com.solsanix.hsinghaipiano.pp.entity.SequenceSeparatorBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.DisplayUtils;
import app.util.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ColorfulSeparator extends View {

    /**
     * Bars for the colourful mode. refreshBars replaces this list only when the key count is 61 or
     * 88; otherwise the previous list stays.
     */
    public List<SequenceSeparatorBar> colorfulBars = new ArrayList<>();
    /**
     * After refreshBars this holds exactly one bar, the full-width bar that is drawn when the
     * colourful mode is off.
     */
    public List<SequenceSeparatorBar> defaultBars = new ArrayList<>();
    public String[] segmentColors = new String[]{"#eba146","#be2827","#9473f7","#70bdf9","#4b8d30","#c7ec5e"};
    /**
     * Colours for the 88-key layout: index 0 for the three leading keys, 1 to 7 for the seven
     * twelve-key groups, and the last entry for the final key.
     */
    public String[] extendedSegmentColors = new String[]{"#75d69c","#f3dc67","#eba146","#be2827","#9473f7","#70bdf9","#4b8d30","#c7ec5e", "#3a79f6"};
    public static final int KEYS_PER_GROUP = 12;
    public static final int KEYS_61 = 61;
    public static final int KEYS_88 = 88;

    public int fullWidth;
    /**
     * Horizontal shift added to the bars of the 88-key layout only. It is read when bars are
     * built, not when they are drawn.
     */
    public int offsetX;

    public int reserved;
    public SequenceLayoutKey[] keys = new SequenceLayoutKey[0];

    // paint related
    public Paint paint = new Paint();
    public Path path = new Path();

    // data and behaviour
    public boolean displayColorful = false;

    public ColorfulSeparator(Context context) {
        super(context, null);

        paint = new Paint();
        path = new Path();
    }

    public ColorfulSeparator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Treats the first 60 keys as groups of twelve and the last key as a bar of its own. Example:
     * 60 / 12 gives 5 bars in segmentColors[0..4], then key 61 gets segmentColors[5]. Positions
     * are not shifted by offsetX. The method returns an empty list if the first part is empty or
     * is not a multiple of twelve.
     */
    public final List<SequenceSeparatorBar> buildBarsFor61Keys(SequenceLayoutKey[] keys) {
        List<SequenceSeparatorBar> bars = new ArrayList<>();
        SequenceLayoutKey[] reversedKeys = java.util.Arrays.copyOfRange(keys, 0, keys.length - 1);
        SequenceLayoutKey[] tailKeys = java.util.Arrays.copyOfRange(keys, keys.length - 1, keys.length);

        if (reversedKeys.length == 0 || reversedKeys.length % KEYS_PER_GROUP != 0) {
            return bars;
        }

        for (int i = 0; i < reversedKeys.length / KEYS_PER_GROUP; i++) {
            SequenceLayoutKey[] segmentKeys = java.util.Arrays.copyOfRange(reversedKeys, i * KEYS_PER_GROUP, (i + 1) * KEYS_PER_GROUP);
            int x = segmentKeys[0].x;
            int width = segmentKeys[segmentKeys.length - 1].x + segmentKeys[segmentKeys.length - 1].width - segmentKeys[0].x;
            bars.add(createBar(x, width, DisplayUtils.dpToPx(getContext(), 20.0d), segmentColors[i % segmentColors.length]));
        }

        for (SequenceLayoutKey tailKey : tailKeys) {
            int x = tailKey.x;
            int width = tailKey.width;
            bars.add(createBar(x, width, DisplayUtils.dpToPx(getContext(), 20.0d), segmentColors[segmentColors.length - 1]));
        }

        return bars;
    }

    /**
     * Builds single-key bars for keys 1 to 3, twelve-key bars for keys 4 to 87, and one bar for
     * key 88, all shifted by offsetX. Example: 84 middle keys / 12 gives 7 bars in
     * extendedSegmentColors[1..7], and the tail key uses index 8. The group check runs before the
     * head bars are made, so a bad count yields an empty list.
     */
    public final List<SequenceSeparatorBar> buildBarsFor88Keys(SequenceLayoutKey[] keys) {
        List<SequenceSeparatorBar> bars = new ArrayList<>();
        SequenceLayoutKey[] head = java.util.Arrays.copyOfRange(keys, 0, 3);
        SequenceLayoutKey[] reversedKeys = java.util.Arrays.copyOfRange(keys, 3, keys.length - 1);
        SequenceLayoutKey[] tailKeys = java.util.Arrays.copyOfRange(keys, keys.length - 1, keys.length);

        if (reversedKeys.length == 0 || reversedKeys.length % KEYS_PER_GROUP != 0) {
            return bars;
        }

        for (SequenceLayoutKey headKey : head) {
            int x = headKey.x + offsetX;
            int width = headKey.width;
            bars.add(createBar(x, width, DisplayUtils.dpToPx(getContext(), 20.0d), extendedSegmentColors[0]));
        }

        for (int i = 0; i < reversedKeys.length / KEYS_PER_GROUP; i++) {
            SequenceLayoutKey[] segmentKeys = java.util.Arrays.copyOfRange(reversedKeys, i * KEYS_PER_GROUP, (i + 1) * KEYS_PER_GROUP);
            int x = segmentKeys[0].x + offsetX;
            int width = segmentKeys[segmentKeys.length - 1].x + segmentKeys[segmentKeys.length - 1].width - segmentKeys[0].x;
            bars.add(createBar(x, width, DisplayUtils.dpToPx(getContext(), 20.0d), extendedSegmentColors[(i + 1) % extendedSegmentColors.length]));
        }

        for (SequenceLayoutKey tailKey : tailKeys) {
            int x = tailKey.x + offsetX;
            int width = tailKey.width;
            bars.add(createBar(x, width, DisplayUtils.dpToPx(getContext(), 20.0d), extendedSegmentColors[extendedSegmentColors.length - 1]));
        }

        return bars;
    }

    public final SequenceSeparatorBar createBar(int x, int width, int height, String color) {
        SequenceSeparatorBar bar = new SequenceSeparatorBar();
        bar.x = x;
        bar.y = 0;
        bar.width = width;
        bar.height = height;
        bar.color = color;
        return bar;
    }

    public final SequenceSeparatorBar createFullWidthBar() {
        return createBar(0, fullWidth, DisplayUtils.dpToPx(getContext(), 20.0d), "#2078F7");
    }

    /**
     * The default bar is rebuilt first, so it follows fullWidth even when keys is null or empty.
     * No redraw is requested here.
     */
    public final void refreshBars() {
        defaultBars.clear();
        defaultBars.add(createFullWidthBar());

        if (keys == null || keys.length <= 0) {
            return;
        }

        if (keys.length == KEYS_61) {
            colorfulBars = buildBarsFor61Keys(keys);
        } else if (keys.length == KEYS_88) {
            colorfulBars = buildBarsFor88Keys(keys);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is paired with unregistering on detach. The MAIN thread mode keeps the
        // invalidate in onEvent on the UI thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (displayColorful) {
            for (SequenceSeparatorBar colorfulBar : colorfulBars) {
                // The path is shared across bars. Without this reset, each drawPath would repaint
                // every earlier rectangle in the current bar's colour.
                path.reset();
                path.addRect(colorfulBar.x, colorfulBar.y, colorfulBar.x + colorfulBar.width, colorfulBar.y + colorfulBar.height, Path.Direction.CCW);
                // Colour strings are parsed on every draw, and Color.parseColor throws
                // IllegalArgumentException for an unrecognised string.
                paint.setColor(Color.parseColor(colorfulBar.color));
                canvas.drawPath(path, paint);
            }
        } else {
            for (SequenceSeparatorBar colorfulBar : defaultBars) {
                path.reset();
                path.addRect(colorfulBar.x, colorfulBar.y, colorfulBar.x + colorfulBar.width, colorfulBar.y + colorfulBar.height, Path.Direction.CCW);
                paint.setColor(Color.parseColor(colorfulBar.color));
                canvas.drawPath(path, paint);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewEvent event) {
        // Other messages are ignored. The setting is read with false as the default, which selects
        // the single full-width bar.
        if ("display_keyboard_color".equals(event.getMsg())) {
            setDisplayColorful((Boolean) SettingsStore.getInstance().get("display_keyboard_color", Boolean.FALSE));
        }
    }

    public void setDisplayColorful(boolean displayColorful) {
        this.displayColorful = displayColorful;
        invalidate();
    }

    public void setKeys(SequenceLayoutKey[] keys) {
        this.keys = keys;
        this.refreshBars();
    }

    /**
     * Only stores the value; the bars change on the next setKeys.
     */
    public void setOffset(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setFullWidth(int fullWidth) {
        this.fullWidth = fullWidth;
    }
}
