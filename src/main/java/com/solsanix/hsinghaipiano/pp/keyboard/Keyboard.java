/*
 * Draws a piano keyboard as an Android ViewGroup whose first children are the PianoKey views,
 * found by note minus minNote, followed by overlay, hint, mask and region-block views.
 * setNoteRange builds all children from settings that must be set beforehand, and onLayout places
 * keys either evenly by white-key count or from a SequenceLayoutStyle's coordinates. Played notes
 * pass through a synchronized queue that processNextEvent handles one at a time, guarded by
 * eventBusy: hits get stars, highlights and a rising label from a small TextView pool, and misses
 * get an error state. Light, finger and block methods mark hands per key and shade keys outside
 * the range covered by connected MP devices.
 */
package com.solsanix.hsinghaipiano.pp.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver;
import com.solsanix.hsinghaipiano.midi.device.DeviceManager;
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder;
import com.solsanix.hsinghaipiano.midi.entity.MIDINoteMessage;
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.pp.entity.KeyStyle;
import com.solsanix.hsinghaipiano.pp.entity.NotePosition;
import com.solsanix.hsinghaipiano.pp.entity.PianoKeyPosition;
import com.solsanix.hsinghaipiano.pp.entity.PlayHitState;
import com.solsanix.hsinghaipiano.pp.entity.PlayNote;
import com.solsanix.hsinghaipiano.pp.entity.PlayNoteEvent;
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutKey;
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutStyle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function2;
import app.util.DisplayUtils;
import app.util.PianoKeyUtils;
import app.util.FileUtil;
import app.util.SettingsStore;

public class Keyboard extends ViewGroup {
    /**
     * Event type codes stored in each queued PlayNoteEvent and matched by processNextEvent to
     * choose handleNoteOn or handleNoteOff.
     */
    public static final int EVENT_NOTE_ON = 1;
    public static final int EVENT_NOTE_OFF = 2;

    /**
     * Indexed by MIDI note modulo 12, so index 0 is C: note 60 gives "Do", and note 21, the lowest
     * default key, gives index 9, "La".
     */
    public static final String[] NOTE_NAMES = {
            "Do", "♯Do", "Re", "♯Re", "Mi", "Fa", "♯Fa",
            "Sol", "♯Sol", "La", "♯La", "Si"
    };

    /**
     * The default range is MIDI 21 to 108, the 88 keys of a full piano; every lookup by note
     * subtracts minNote to get a child index, and setNoteRange replaces both bounds.
     */
    public byte minNote = 21;

    public byte maxNote = 108;

    public ScreenPlayOverlayCallback overlayCallback;
    public TranslationDragCallback translationDragCallback;
    /**
     * Passed to each hit key's showStarMark in handleNoteOn.
     */
    public boolean showHitStar = false;
    public Bitmap leftFingerBitmap;
    public Bitmap rightFingerBitmap;
    /**
     * Only hits from this hand, or from any hand when set to all, get the rising note label in
     * handleNoteOn.
     */
    public PlayHand handFilter = PlayHand.all;
    public KeyStyle whiteKeyStyle = KeyStyle.whiteStyle();
    public KeyStyle blackKeyStyle = KeyStyle.blackStyle();
    /**
     * A value of 1 selects the dark mask and the centred note text; any other value gets the plain
     * overlay view instead. It is read when setNoteRange builds the children.
     */
    public int playModel = 0;
    public boolean alreadyConnected = false;
    /**
     * Reusable labels for animateNoteLabel, filled by createNoteTextViews, emptied as labels are
     * shown and refilled when each animation ends, so its size caps how many labels can rise at
     * once.
     */
    public ArrayList<TextView> noteTextViewPool = new ArrayList<>();
    /**
     * True while processNextEvent is handling an event; enqueueEvent only starts processing when
     * it is false, and the note handlers clear it before moving on to the next event.
     */
    public AtomicBoolean eventBusy = new AtomicBoolean(false);
    /**
     * FIFO of note events awaiting handling, appended by enqueueEvent and drained from the front.
     */
    public LinkedList<PlayNoteEvent> pendingEvents = new LinkedList<>();

    /**
     * Chooses the hint text and colour; a tap can dismiss the hint only when this is non-zero.
     */
    public int handType = 0;
    public boolean showOctaveNote = true;
    /**
     * Counts queued hit notes without a wait time; each one swallows one hit-type light update in
     * applyLightsIgnoringHits.
     */
    public int ignoredHitCount = 0;
    /**
     * Notes and hands lit by the previous applyLights call, reset before the next hitType 0
     * update.
     */
    public SparseArray<PlayHand> lastLights = null;
    /**
     * Width of one key used by setRegionBlockPosition to size the uncovered region, taken from the
     * start note's position in updateRegionBlock.
     */
    public int blockKeyWidth = 0;
    public boolean hintShown = false;

