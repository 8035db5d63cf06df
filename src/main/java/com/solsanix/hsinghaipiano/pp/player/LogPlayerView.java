/*
 * Replays a recorded practice log. A TextureView drawn by a SequenceRenderer shows the note
 * sequence, a Keyboard below it lights played keys, a ProgressIndicator runs across the top, and a
 * colored strip sits just above the keyboard. loadReplay renumbers the log's hits, parses the
 * sheet into a MidiSequence, sets the key range and renderer, creates child views when needed and
 * starts a PracticeLogPlayer unless paused. Player callbacks are posted onto the main looper and
 * routed to handleReplayEvent, which sounds each note through PPDeviceHolder, lights keys and
 * marks hits. keyboardBaseNote is shared by scrolling and the stop paths, which reset it to 0.
 */
package com.solsanix.hsinghaipiano.pp.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.midi.MidiSequence;
import com.solsanix.hsinghaipiano.midi.PracticeLogPlayer;
import com.solsanix.hsinghaipiano.midi.SheetParserHelper;
import com.solsanix.hsinghaipiano.midi.device.DeviceManager;
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder;
import com.solsanix.hsinghaipiano.midi.entity.LogReplayEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.pp.entity.LogReplayEntry;
import com.solsanix.hsinghaipiano.pp.entity.NoteDrawStyle;
import com.solsanix.hsinghaipiano.pp.entity.PlayHitState;
import com.solsanix.hsinghaipiano.pp.entity.PlayNote;
import com.solsanix.hsinghaipiano.pp.entity.Sheet;
import com.solsanix.hsinghaipiano.pp.keyboard.Keyboard;
import com.solsanix.hsinghaipiano.widget.ProgressIndicator;

import java.util.concurrent.CopyOnWriteArrayList;

import app.player.PlaybackListener;
import app.player.SequenceRenderer;

import piano.tone.ToneManager;

/**
 *  log replay controller
 */
public class LogPlayerView extends ViewGroup {
    public static final String TAG = "LogPlayerView";
    /**
     * Also serves as the TextureView's surface listener, set up in setupBasicSubViews.
     */
    public SequenceRenderer progressTracker = new SequenceRenderer();
    public TextureView textureView;
    public Keyboard keyboard;
    public ProgressIndicator progressIndicator;
    public View backgroundView;
    public PracticeLogPlayer player;
    public MidiSequence midiSequence;
    public LogReplayEntry replayEntry;
    public PlaybackListener logPlayerCallback;
    /**
     * Notes that a noteOn in the log leaves without a matching noteOff; on player stop each gets a
     * noteOff.
     */
    public CopyOnWriteArrayList<Byte> activeNotes;
    public Handler mainHandler;
    /**
     * 0 makes layoutChildren use the 4dp dimension; a positive value from setProgressBarHeight
     * replaces it at the next layout.
     */
    public int progressBarHeight = 0;
    /**
     * When true, loadReplay prepares the views but does not start the player.
     */
    public boolean paused = false;
    /**
     * Lowest MIDI note of the window the connected device's keys cover; 0 means not yet chosen,
     * and scrollKeyboardToLights then seeds it from the device start note.
     */
    public int keyboardBaseNote;

    public LogPlayerView(Context context) {
        this(context, null, 0);
    }

    /**
     * Runs on the next frame, when the view has a size, then notifies global-layout listeners so
     * they see the new child bounds.
     */
    private void onFrameTick(long ft) {
        relayout();
        ViewTreeObserver observer = getViewTreeObserver();
        observer.dispatchOnGlobalLayout();
    }

    public void requestLayoutNextFrame() {
        Choreographer.getInstance().postFrameCallback(l -> onFrameTick(l));
    }

