/*
 * Plays a MIDI sequence through a MidiSequencer, acting as its event listener and passing each
 * callback on to an optional PlaybackListener. Played notes go to the device through
 * PPDeviceHolder. Auto-played notes for the auto hand or accompaniment are scheduled on a private
 * HandlerThread as a note-on followed by a delayed note-off. On a connected MP device, note lights
 * are tracked and the keyboard is shifted by whole octaves so the lit notes fit its key range.
 * Configure with the setters, then call start() and later stop().
 */
package app.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.solsanix.hsinghaipiano.midi.MidiSequence;
import com.solsanix.hsinghaipiano.midi.MidiSequencer;
import com.solsanix.hsinghaipiano.midi.device.DeviceManager;
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder;
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;

import piano.tone.ToneManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class SequencePlayer implements MidiSequencer.EventListener {

    public MidiSequence sequence;
    public MidiSequencer sequencer;
    /**
     * Lowest note of the device's key window. Zero or below means unset, so the next transposition
     * seeds it from the device start note, and stop() resets it to 0.
     */
    public int keyOffset;
    public long startTime;
    public boolean editorMode = false;
    public boolean customTone = false;
    /**
     * Device-side note numbers (sequence note minus transposition) lit by onMidiEvents; any off
     * event turns all of them off and clears the list.
     */
    public CopyOnWriteArrayList<Integer> pendingNotes = new CopyOnWriteArrayList<>();
    public HandlerThread eventThread;
    /**
     * Assigned on the event thread once its looper is ready, so it can still be null just after
     * the constructor returns; onAutoEvents and stop check for this.
     */
    public Handler handler;
    /**
     * Auto events whose delayed note-off has not yet run; stop() sends their note-offs early.
     */
    private final CopyOnWriteArrayList<MidiEvent> pendingAutoOffs = new CopyOnWriteArrayList<>();
    public boolean userAccompany = false;
    /**
     * A value of 1 blocks auto-note playback unless userAccompany is set, and makes
     * updateKeyboardTransposition skip its sequence-range branch.
     */
    public int eventModel =0;
    /**
     * Set by setPlayBaseline for a positive baseline and never cleared here; when no startTime is
     * set, getStartTime then returns -2000.
     */
    public boolean baselineSet = false;
    public int playBaseline = 0;
    public PlaybackListener listener;

    public void setMpMinNote(int mpMinNote) {
        this.mpMinNote = mpMinNote;
    }

    public void setMpMaxNote(int mpMaxNote) {
        this.mpMaxNote = mpMaxNote;
    }

    /**
     * Manual MP note range, used only when both bounds are positive and fewer than two MP devices
     * are connected.
     */
    public int mpMinNote = 0;

    public int mpMaxNote = 0;

    public SequencePlayer(MidiSequence sequence, PlayHand playHand, float speed, PlayHand autoPlayHand) {
        this.sequence = sequence;
        this.sequencer = new MidiSequencer(sequence, this, playHand);
        this.sequencer.setSpeed(speed);
        this.sequencer.setAutoPlayHand(autoPlayHand);
        // The Handler is created in onLooperPrepared because the looper exists only once the
        // thread is running.
        this.eventThread = new HandlerThread("autoEventThread") {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                handler = new Handler(getLooper());
            }
        };
        this.eventThread.start();
    }

    public MidiSequence getSequence() {

        return this.sequence;
    }


    public void setCustomTone(boolean enabled) {
        this.customTone = enabled;
    }

    public void setEditorMode(boolean enabled) {
        this.editorMode = enabled;
        // Switches the auto hand to playSing when editor mode is turned on.
        if (enabled) {
            this.sequencer.setAutoPlayHand(PlayHand.playSing);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setEventModel(int eventModel) {
        this.eventModel = eventModel;
    }
    public void setLastSequenceTime(long time) {
        this.startTime = time;
        this.sequencer.setLastSequenceTime(time);
    }

    public interface PlaybackListener {
        void onStart(long startTimestamp);
        void onStopped(boolean finished);
        void onAutoEvents(MidiEvent[] events);
        void onTick(long timestamp);
        void onMidiEvents(MidiEvent[] onEvents, MidiEvent[] offEvents);
        void onLightsUpdate(SparseArray<PlayHand> lights);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped(boolean shouldFinish) {
        if (listener != null) {
            listener.onStopped(shouldFinish);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onTick(long timestamp) {
        if (listener != null) {
            listener.onTick(timestamp);
        }
    }

    @Override
    public void onAutoEvents(MidiEvent[] events) {
        if (listener != null) {
            listener.onAutoEvents(events);
        }
        // The listener hears every batch, even a null or empty one; only the scheduling stops
        // here.
        if (events == null || events.length == 0) {
            return;
        }
        // Auto notes are scheduled only once the handler exists and, when eventModel is 1, only if
        // the user has enabled accompaniment.
        if (this.handler != null && (this.eventModel != 1 || this.userAccompany)) {

            for (MidiEvent event : events) {
                if (event.noteMessage != null
                        && ( (event.noteMessage.playHand() == sequencer.getAutoPlayHand() ) || event.noteMessage.playHand() == PlayHand.accompany)
                        && !customTone  ) {
                    // The event is tracked before its note-on is posted so stop() can silence it,
                    // and it is removed just before its own note-off so that note-off is not sent
                    // a second time.
                    pendingAutoOffs.add(event);
                    handler.post(() -> playNoteOn(event));
                    handler.postDelayed(() -> {
                        pendingAutoOffs.remove(event);
                        playNoteOff(event);
                    }, event.noteMessage.duration);
                }
            }
        }

    }

    @Override
    public void onMidiEvents(MidiEvent[] onEvents, MidiEvent[] offEvents, MidiEvent[] autoEvents) {
        // Auto events are handled first, so their listener callback comes before onMidiEvents.
        onAutoEvents(autoEvents);
        for (MidiEvent event : onEvents) {
            if (event.noteMessage != null) {
                // On a connected MP device the window is recomputed for this single note, and the
                // note is stored as the device sees it: note 60 with a transposition of 12 is kept
                // as 48.
                if (DeviceManager.INSTANCE.isDeviceConnected() && DeviceManager.INSTANCE.isMpDevice()) {
                    var midiEvents = new SparseArray<PlayHand>();
                    midiEvents.put(event.noteMessage.note, event.noteMessage.playHand());
                    this.updateKeyboardTransposition(midiEvents);
                    int midiNumber = (event.noteMessage.note - PPDeviceHolder.INSTANCE.getKbTransposition());
                    pendingNotes.add(midiNumber);
                    PPDeviceHolder.INSTANCE.otherPianoTurnOnLight(event.noteMessage.note, event.noteMessage.playHand());
                }

                // With a custom tone the note-on is not sent to the device, but lights and
                // note-offs still are.
                if (!this.customTone) {
                    PPDeviceHolder.INSTANCE.playNoteOn(
                            event.noteMessage.note,
                            event.noteMessage.velocity,
                            event.noteMessage.channel
                    );
                }
            }
        }
        for (MidiEvent event : offEvents) {
            if (event.noteMessage != null) {
                PPDeviceHolder.INSTANCE.playNoteOff(
                        event.noteMessage.note,
                        event.noteMessage.channel
                );
                // Each off event turns off every pending light, not only the matching note, and
                // then empties the list.
                if (DeviceManager.INSTANCE.isMpDevice() ){
                    for (int offNote : this.pendingNotes) {
                        PPDeviceHolder.INSTANCE.otherPianoTurnOffLight((byte) offNote);
                    }

                    pendingNotes.clear();
                }

            }
        }

        if (listener != null) {
            listener.onMidiEvents(onEvents, offEvents);
        }
    }

    private void playNoteOn(MidiEvent event) {
        // Editor mode plays through ToneManager at a fixed velocity of 120 on the left hand,
        // calling noteOn twice, instead of using the device.
        if (this.editorMode) {
            for (int i = 0; i < 2; i++) {
                ToneManager.INSTANCE.noteOn(event.noteMessage.note, 120, PlayHand.left);
            }
        } else {
            PPDeviceHolder.INSTANCE.playNoteOn(
                    event.noteMessage.note,
                    event.noteMessage.velocity,
                    event.noteMessage.channel
            );
        }
    }

    private void playNoteOff(MidiEvent event) {
        if (this.editorMode) {
            for (int i = 0; i < 2; i++) {
                ToneManager.INSTANCE.noteOff(event.noteMessage.note,  PlayHand.left);
            }
        } else {
            PPDeviceHolder.INSTANCE.playNoteOff(
                    event.noteMessage.note,
                    event.noteMessage.channel
            );
        }
    }

    /**
     * Depends on the sequencer's play hand; start() uses it as the end timestamp only when it is
     * positive.
     */
    public long getSoundEndTime() {
        return this.sequence.soundEndBy(this.sequencer.getPlayHand());
    }

    public void setTickUnit(int unit) {
        sequencer.setTickUnit(unit);
    }

    // Shifts the keyboard window by whole octaves so the lit notes fall inside the device's key range.
    public final void updateKeyboardTransposition(SparseArray<PlayHand> lights) {

        // Transposition stays as it is when no device is connected, when the device is not MP and
        // fewer than three MP devices are counted, or when there are no lights.
        if (!DeviceManager.INSTANCE.isDeviceConnected()) {
            return;
        } else if (!DeviceManager.INSTANCE.isMpDevice() && DeviceManager.INSTANCE.getMpDeviceConnectCount() <3) {
            return;}
        if (lights == null || lights.size() == 0) {
            return;
        }

        if (keyOffset <= 0) {
            keyOffset = DeviceManager.INSTANCE.getStartNote();
        }

        // SparseArray keeps its keys in ascending order, so this is the lowest lit note.
        int firstNote = lights.keyAt(0);

        int midiStartNote = 0;
        int midiEndNote = 0;

        // The manual range is used when it is fully set and fewer than two MP devices are
        // connected; otherwise the sequence's own lowest and highest notes are used.
        if (mpMaxNote >0 && mpMinNote > 0 && (DeviceManager.INSTANCE.getMpDeviceConnectCount() <2)) {
            midiEndNote = mpMaxNote;
            midiStartNote = mpMinNote;

        } else {
            midiEndNote = this.sequence.getHighestNote();
            midiStartNote = this.sequence.getLowestNote();
        }

        // When the range fits the key count, the window starts at the range's lowest note rounded
        // down to a multiple of 12 (50 becomes 48). Rounding can push the span past the key count
        // (59..82 becomes 48..82, a span of 34 over 24 keys), and only then is the window moved by
        // octaves toward firstNote.
        if (midiStartNote != 0 && midiEndNote != 0 && ((midiEndNote - midiStartNote) <=  DeviceManager.INSTANCE.getMpKeyBoardCount()) && this.eventModel != 1) {
            midiStartNote = midiStartNote - (midiStartNote % 12);
            this.keyOffset = midiStartNote;
            if ((midiEndNote - midiStartNote) >  DeviceManager.INSTANCE.getMpKeyBoardCount()) {
                if (firstNote < this.keyOffset) {
                    double diff = this.keyOffset -  firstNote;
                    double mod = Math.ceil(diff / 12);
                    this.keyOffset -= mod * 12;
                } else if (firstNote > this.keyOffset +  DeviceManager.INSTANCE.getMpKeyBoardCount()) {
                    double diff = firstNote - this.keyOffset -  DeviceManager.INSTANCE.getMpKeyBoardCount();
                    double mod = Math.ceil(diff / 12);
                    this.keyOffset += mod * 12;
                }
            }
        }   else {
            // Otherwise the window is kept unless firstNote lies outside it. Below: with keyOffset
            // 48 and note 40, ceil(8/12) is 1, so keyOffset becomes 36. Above, with 24 keys:
            // keyOffset 48 and note 80 give diff 8, so keyOffset becomes 60.
            if (firstNote < keyOffset || firstNote > keyOffset +  DeviceManager.INSTANCE.getMpKeyBoardCount()) {


                if (firstNote < keyOffset) {
                    double diff = keyOffset -  firstNote;
                    double mod = Math.ceil(diff / 12);
                    keyOffset -= mod * 12;
                } else if (firstNote > keyOffset +  DeviceManager.INSTANCE.getMpKeyBoardCount()) {
                    double diff = firstNote - keyOffset -  DeviceManager.INSTANCE.getMpKeyBoardCount();
                    double mod = Math.ceil(diff / 12);
                    keyOffset += mod * 12;
                }
            }
        }

        // If the highest light is past the window but all lights span no more than the key count,
        // the window moves up by whole octaves without passing the lowest light. With keyOffset
        // 36, 24 keys and lights 50 and 62, floor(14/12) is 1, so keyOffset becomes 48.
        if (lights.size() > 1) {

            int firstLightKey = lights.keyAt(0);
            int endLight = lights.size() - 1;
            int lastLightKey = lights.keyAt(endLight);
            if (lastLightKey > keyOffset + DeviceManager.INSTANCE.getMpKeyBoardCount() && (lastLightKey - firstLightKey) <= DeviceManager.INSTANCE.getMpKeyBoardCount() ) {
                double diff = firstLightKey - keyOffset;
                double mod = Math.floor(diff / 12);
                if (mod > 0) {
                    keyOffset += mod * 12;
                }
            }
        }
        // The transposition is the window's offset from the device start note: keyOffset 48 with
        // start note 36 gives 12.
        int currentTransposition = this.keyOffset -  DeviceManager.INSTANCE.getStartNote();
        PPDeviceHolder.INSTANCE.setKbTransposition(currentTransposition);
    }

    @Override
    public void onLightsUpdate(SparseArray<PlayHand> lights, SparseArray<PlayHand> nextLights) {

        // A connected MP device gets its lights from onMidiEvents instead, so this whole update,
        // including the listener call, is skipped.
        if (DeviceManager.INSTANCE.isDeviceConnected() && DeviceManager.INSTANCE.isMpDevice() ){
            return;
        }
        PPDeviceHolder.INSTANCE.device().lightsUpdate(lights);

        if (listener != null) {
            listener.onLightsUpdate(lights);
        }
    }

    @Override
    public void onNextLights(SparseArray<PlayHand> nextLights, boolean readyToPlay) {
    }

    public void start() {
        PPDeviceHolder.INSTANCE.device().resetLightsIfPossible();

        this.sequencer.start(getStartTime());


        if (getSoundEndTime() > 0) {
            this.sequencer.setEndTimestamp(getSoundEndTime());
        }
        if (listener != null) {
            listener.onStart(getStartTime());
        }
    }

    public long getStartTime() {
        // Order of precedence: an explicit startTime (minus 500), then a set baseline (-2000),
        // otherwise 1500 before the play hand's first sound.
        if (this.startTime > 0) {

            return this.startTime - 500;
        }
        if (this.baselineSet) {
            return  -2000;

        }
        return this.sequence.soundStartBy(this.sequencer.getPlayHand()) - 1500;
    }
    public void stop() {
        // Note-offs not yet due are sent now, since quitSafely drops delayed messages. A
        // HandlerThread cannot be restarted, so auto notes stay silent after this.
        if (this.handler != null) {
            this.handler.post(() -> {
                for (MidiEvent event : pendingAutoOffs) {
                    playNoteOff(event);
                }
                pendingAutoOffs.clear();
            });
        }
        this.eventThread.quitSafely();
        this.sequencer.stop();
        // With keyOffset at zero, the next transposition seeds it again from the device start
        // note.
        this.keyOffset = 0;
    }

    public void setPlayBaseline(int baseline) {
        this.playBaseline = baseline;
        this.sequencer.setPlayBaseline(baseline);
        // A zero or negative baseline still reaches the sequencer but leaves baselineSet
        // unchanged.
        if (this.playBaseline > 0) {
            this.baselineSet = true;
        }
    }

    public void setUserAccompany(boolean accompany) {
        this.userAccompany = accompany;
    }
}