    public TextView hintView;
    public TextView overlayText;
    public View leftBlockView;
    public View rightBlockView;
    public View playModelMask;
    public boolean pendingLayout;
    public boolean promptMode;
    public MidiMessageReceiver keyboardListener;
    public View overlayView;
    /**
     * Built only when no layout style is set: one entry per note, created with zero geometry in
     * createKeys and given x, width and height in onLayout.
     */
    public List<PianoKeyPosition> pianoKeyPositions;
    public View.OnClickListener backwardClickListener;
    public boolean blocked;
    /**
     * Height of the key strip at the bottom of the view; all keyboard views are placed between
     * getHeight() minus this and the bottom, so it must be set before layout.
     */
    public int keyboardHeight;
    public SequenceLayoutStyle layoutStyle;
    /**
     * White key width computed by onLayout when no layout style is set; animateNoteLabel uses it
     * to centre labels.
     */
    public int keyWidth;
    public int[] keyHighlightColors;

    /**
     * Static accessor used by the animation listener in animateNoteLabel to return a label to the
     * pool.
     */
    public static ArrayList getTextViewPool(Keyboard instance) {
        return instance.noteTextViewPool;
    }

    /**
     * Takes the first pooled label; a label detached by removeAllViews in setNoteRange is added
     * back as a child, while one still attached is made visible again. Returns null when the pool
     * is empty, which makes animateNoteLabel skip the label.
     */
    private TextView getNoteTextView() {
        if (noteTextViewPool.size() > 0) {
            TextView textView = noteTextViewPool.remove(0);
            if (textView.getParent() == null) {
                addView(textView);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            return textView;

        } else {
            return null;
        }
    }

    /**
     * Static with a Void result to fit Function2. The hand is not used.
     */
    public static Void releaseKey(PianoKey key, PlayHand handType) {
        key.reset();
        return null;
    }

    /**
     * Function2 target for applyLights: hitType 0 starts the key's delayed highlight, and any
     * other value highlights it for the hand at once.
     */
    public static Void pressKeyForHand(int hitType, PianoKey key, PlayHand handType) {
        if (hitType == 0) {
            key.startDelayedHighlight(handType);
        } else {
            key.setHandHighlight(handType);
        }
        return null;
    }

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loads the finger bitmaps that createKeys hands to every key, so they exist before
        // setNoteRange runs.
        loadFingerBitmaps();
    }

    private void hideHint() {
        this.hintView.setVisibility(View.INVISIBLE);
        this.hintShown = false;
    }

    /**
     * A tap dismisses the hint only while it is shown and handType is non-zero, then reports state
     * 0 to the overlay callback; with handType 0 only the timer from scheduleHintHide hides it.
     */
    private void onHintClicked(View view) {
        if (this.hintShown && this.handType != 0) {
            this.hintView.setVisibility(View.INVISIBLE);
            this.hintShown = false;
            if (this.overlayCallback != null) {
                this.overlayCallback.onHintDismissed(0);
            }
        }
    }