    /**
     * The keyboard covers the whole area and is told its own height, the texture fills everything
     * above the keyboard, and the background strip is keyboardYOffset tall and ends where the
     * keyboard begins.
     */
    public void layoutChildren(int width, int height) {
        // Children are created together in setupBasicSubViews, so a missing textureView means none
        // of them exist yet.
        if (textureView == null) {
            return;
        }
        int keyboardHeight = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardHeight = (int) getResources().getDimensionPixelSize(R.dimen.dimen_full_screen_keyboard_replay);
        } else {
            keyboardHeight = (int) getResources().getDimensionPixelSize(R.dimen.dimen_keyboard_replay);
        }
        // Caps the keyboard at one seventh of the height; a 700px-tall view with a 150px dimension
        // gets 100px.
        keyboardHeight = Math.min(height/7, keyboardHeight);
        int progressBarHeight = (int) getResources().getDimensionPixelSize(R.dimen.dimen_dp_4);
        if (this.progressBarHeight > 0) {
            progressBarHeight = this.progressBarHeight;
        }
        int barTopPadding = getResources().getDimensionPixelSize(R.dimen.dimen_dp_10);

        int keyboardYOffset = getResources().getDimensionPixelSize(R.dimen.dimen_dp_4);
        progressIndicator.layout(0, 0, width, progressBarHeight);
        keyboard.setKeyboardHeight(keyboardHeight);
        keyboard.layout(0, 0, width, height);
        textureView.layout(0, 0, width, height - keyboardHeight);
        backgroundView.layout(0, (height - keyboardHeight) - keyboardYOffset, width, height - keyboardHeight);

    }

    /**
     * Skips layout until the view has a non-zero size.
     */
    public void relayout() {
        int width = getWidth();
        int height = getHeight();
        if (height > 0 && width > 0) {
            layoutChildren(width, height);
        }
    }

    public LogPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Player callbacks post through this handler so view work runs on the main thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Picks keyboardBaseNote so lit notes fall inside the window from base to base plus the
     * device's key count, moving only in whole octaves, and sends the offset from the device start
     * note as the transposition. SparseArray keeps keys sorted, so keyAt(0) is the lowest lit
     * note.
     */
    public final void scrollKeyboardToLights(SparseArray<PlayHand> onLights) {
        if (!DeviceManager.INSTANCE.isDeviceConnected() || !DeviceManager.INSTANCE.isMpDevice()
                || onLights == null || onLights.size() == 0) {
            return;
        }
        if (keyboardBaseNote <= 0) {
            keyboardBaseNote = DeviceManager.INSTANCE.getStartNote();
        }
        int firstOnLightPos = onLights.keyAt(0);
        byte highest = midiSequence.getHighestNote();
        byte lowest = midiSequence.getLowestNote();
        // When the song's range is known and fits the keys, the window starts at the multiple of
        // 12 at or below the lowest note. Example: lowest 50, highest 70, 25 keys gives base 48,
        // and 70 - 48 = 22 fits.
        if (lowest != 0 && highest != 0
                && highest - lowest <= DeviceManager.INSTANCE.getMpKeyBoardCount()) {
            //因为曲子最高和最低音总距离小于琴的可用键盘键数，所以直接在最低音所在倍数组音开始就行
            keyboardBaseNote = lowest - (lowest % 12);
            // Rounding down can push the top out: lowest 59, highest 83, 25 keys gives base 48 and
            // 83 - 48 = 35 > 25, so the first lit note decides the shift.
            if (highest - keyboardBaseNote > DeviceManager.INSTANCE.getMpKeyBoardCount()) {
                //可用键盘卡数量还是无法满足， 曲子从低位组到高位组，
                if (firstOnLightPos < keyboardBaseNote) {
                    // Moves down by enough octaves to reach the note: base 48 and note 40 give
                    // ceil(8 / 12) = 1, so base 36.
                    int multi = (int) Math.ceil((keyboardBaseNote - firstOnLightPos) / 12.0);
                    keyboardBaseNote = (int) (keyboardBaseNote - multi * 12.0);
                } else if (firstOnLightPos > keyboardBaseNote + DeviceManager.INSTANCE.getMpKeyBoardCount()) {
                    // Moves up past the window's top: base 36, 25 keys and note 70 give ceil(9 /
                    // 12) = 1, so base 48.
                    int multi = (int) Math.ceil((firstOnLightPos - keyboardBaseNote
                            - DeviceManager.INSTANCE.getMpKeyBoardCount()) / 12.0);
                    keyboardBaseNote = (int) (keyboardBaseNote + multi * 12.0);
                }
            }
        } else if (firstOnLightPos < keyboardBaseNote
                || firstOnLightPos > keyboardBaseNote + DeviceManager.INSTANCE.getMpKeyBoardCount()) {
            //不知道曲子最高速， 或者最高和最低音之间距离大于琴的可用键卡数
            if (firstOnLightPos < keyboardBaseNote) {
                // Same octave steps as above, used when a range bound is 0 or the range is wider
                // than the keys, and only when the first lit note is outside the window.
                int multi = (int) Math.ceil((keyboardBaseNote - firstOnLightPos) / 12.0);
                keyboardBaseNote = (int) (keyboardBaseNote - multi * 12.0);
            } else if (firstOnLightPos > keyboardBaseNote + DeviceManager.INSTANCE.getMpKeyBoardCount()) {
                int multi = (int) Math.ceil((firstOnLightPos - keyboardBaseNote
                        - DeviceManager.INSTANCE.getMpKeyBoardCount()) / 12.0);
                keyboardBaseNote = (int) (keyboardBaseNote + multi * 12.0);
            }
        }
        // 多笔记情况下尝试若能顾及全部同时出现的曲谱音符移动了琴的位置， 那么进行调整保证也能被顾及到
        //（此处只试图保证曲子在当前拍点（而不是下一个码点）同时出现的音符能被琴顾及到
        if (onLights.size() > 1) {
            int firstPos = onLights.keyAt(0);
            int lastPos = onLights.keyAt(onLights.size() - 1);
            if (lastPos > keyboardBaseNote + DeviceManager.INSTANCE.getMpKeyBoardCount()
                    && (lastPos - firstPos) <= DeviceManager.INSTANCE.getMpKeyBoardCount()) {
                double offsetIndex = Math.floor((firstPos - keyboardBaseNote) / 12.0);
                if(offsetIndex > 0) {
                    keyboardBaseNote = (int) (keyboardBaseNote + (offsetIndex * 12.0));
                }
            }
        }
        // Transposition is relative to the device start note; base 48 with start note 36 gives 12.
        PPDeviceHolder.INSTANCE.setKbTransposition(keyboardBaseNote - DeviceManager.INSTANCE.getStartNote());
    }

    //唯一更新player的途径
    public void handleReplayEvent(LogReplayEvent event) {
        // Every event, whatever its type, first reaches the listener's onStop; noteOn then sounds
        // the note, lights the key and marks scored hits, and noteOff releases the note and its
        // light.
        if (logPlayerCallback != null) {
            logPlayerCallback.onStop();
        }
        if ("noteOn".equalsIgnoreCase(event.type)) {
            // Scrolling applies only to Mp devices with fewer than three connected; with exactly
            // one, only right-hand notes move the window.
            if (DeviceManager.INSTANCE.isDeviceConnected() && DeviceManager.INSTANCE.isMpDevice()
                    && DeviceManager.INSTANCE.getMpDeviceConnectCount() < 3) {
                SparseArray<PlayHand> lights = new SparseArray<>();
                lights.put(event.note, event.hand);
                if (event.hand == PlayHand.right || DeviceManager.INSTANCE.getMpDeviceConnectCount() > 1) {
                    scrollKeyboardToLights(lights);
                }
                keyboard.refreshBlockLayout();
            }
            // Velocities under 10 are replaced with 60 on the event itself before sounding.
            if (event.velocity < 10) {
                event.velocity = 60;
            }
            PPDeviceHolder.INSTANCE.playNoteOn(event.note, event.velocity, (byte) 0);
            PlayNote playNote = new PlayNote(0, 0, event.note, event.hit, event.hand);
            playNote.star = event.star;
            // A non-negative hit is the scored index assigned in loadReplay and is marked on the
            // renderer; negative hits are shown as nonsense.
            if (event.hit >= 0) {
                playNote.hitState = PlayHitState.hit;
                progressTracker.requestMark(event.hit);
            } else {
                playNote.hitState = PlayHitState.nonsense;
            }
            keyboard.setKeyPlayHand(playNote.note, playNote.hand);
            keyboard.enqueueNoteOn(playNote);
            PPDeviceHolder.INSTANCE.otherPianoTurnOnLight(event.note, event.playHand());

        } else if ("noteOff".equalsIgnoreCase(event.type)) {
            PPDeviceHolder.INSTANCE.playNoteOff(event.note, (byte) 0);
            PlayNote playNote = new PlayNote(0, 0, event.note, event.hit, event.hand);
            keyboard.enqueueNoteOff(playNote);
            PPDeviceHolder.INSTANCE.otherPianoTurnOffLight(event.note);
        }
    }

    public void loadReplay(LogReplayEntry entry, boolean newParts) {
        if (entry != null) {
            LogReplayEvent[] events = entry.events;
            if (events != null && events.length > 0) {
                // Renumbers scored noteOn hits 0, 1, 2 in event order and leaves negative hits
                // alone; hits 5, -1, 9 become 0, -1, 1.
                int hit = 0;
                for (LogReplayEvent event : events) {
                    if ("noteOn".equals(event.type)) {
                        if (event.hit >= 0) {
                            event.hit = hit;
                            hit++;
                        }
                    }
                }
            }
        }

        // A different entry stops and drops the old player first.
        if (player != null && entry != replayEntry) {
            releasePlayback();
        }
        replayEntry = entry;
        // entry must be non-null here, since its sheet is read unconditionally.
        Sheet sheet = entry.sheet;
        MidiSequence midi = SheetParserHelper.INSTANCE.parseFromBase64(sheet.raw, sheet.timebase);
        // The renderer gets only the from/to/hand slice, while the full parse stays in
        // midiSequence for the highest and lowest notes used in scrollKeyboardToLights.
        MidiSequence sequence = midi.noteSubSequence(replayEntry.from, replayEntry.to, replayEntry.hand);
        midiSequence = midi;
        if (textureView == null || newParts) {
            setupBasicSubViews(newParts);
        }
        // A sequence that fits 61 keys uses MIDI 36–96; otherwise the 88-key range 21–108.
        if (sequence.canUse61Keys()) {
            keyboard.setNoteRange(36, 96);
            progressTracker.setKeyRange(36, 96);
        } else {
            keyboard.setNoteRange(21, 108);
            progressTracker.setKeyRange(21, 108);
        }
        progressTracker.setShowFingers(false);
        progressTracker.setPracticeConfig(entry.config);
        progressTracker.setSequence(sequence);
        keyboard.setBackAllowed(false);
        keyboard.setShowHitStar(true);
        keyboard.setKeyboardBlocked(false);
        keyboard.setShowDoReMi(PlayHand.right);
        keyboard.resetAllKeys();
        progressIndicator.setupParts(0, 1, replayEntry.startFrom(), replayEntry.endAt(), Color.parseColor("#F7AA1D"));
        if (!paused) {
            ensurePlayerStarted(newParts);
        }
        // Deferred so the new children are laid out once the view has a size.
        requestLayoutNextFrame();
    }

    /**
     * Reuses the current player when one exists; a new one is built only if there is none.
     */
    public void resumePlayback() {
        ensurePlayerStarted(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayback();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (textureView == null) {
            return;
        }
        layoutChildren(r - l, b - t);
    }

    /**
     * Builds a player when none exists for a loaded entry, or always when forceNew, replacing any
     * current one, then starts it and resets the keyboard. The old player's listener is cleared
     * before stop so its stop handling does not reach this view.
     */
    public final void ensurePlayerStarted(boolean forceNew) {
        if ((player == null && replayEntry != null) || forceNew) {
            if (forceNew && player != null) {
                player.setEventListener(null);
                player.stop();
                player = null;
            }
            // Each noteOn note is added and one copy removed per noteOff, since remove drops only
            // the first match; a note turned on twice and off once stays listed once.
            activeNotes = new CopyOnWriteArrayList<>();
            for (LogReplayEvent event : replayEntry.events) {
                if ("noteOn".equals(event.type)) {
                    activeNotes.add(event.note);
                }
            }
            CopyOnWriteArrayList<Byte> noteOffList = new CopyOnWriteArrayList<>();
            for (LogReplayEvent event : replayEntry.events) {
                if ("noteOff".equals(event.type)) {
                    noteOffList.add(event.note);
                }
            }
            for (Byte noteOff : noteOffList) {
                activeNotes.remove(noteOff);
            }

            player = new PracticeLogPlayer(replayEntry.events);
            Choreographer choreographer = Choreographer.getInstance();
            player.setEventListener(new PracticeLogPlayer.PlayerEventListener() {
                @Override
                public void onPlayEvent(final LogReplayEvent event) {
                    mainHandler.post(() -> handlePlayEvent(event));
                }

                @Override
                public void onAutoPlayEvent(LogReplayEvent event) {
                    mainHandler.post(() -> playAutoEvent(event));
                }

                @Override
                public void onTimestampUpdate(long position, long sequence) {
                    // updateScroll runs on the calling thread; the progress update is posted to
                    // the main thread and the redraw is requested on the next frame.
                    progressTracker.updateScroll(sequence);
                    mainHandler.post(() -> handleTimestamp(position));
                    choreographer.postFrameCallback((l) -> handleFrameTick(l));
                }

                @Override
                public void onPlayerStop(boolean restart) {
                    // Marks the renderer released, resets the device and tone glues, sends noteOff
                    // for each note left in activeNotes and clears keyboardBaseNote so the next
                    // scroll recomputes it.
                    progressTracker.setReleased(true);
                    mainHandler.post(() -> handlePlayerStop(restart));
                    PPDeviceHolder.INSTANCE.device().resetAll();
                    ToneManager.INSTANCE.resetGlues();
                    for (Byte note : activeNotes) {
                        PPDeviceHolder.INSTANCE.playNoteOff(note, (byte) 0);
                    }
                    keyboardBaseNote = 0;
                }

                private void handlePlayEvent(LogReplayEvent event) {
                    LogPlayerView.this.handleReplayEvent(event);
                }

                private void playAutoEvent(LogReplayEvent event) {
                    if ("autoNoteOn".equalsIgnoreCase(event.type)) {
                        if (event.velocity < 10) {
                            event.velocity = 60;
                        }
                        PPDeviceHolder.INSTANCE.playNoteOn(event.note, event.velocity, (byte) 0);
                    } else {
                        PPDeviceHolder.INSTANCE.playNoteOff(event.note, (byte) 0);
                    }
                }

                private void handleTimestamp(long position) {
                    progressIndicator.updateProgress(position);

                }

                // Always reports a pause; a restart then also reports start. Hit marks are cleared
                // either way.
                private void handlePlayerStop(boolean restart) {
                    if (logPlayerCallback != null) {
                        logPlayerCallback.onPause();
                    }
                    if (restart) {
                        if (logPlayerCallback != null) {
                            logPlayerCallback.onStart();
                        }
                    }
                    if (progressTracker != null) {
                        progressTracker.clearMarks();
                    }
                }

                private void handleFrameTick(long time) {
                    progressTracker.requestRedraw();
                }


            });
        }
        if (player != null) {
            player.start(0);
        }
        // The keyboard exists only after child views are set up; this also un-releases the
        // renderer so it draws again.
        if (keyboard != null) {
            keyboard.resetAllKeys();
            progressTracker.setReleased(false);
        }
    }

    /**
     * Runs with or without a player: stops it with its listener detached, marks the renderer
     * released, clears the scroll window and resets the device and tone glues.
     */
    public void releasePlayback() {
        if (player != null) {
            player.setEventListener(null);
            player.stop();
            player = null;
        }
        if (progressTracker != null) {
            progressTracker.setReleased(true);
        }
        keyboardBaseNote = 0;
        PPDeviceHolder.INSTANCE.device().resetAll();
        ToneManager.INSTANCE.resetGlues();
    }

    public void setOnLogPlayerCallback(PlaybackListener listener) {
        logPlayerCallback = listener;
    }

    /**
     * Pausing silences glued tones and pauses a playing player; unpausing returns early when
     * already playing, otherwise resumes or builds the player and relays out on the next frame.
     */
    public void setPaused(boolean p) {
        paused = p;
        if (p) {
            ToneManager.INSTANCE.resetGlues();
            if (player != null && player.isPlaying()) {
                player.pause();
                if (progressTracker != null) {
                    progressTracker.setReleased(true);
                }
            }
        } else {
            if (player != null && player.isPlaying()) {
                return;
            }
            resumePlayback();
            requestLayoutNextFrame();
        }
    }

    public void setPlayLog(LogReplayEntry playLog) {
        // Loads without recreating existing child views or forcing a new player.
        loadReplay(playLog, false);
    }

    public void setProgressBarHeight(int height) {
        progressBarHeight = height;
    }


    /**
     * With newParts every child is removed and rebuilt; otherwise only missing ones are created.
     * Children are added background, texture, keyboard, progress indicator, which is also their
     * default drawing order, so the progress bar draws on top.
     */
    public void setupBasicSubViews(boolean newParts) {
        Context context = getContext();
        if (newParts) {
            removeAllViews();
        }
        if (backgroundView == null || newParts) {
            backgroundView = new View(context);
            backgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
            addView(backgroundView);
        }
        if (textureView == null || newParts) {
            textureView = new TextureView(context);
            textureView.setOpaque(false);
            addView(textureView);
            // The renderer draws onto this surface once it is available.
            textureView.setSurfaceTextureListener(progressTracker);
            NoteDrawStyle style = new NoteDrawStyle();
            style.setColorLeftHand(ContextCompat.getColor(getContext(), R.color.both_hands_color));
            style.setColorRightHand(ContextCompat.getColor(getContext(), R.color.right_hand_color));
            style.setColorRightHandMarked(ContextCompat.getColor(getContext(), R.color.right_hand_marked_color));
            style.setColorLeftHandMarked(ContextCompat.getColor(getContext(), R.color.both_hands_marked_color));
            style.setMarginNote(getResources().getDimensionPixelSize(R.dimen.dimen_dp_1));
            style.setColorLevelLine(ContextCompat.getColor(getContext(), R.color.levelSeparator));
            style.setHeightLevelLine(getResources().getDimensionPixelSize(R.dimen.dimen_dp_1));
            style.setCornerRadiusNote(getResources().getDimensionPixelSize(R.dimen.dimen_dp_2));
            style.setFingerFontSize(getResources().getDimensionPixelSize(R.dimen.dimen_text_14));
            progressTracker.setNoteDrawStyle(style);
        }
        // The old keyboard is reset before a new one replaces it.
        if (keyboard != null && newParts) {
            keyboard.resetAllKeys();
        }
        if (keyboard == null || newParts) {
            keyboard = new Keyboard(context);
            keyboard.setShowOctaveNote(false);
            addView(keyboard);
        }

        if (progressIndicator == null || newParts) {
            progressIndicator = new ProgressIndicator(context);
            addView(progressIndicator);
        }
    }
}