    public void setOverlayTextVisibility(boolean b) {
        if (this.overlayText != null) {
            this.overlayText.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Resets every PianoKey child so it repaints with the current key styles; setKeyboardBlocked
     * calls this after changing the shared styles.
     */
    public void resetAllKeys() {
        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View view = this.getChildAt(i);
            if (view instanceof PianoKey) {
                PianoKey child = (PianoKey) view;
                child.reset();
            }
        }
    }

    // Hides the hint automatically after 3.5 seconds.
    public final void scheduleHintHide() {
        if (this.hintView != null) {
            this.hintView.postDelayed(() -> {
                this.hideHint();
            }, 3500L);
        }
    }

    public void setKeyPlayHand(int note, PlayHand hand) {
        // Relies on the keys being the first children, starting at minNote; if that index holds
        // another view or none, the instanceof check makes this a no-op.
        View child = this.getChildAt(note - this.minNote);
        if (child instanceof PianoKey) {
            ((PianoKey) child).setPlayHand(hand);
        }
    }

    // Covers the keys left and right of the region played by the connected devices.
    public final void layoutBlockViews() {
        // Block views exist only when createBlockViews ran for an MP device.
        if (this.rightBlockView == null || this.leftBlockView == null) {
            return;
        }
        SequenceLayoutStyle style = this.layoutStyle;
        int i;
        if (style != null) {
            SequenceLayoutKey key = null;
            for (SequenceLayoutKey key2 : style.keys) {
                // The first uncovered key is the device start note shifted by the keyboard
                // transposition; if no key has that note, both blocks keep their previous bounds.
                if (key2.note == DeviceManager.INSTANCE.getStartNote() + PPDeviceHolder.INSTANCE.getKbTransposition()) {
                    key = key2;
                    break;
                }
            }
            if (key == null) {
                return;
            }
            // i is the top of that key, the strip top plus the key's y offset; both blocks end at
            // the key's bottom.
            i = getHeight() - this.keyboardHeight + key.y;
            this.leftBlockView.layout(0, getHeight() - this.keyboardHeight, key.x, i + key.height);
            SequenceLayoutKey[] layoutKeys = this.layoutStyle.keys;
            SequenceLayoutKey lastKey = layoutKeys[layoutKeys.length - 1];
            // Each connected device uncovers 14 key widths from the start key: x 200, width 20 and
            // two devices put the right block's left edge at 200 + 20 × 28 = 760, and it reaches
            // the last key's x plus one key width.
            this.rightBlockView.layout(key.x + key.width * (DeviceManager.INSTANCE.getMpDeviceConnectCount() * 14), getHeight() - this.keyboardHeight, lastKey.x + key.width, i + key.height);
        } else {
            // Without a layout style the same placement uses pianoKeyPositions, whose x and width
            // onLayout filled in.
            PianoKeyPosition targetKeyPosition = null;
            for (PianoKeyPosition keyPosition : this.pianoKeyPositions) {
                if (keyPosition.getNote() == DeviceManager.INSTANCE.getStartNote() + PPDeviceHolder.INSTANCE.getKbTransposition()) {
                    targetKeyPosition = keyPosition;
                    break;
                }
            }
            if (targetKeyPosition == null) {
                return;
            }
            i = getHeight() - this.keyboardHeight + targetKeyPosition.getY();
            this.leftBlockView.layout(0, getHeight() - this.keyboardHeight, targetKeyPosition.getX(), i + targetKeyPosition.getKeyHeight());
            List<PianoKeyPosition> leftPositions = this.pianoKeyPositions;
            PianoKeyPosition lastPosition = leftPositions.get(leftPositions.size() - 1);
            this.rightBlockView.layout(targetKeyPosition.getX() + targetKeyPosition.getKeyWidth() * (DeviceManager.INSTANCE.getMpDeviceConnectCount() * 14), getHeight() - this.keyboardHeight, lastPosition.getX() + targetKeyPosition.getKeyWidth(), i + targetKeyPosition.getKeyHeight());
        }
    }

    public void setKeyHighlight(int note, boolean highlight) {
        View child = this.getChildAt(note - this.minNote);
        if (child instanceof PianoKey) {
            ((PianoKey) child).setHighlight(highlight);
        }
    }

    /**
     * Rebuilds every child, so settings read during creation (layout style, play model, hand type,
     * octave-note flag, key styles) must be set first. Keys are added first so that note minus
     * minNote indexes them, and the other views follow; removeAllViews also detaches pooled
     * labels, which getNoteTextView re-adds.
     */
    public void setNoteRange(int min, int max) {
        this.minNote = (byte) min;
        this.maxNote = (byte) max;
        this.removeAllViews();
        this.createKeys(min, max);
        this.createOverlayView();
        this.createHintView();
        this.createOverlayText();
        this.createPlayModelMask();
        this.createBlockViews();
    }

    /**
     * Re-places the block views from the current start note, only for MP devices with
     * pianoKeyPositions, which exist only when no layout style was set.
     */
    public final void updateRegionBlock() {
        if (this.rightBlockView == null || this.leftBlockView == null) {
            return;
        }
        if (!DeviceManager.INSTANCE.isMpDevice() || this.pianoKeyPositions == null) {
            return;
        }
        PianoKeyPosition keyPosition = null;
        Iterator<PianoKeyPosition> iterable = this.pianoKeyPositions.iterator();
        while (iterable.hasNext()) {
            PianoKeyPosition pos = iterable.next();
            if (pos.getNote() == DeviceManager.INSTANCE.getStartNote() + PPDeviceHolder.INSTANCE.getKbTransposition()) {
                keyPosition = pos;
                break;
            }
        }
        if (keyPosition != null) {
            // Stores the key width for setRegionBlockPosition, then reports x and width to the
            // drag callback so a listener can follow the uncovered region.
            blockKeyWidth = keyPosition.getKeyWidth();
            this.setRegionBlockPosition(keyPosition.getX());
            if (this.translationDragCallback != null) {
                this.translationDragCallback.onTranslationDrag(keyPosition.getX(), blockKeyWidth);
            }
        }
    }

    public final void createHintView() {
        // The hint is built only when no device is connected but the stored already_Connected flag
        // is true.
        if (DeviceManager.INSTANCE.isDeviceConnected() || !(Boolean) SettingsStore.getInstance().get("already_Connected", Boolean.FALSE)) {
            return;
        }
        hintView = new TextView(this.getContext());
        this.hintView.setVisibility(View.INVISIBLE);
        // Z values stack the extra views above the keys (white 1, black 2): block views and mask
        // at 2.5, overlay text at 2.6 and the hint at 3.5, while the overlay view at 0.9 sits
        // beneath the keys.
        this.hintView.setZ(3.5f);
        if (this.handType == 0) {
            this.hintView.setBackgroundColor(Color.parseColor("#CC1A1A1A"));
            this.hintView.setText(R.string.not_support_hands);
        } else {
            this.hintView.setBackgroundColor(Color.parseColor("#CC5930E5"));
            this.hintView.setText(R.string.touch_again);
        }
        this.hintView.setOnClickListener(v -> {
            this.onHintClicked(v);
        });
        this.hintView.setTextColor(-1);
        this.hintView.setPadding(0, DisplayUtils.dpToPx(this.getContext(), 10.0), 0, 0);
        this.hintView.setGravity(17);
        this.hintView.setTextSize(17.0f);
        addView(this.hintView);
        this.scheduleHintHide();
    }

    public final void createBlockViews() {
        // The condition reduces to isMpDevice(); both blocks share one shade and are placed later
        // by layoutBlockViews or setRegionBlockPosition.
        if (DeviceManager.INSTANCE.isDeviceConnected() && DeviceManager.INSTANCE.isMpDevice() || DeviceManager.INSTANCE.isMpDevice()) {
            this.rightBlockView = new View(this.getContext());
            this.rightBlockView.setZ(2.5f);
            this.rightBlockView.setBackgroundColor(Color.parseColor("#99000000"));
            this.leftBlockView = new View(this.getContext());
            this.leftBlockView.setZ(2.5f);
            this.leftBlockView.setBackgroundColor(Color.parseColor("#99000000"));
            this.addView(this.rightBlockView);
            this.addView(this.leftBlockView);
        }
    }

    public void createOverlayView() {
        // Created only outside play model 1; onLayout stretches it across the key strip beneath
        // the keys.
        if (this.playModel != 1) {
            this.overlayView = new View(this.getContext());
            this.overlayView.setBackgroundColor(-7829368);
            this.overlayView.setZ(0.9f);
            this.addView(this.overlayView);
        }
    }

    public void createKeys(int min, int max) {
        Drawable light = this.getContext().getDrawable(R.drawable.icon_stage_star_light);
        Drawable gray = this.getContext().getDrawable(R.drawable.icon_stage_star_gray);
        Drawable keyErrorDrawable = this.getContext().getDrawable(R.drawable.icon_hit_error);
        PianoKey key;

        // The full-keyboard flag holds only for exactly the 88-key range 21 to 108.
        boolean isRangeVisible = min == 21 && max == 108;
        byte index;
        // With a layout style, there is one key per layout entry in array order, and the entry
        // supplies its note, colour style and geometry.
        if (this.layoutStyle != null) {
            for (SequenceLayoutKey layoutKey : this.layoutStyle.keys) {
                key = new PianoKey(this.getContext());
                key.setShowOctaveNote(this.showOctaveNote);
                key.setFullKeyboard(isRangeVisible);
                key.setKeyLayout(layoutKey);
                key.setKbStarLight(light);
                key.setKbStarGray(gray);
                key.setKeyError(keyErrorDrawable);
                // Black keys get z 2 so they draw over the white keys at z 1 where they overlap.
                if (layoutKey.isBlackKey) {
                    key.setKeyStyle(this.blackKeyStyle);
                    key.setZ(2.0f);
                } else {
                    key.setKeyStyle(this.whiteKeyStyle);
                    key.setBackgroundColor(-1);
                    key.setZ(1.0f);
                }

                key.setNote((byte) layoutKey.note);
                key.setImages(this.leftFingerBitmap, this.rightFingerBitmap);
                this.addView(key);
            }
        } else {
            // Without a style, there is one key per note from min to max inclusive, each with a
            // matching position entry.
            this.pianoKeyPositions = new ArrayList<>();

            for (index = (byte) min; index <= max; ++index) {
                key = new PianoKey(this.getContext());
                key.setShowOctaveNote(this.showOctaveNote);
                key.setFullKeyboard(isRangeVisible);
                key.setKbStarLight(light);
                key.setKbStarGray(gray);
                key.setKeyError(keyErrorDrawable);
                if (PianoKeyUtils.isBlackKey(index)) {
                    key.setKeyStyle(this.blackKeyStyle);
                    key.setZ(2.0f);
                } else {
                    key.setKeyStyle(this.whiteKeyStyle);
                    key.setZ(1.0f);
                }

                key.setNote(index);
                // Zero geometry is a placeholder that onLayout replaces.
                this.pianoKeyPositions.add(new PianoKeyPosition(index, 0, 0, 0, 0, true));
                key.setImages(this.leftFingerBitmap, this.rightFingerBitmap);
                this.addView(key);
            }
        }

    }

    /**
     * Starts the rising label above the key for this note from the key's current left edge;
     * nothing happens if no child sits at that index.
     */
    public void showNoteLabel(int note) {
        View child = this.getChildAt(note - this.minNote);
        if (child != null) {
            this.animateNoteLabel(note, child.getLeft());
        }
    }

    // Shows the note name rising above the key at the given x position.
    public final void animateNoteLabel(int note, int xStart) {
        TextView textView = this.getNoteTextView();
        if (textView == null) {
            return;
        }
        // The label is 60dp wide and centred over the key at left = x − (60dp − keyW)/2: with a 60
        // px label and a 20 px key at x 100, it spans 80 to 140, sitting 20dp tall directly above
        // the key strip.
        int labelWidth = this.getResources().getDimensionPixelSize(R.dimen.dimen_dp_60);
        textView.setText(NOTE_NAMES[note % 12]);
        int yAxis = this.getHeight();
        int labelHeight = this.getResources().getDimensionPixelSize(R.dimen.dimen_dp_20);
        int keyW = this.keyWidth;
        if (this.layoutStyle != null) {
            View keyView = this.getChildAt(note - this.minNote);
            if (keyView != null) {
                keyW = keyView.getWidth();
            }
        }
        int i = xStart - (labelWidth - keyW) / 2;
        textView.layout(i, yAxis - this.keyboardHeight - labelHeight,
                xStart + (labelWidth - keyW) / 2 + keyW, yAxis - this.keyboardHeight);
        // When the animation ends, the label is hidden with GONE and returned to the pool, and
        // getNoteTextView makes it visible again on reuse.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.note_scale_rising);
        animation.reset();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.GONE);
                Keyboard.getTextViewPool(Keyboard.this).add(textView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Clearing first stops any earlier animation on this view before the new one starts.
        textView.clearAnimation();
        textView.startAnimation(animation);
    }

    /**
     * Writes each event's finger number onto its key through applyFingers; null or empty arrays
     * leave keys unchanged.
     */
    public void setFingerTexts(MidiEvent[] events) {
        if (events != null && events.length > 0) {
            this.applyFingers(events, new Function2<PianoKey, Integer, Void>() {
                @Override
                public Void invoke(PianoKey key, Integer finger) {
                    key.setFingerText(finger);
                    return null;
                }
            });
        }

    }

    /**
     * Centres a 60dp-wide name label on the midpoint of the note's left and right edges, from 10dp
     * below the key strip top to the view bottom; overlayText exists only in play model 1.
     */
    public void layoutOverlayText(NotePosition notePosition) {
        if (this.overlayText != null) {
            int width = this.getResources().getDimensionPixelSize(R.dimen.dimen_dp_60);
            int height = this.getHeight();
            int voice = this.getResources().getDimensionPixelSize(R.dimen.dimen_dp_20);
            int i = (notePosition.getLeft() + notePosition.getRight()) / 2;
            int i1 = width / 2;
            this.overlayText.layout(i - i1, height - this.keyboardHeight + voice / 2, i + i1,
                    height);
            this.overlayText.setText(NOTE_NAMES[notePosition.getNote() % 12]);
        }
    }

    public void refreshBlockLayout() {
        this.layoutBlockViews();
    }

    public final void createPlayModelMask() {
        if (this.playModel == 1) {
            this.playModelMask = new View(this.getContext());
            this.playModelMask.setZ(2.5f);
            this.playModelMask.setBackgroundColor(Color.parseColor("#CC1A1A1A"));
            this.addView(this.playModelMask);
        }

    }

    public final void createOverlayText() {
        if (this.playModel == 1) {
            this.overlayText = new TextView(this.getContext());
            this.overlayText.setTextColor(-1);
            this.overlayText.setTextSize(26.0f);
            this.overlayText.setZ(2.6f);
            this.overlayText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            this.overlayText.setGravity(17);
            this.addView(this.overlayText);
        }
    }

    public byte getMaxNote() {
        return this.maxNote;
    }

    public byte getMinNote() {
        return this.minNote;
    }

    /**
     * Stays null until createKeys runs without a layout style.
     */
    public List<PianoKeyPosition> getPianoKeyPositionList() {
        return this.pianoKeyPositions;
    }

    public SequenceLayoutStyle getSequenceLayoutStyle() {
        return this.layoutStyle;
    }

    /**
     * Handles one event under the object lock: it sets eventBusy, removes the head and dispatches
     * by type. The handlers clear eventBusy and call back into this method, so one call drains the
     * whole queue recursively and ends with an empty queue and eventBusy false.
     */
    public final synchronized void processNextEvent() {
        if (this.pendingEvents != null && this.pendingEvents.size() > 0) {
            this.eventBusy.set(true);
            PlayNoteEvent event = this.pendingEvents.removeFirst();
            if (event.getEventType() == EVENT_NOTE_ON) {
                this.handleNoteOn(event.getPlayNote());
            } else if (event.getEventType() == EVENT_NOTE_OFF) {
                this.handleNoteOff(event.getPlayNote());
            }
        }

    }

    /**
     * Events are handled in arrival order; if another event is being handled, the new one waits in
     * the queue and is reached by that handling's recursion.
     */
    public final synchronized void enqueueEvent(int eventType, PlayNote note) {
        PlayNoteEvent event = new PlayNoteEvent(eventType, note);
        this.pendingEvents.add(event);
        if (!this.eventBusy.get()) {
            this.processNextEvent();
        }
    }

    // Right-hand fingers are numbered 6-10 in the message, shown as 1-5.
    public final void applyFingers(MidiEvent[] events, Function2<PianoKey, Integer, Void> callback) {
        if (events != null && events.length > 0) {
            for (MidiEvent event : events) {
                MIDINoteMessage noteMessage = event.noteMessage;
                byte keyNote = noteMessage.note;
                PlayHand hand = noteMessage.playHand();
                PlayHand right = PlayHand.right;
                int finger = event.noteMessage.finger();
                if (hand == right) {
                    finger -= 5;
                }

                // Looks up the key by note minus minNote and skips notes with no PianoKey at that
                // index.
                View child = this.getChildAt(keyNote - this.minNote);
                if (child instanceof PianoKey) {
                    callback.invoke((PianoKey) child, finger);
                }
            }
        }

    }

    /**
     * Visits the sparse array entries in index order, each key a MIDI note and each value a hand;
     * notes without a PianoKey child are skipped.
     */
    public final void forEachLitKey(SparseArray<PlayHand> hands, Function2<PianoKey, PlayHand, Void> callback) {
        if (hands != null && hands.size() > 0) {
            for (int i = 0; i < hands.size(); ++i) {
                int keyNote = hands.keyAt(i);
                PlayHand hand = hands.get(keyNote);
                View child = this.getChildAt(keyNote - this.minNote);
                if (child instanceof PianoKey) {
                    callback.invoke((PianoKey) child, hand);
                }
            }
        }

    }

    /**
     * hitType 0 first resets the keys lit last time, then starts delayed highlights on the new
     * set; other hit types add immediate hand highlights without clearing. A null or empty set
     * leaves lastLights unchanged, so the next hitType 0 call still clears the older keys.
     */
    public final void applyLights(SparseArray<PlayHand> hands, int hitType) {
        if (hitType == 0 && this.lastLights != null && this.lastLights.size() > 0) {
            this.forEachLitKey(this.lastLights, (key, hand) -> releaseKey(key, hand));
        }

        if (hands != null && hands.size() > 0) {
            this.forEachLitKey(hands, (key, hand) -> pressKeyForHand(hitType, key, hand));
            this.lastLights = hands;
        }

    }

    /**
     * Resets the key if one exists, then always clears eventBusy and continues with the next
     * queued event.
     */
    public final void handleNoteOff(PlayNote note) {
        View child = this.getChildAt(note.note - this.minNote);
        if (child instanceof PianoKey) {
            ((PianoKey) child).reset();
            this.eventBusy.set(false);
            this.processNextEvent();
        } else {
            this.eventBusy.set(false);
            this.processNextEvent();
        }

    }

    public final void handleNoteOn(PlayNote note) {
        View child = this.getChildAt(note.note - this.minNote);
        if (child instanceof PianoKey) {
            PianoKey key = (PianoKey) child;
            // A hit shows its star, then drains the rest of the queue before this note's label and
            // highlight are applied; a miss puts the key in its error state and continues.
            if (note.hitState == PlayHitState.hit) {
                key.showStarMark(this.showHitStar, note.star);
                this.eventBusy.set(false);
                this.processNextEvent();
                // The label appears only for hits from the filtered hand, or from any hand when
                // handFilter is all.
                if (this.handFilter == PlayHand.all || this.handFilter == note.hand) {
                    this.animateNoteLabel(note.note, key.getLeft());
                }

                key.setHighlight(true);
            } else {
                key.setErrorState();
                this.eventBusy.set(false);
                this.processNextEvent();
            }
        } else {
            this.eventBusy.set(false);
            this.processNextEvent();
        }

    }

    public final void loadFingerBitmaps() {
        this.leftFingerBitmap =
                BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_left_finger);
        this.rightFingerBitmap =
                BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_right_finger);
        // Caches the stored already_Connected flag at construction.
        this.alreadyConnected =
                (Boolean) SettingsStore.getInstance().get("already_Connected", Boolean.FALSE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out the keys, then stretches the overlay view and mask across the key strip; the
        // other added views keep the bounds set by their own layout methods.
        int count = this.getChildCount();
        if (count != 0) {
            // 1dp in pixels, used as every key's shadow radius.
            int i = this.getResources().getDimensionPixelSize(R.dimen.dimen_dp_1);
            int left = r - l;
            int bottom = b - t;
            byte index;
            if (this.layoutStyle == null) {
                // Counts the white keys in minNote..maxNote; the full range 21 to 108 gives 52.
                int whites = 0;
                for (index = this.minNote; index <= this.maxNote; ++index) {
                    if (!PianoKeyUtils.isBlackKey(index)) {
                        ++whites;
                    }
                }

                // The view width divided by the white-key count, rounded up so the keys fill the
                // whole width: 1040 px over 52 keys gives 20, and 1050 px gives 21 (20.19 rounded
                // up).
                BigDecimal math = new BigDecimal(left).divide(new BigDecimal(whites), 0, RoundingMode.UP);
                this.keyWidth = (int) math.floatValue();

                // Black keys are 3/5 of a white key wide, rounded up to an even width.
                int offsetUnit = this.keyWidth * 3 / 5;
                // With a 20 px white key, 60 / 5 = 12 stays as it is; with 25 px, 75 / 5 = 15
                // becomes 16, so half the width is a whole number of pixels.
                if (offsetUnit % 2 == 1) {
                    ++offsetUnit;
                }

                for (int index2 = 0; index2 < count; ++index2) {
                    View child = this.getChildAt(index2);
                    if (child instanceof PianoKey) {
                        PianoKey key = (PianoKey) child;
                        byte note = key.getNote();
                        // The white key's left edge is keyWidth times the white-key count that
                        // PianoKeyUtils.countWhiteKeys returns for minNote up to this note.
                        int afterWhites = PianoKeyUtils.countWhiteKeys(this.minNote, note);
                        int leftEdge = afterWhites * this.keyWidth;
                        int rightEdge = leftEdge + this.keyWidth;
                        key.setKeyHeight(this.keyboardHeight);
                        key.setKeyHighlightColors(this.keyHighlightColors);
                        key.setShadowRadius(i);
                        key.setTopStart(bottom - this.keyboardHeight);
                        if (key.isBlackKey()) {
                            // A black key is moved left by half its width so it is centred on that
                            // edge, and it spans only the top 3/5 of the key strip, while white
                            // keys span the full view height.
                            leftEdge -= offsetUnit / 2;
                            rightEdge = leftEdge + offsetUnit;
                            key.setKeyHeight(this.keyboardHeight * 3 / 5);
                            key.layout(leftEdge, bottom - this.keyboardHeight, rightEdge, bottom - this.keyboardHeight + this.keyboardHeight * 3 / 5);
                        } else {
                            key.layout(leftEdge, 0, rightEdge, bottom);
                        }

                        // Copies the computed bounds into this note's position entry, which
                        // layoutBlockViews and updateRegionBlock read; every entry gets the full
                        // strip height, black keys included.
                        Iterator<PianoKeyPosition> itr = this.pianoKeyPositions.iterator();
                        while (itr.hasNext()) {
                            PianoKeyPosition p = itr.next();
                            if (p.getNote() == note) {
                                p.setX(leftEdge);
                                p.setKeyWidth(rightEdge - leftEdge);
                                p.setKeyHeight(this.keyboardHeight);
                                // Notes 21, 22, 23 and 108 get setDisable(false) here; other
                                // entries keep the flag they were created with.
                                if (p.getNote() == 21 || p.getNote() == 22
                                        || p.getNote() == 23 || p.getNote() == 108) {
                                    p.setDisable(false);
                                }
                            }
                        }
                    }
                }
            } else {

                // Holds the right edge of the most recent white key in child order; a black key is
                // centred on it, so each black key must follow its left neighbour in the layout
                // array.
                int offset = 0;
                for (int index2 = 0; index2 < count; ++index2) {
                    View child = this.getChildAt(index2);
                    if (child instanceof PianoKey) {
                        PianoKey key = (PianoKey) child;
                        SequenceLayoutKey layoutKey = key.getKeyLayout();
                        key.setKeyHeight(layoutKey.height);
                        key.setShadowRadius(i);
                        if (!key.isBlackKey()) {
                            offset = layoutKey.x + layoutKey.width;
                        }

                        int axisY = bottom - this.keyboardHeight + layoutKey.y;
                        key.setTopStart(axisY);
                        int leftEdge2;
                        if (!key.isBlackKey()) {
                            leftEdge2 = layoutKey.x;
                            // A white key whose x is a whole multiple of its width is shifted 1 px
                            // right: with width 30, x 0 or 60 starts at 1 or 61.
                            if (leftEdge2 % layoutKey.width == 0) {
                                ++leftEdge2;
                            }
                        } else {
                            // Black keys are centred on the right edge of the preceding white key.
                            leftEdge2 = offset - layoutKey.width / 2;
                        }

                        // Layout bounds run from the view top to the key's bottom, which is the
                        // strip top plus the key's y offset plus its height.
                        key.layout(leftEdge2, 0, leftEdge2 + layoutKey.width, axisY + layoutKey.height);
                    }
                }

            }

            if (this.overlayView != null) {
                this.overlayView.layout(0, bottom - this.keyboardHeight, left, bottom);
            }

            if (this.playModelMask != null) {
                this.playModelMask.layout(0, bottom - this.keyboardHeight, left, bottom);
            }

        }
    }

    public boolean isKeyboardBlocked() {
        return this.blocked;
    }

    public void setMpKeyboard(boolean isMPKeyboard) {
    }

    public void setPromptKeyboard(boolean b) {
        this.promptMode = b;
    }

    public void setBackAllowed(boolean b) {
    }

    public void setBackwardClickListener(View.OnClickListener listener) {
        this.backwardClickListener = listener;
    }

    public void setHandType(int type) {
        this.handType = type;
    }

    public void setKeyHighlightColors(int[] colors) {
        this.keyHighlightColors = colors;
    }

    /**
     * Changes the shared KeyStyle objects that every key received in createKeys, then resets the
     * keys so the change shows; passing the current value again does nothing.
     */
    public void setKeyboardBlocked(boolean blocked) {
        if (blocked == this.blocked) {
            return;
        }
        this.blocked = blocked;
        if (blocked) {
            // A blocked keyboard makes the normal key colours and the black highlight fully
            // transparent; the white highlight colour is left as it is.
            this.whiteKeyStyle.normalColor = Color.parseColor("#00000000");
            this.blackKeyStyle.normalColor = Color.parseColor("#00000000");
            this.blackKeyStyle.highlightColor = Color.parseColor("#00000000");
        } else {
            this.whiteKeyStyle.normalColor = Color.parseColor("#FFFFFF");
            this.blackKeyStyle.normalColor = Color.parseColor("#000000");
            this.blackKeyStyle.highlightColor = Color.parseColor("#484B5E");
        }
        this.resetAllKeys();
    }

    public void setKeyboardHeight(int height) {
        this.keyboardHeight = height;
    }

    public void setKeyboardListener(MidiMessageReceiver listener) {
        this.keyboardListener = listener;
    }

    public void setOnScreenPlayOverLayCallback(ScreenPlayOverlayCallback callback) {
        this.overlayCallback = callback;
    }

    public void setOnTranslationDragPosition(TranslationDragCallback callback) {
        this.translationDragCallback = callback;
    }

    public void setPlayModel(int model) {
        this.playModel = model;
    }

    /**
     * The left block covers 0 to xAxis, and the right block starts 14 key widths per connected
     * device later and runs to the view's right edge, both over the key strip. It expects the
     * block views to exist and blockKeyWidth to be set, as updateRegionBlock ensures.
     */
    public void setRegionBlockPosition(int xAxis) {
        int yAxis = this.getHeight() - this.keyboardHeight;
        this.leftBlockView.layout(0, this.getHeight() - this.keyboardHeight, xAxis, this.keyboardHeight + yAxis);
        this.rightBlockView.layout(xAxis + this.blockKeyWidth * 14 * DeviceManager.INSTANCE.getMpDeviceConnectCount(), this.getHeight() - this.keyboardHeight, this.getWidth(), yAxis + this.keyboardHeight);
    }

    /**
     * Sizes the style's keys from the screen height: on a 1080 px screen without the stored flag,
     * the strip is 432 px and black keys 216 px; with it, they are 162 px and 97 px (97.2
     * truncated).
     */
    public void setSequenceLayoutStyle(SequenceLayoutStyle style) {
        boolean alreadyConnected = (Boolean) SettingsStore.getInstance().get("already_Connected", Boolean.FALSE);

        if (style != null) {
            float heightMultiplier;
            float blackKeyMultiplier;
            if (alreadyConnected) {
                heightMultiplier = 0.15F;
                blackKeyMultiplier = 0.6F;
            } else {
                heightMultiplier = 0.4F;
                blackKeyMultiplier = 0.5F;
            }

            style.keyboardPixelHeight = (int) (FileUtil.Companion.getScreenHeight(getContext()) * heightMultiplier);
            SequenceLayoutKey[] arr;
            int length = (arr = style.keys).length;

            for (int index = 0; index < length; ++index) {
                SequenceLayoutKey key = arr[index];
                if (key.isBlackKey) {
                    key.height = (int) (style.keyboardPixelHeight * blackKeyMultiplier);
                } else {
                    key.height = style.keyboardPixelHeight;
                }
            }

            // keyboardHeight follows the style in both cases, but the style becomes layoutStyle
            // only when the flag is false; with it set, keys use the even-width layout. Call this
            // before setNoteRange.
            this.keyboardHeight = style.keyboardPixelHeight;
        }

        if (!alreadyConnected) {
            this.layoutStyle = style;
        }

    }

    public void setShowDoReMi(PlayHand hand) {
    }

    public void setShowHitStar(boolean b) {
        this.showHitStar = b;
    }

    public void setShowOctaveNote(boolean show) {
        this.showOctaveNote = show;
    }

    // Skips one hit-type light update for each hit counted in enqueueNoteOn.
    public void applyLightsIgnoringHits(SparseArray<PlayHand> hands, int hitType) {
        // Only a hit-type 1 update with a non-empty set is swallowed; any other hit type always
        // passes through to applyLights.
        if (this.ignoredHitCount > 0 && hitType == 1 && hands.size() > 0) {
            --this.ignoredHitCount;
        } else {
            this.applyLights(hands, hitType);
        }
    }

    public void enqueueNoteOff(PlayNote note) {
        this.enqueueEvent(EVENT_NOTE_OFF, note);
    }

    public void enqueueNoteOn(PlayNote note) {
        this.enqueueEvent(EVENT_NOTE_ON, note);
        // A hit with a negative waitFrom adds one to ignoredHitCount, so the next matching light
        // update is skipped.
        if (note.waitFrom < 0L && note.hitState == PlayHitState.hit) {
            ++this.ignoredHitCount;
        }

    }

    public final void createNoteTextViews() {
        // Fills the pool with 11 labels only when it is empty; the labels become children only
        // when getNoteTextView hands them out.
        if (this.noteTextViewPool.size() > 0) {
            return;
        }
        for (int i = 10; i >= 0; --i) {
            TextView textView = new TextView(this.getContext());
            textView.setTextColor(-1);
            textView.setTextSize(18.0f);
            textView.setTextAlignment(4);
            this.noteTextViewPool.add(textView);
        }

    }

    public interface ScreenPlayOverlayCallback {
        /**
         * Receives the hint dismissal from onHintClicked, always with state 0.
         */
        void onHintDismissed(int state);
    }

    public interface TranslationDragCallback {
        /**
         * Receives the uncovered region's left x and key width each time updateRegionBlock places
         * the block views.
         */
        void onTranslationDrag(int xAxis, int keyWidth);
    }
}
