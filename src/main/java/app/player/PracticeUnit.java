/*
 * Runs one practice pass over a slice of a MIDI sequence. The sequencer pushes upcoming note
 * events, accompaniment events, light hints and ticks into this unit, and the player's key presses
 * arrive through receiveNoteOn and receiveNoteOff. Incoming record events are handled on a
 * dedicated handler thread, which adds expected notes to pendingIndexes and pauses the sequencer
 * until they are played; matchNoteOn pairs each press with an expected PlayNote, scores its timing
 * against the current PracticeConfig, and resumes playback once nothing is pending. When the
 * sequencer reports the end, buildResult totals hits, misses and extra presses, the recorder logs
 * them, and configIndex advances after enough successes. setListener must be called before start,
 * and start before any input, because start rebuilds notesByIndex and creates practiceLog, which
 * later calls rely on.
 */
package app.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver;
import com.solsanix.hsinghaipiano.midi.MidiSequence;
import com.solsanix.hsinghaipiano.midi.MidiSequencer;
import com.solsanix.hsinghaipiano.midi.device.DeviceManager;
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder;
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.pp.entity.ConditionForward;
import com.solsanix.hsinghaipiano.pp.entity.PlayHitState;
import com.solsanix.hsinghaipiano.pp.entity.PlayNote;
import com.solsanix.hsinghaipiano.pp.entity.PracticeConfig;
import com.solsanix.hsinghaipiano.pp.entity.PracticeEntry;
import com.solsanix.hsinghaipiano.pp.entity.PracticeHint;
import com.solsanix.hsinghaipiano.pp.entity.PracticeMode;
import com.solsanix.hsinghaipiano.pp.entity.PracticePhase;
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult;
import com.solsanix.hsinghaipiano.pp.entity.UnitPlayedState;
import com.solsanix.hsinghaipiano.pp.keyboard.Keyboard;
import com.solsanix.hsinghaipiano.pp.keyboard.PlaySingKeyboardView;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import com.google.gson.JsonObject;
import app.util.SettingsStore;

/**
 * Implements both the sequencer's callbacks and the device's MIDI input callbacks, so one instance
 * sits between playback and the player's keyboard.
 */
public final class PracticeUnit implements MidiSequencer.EventListener, MidiMessageReceiver {

    public static final String TAG = "PracticeUnit";
    // 曲子ID
    public int sheetId;
    // 乐段开始时间
    public int startTick;
    // 乐段结束时间
    public int endTick;
    // 乐段信息
    public PracticePhase phase;
    // 歌曲
    public MidiSequence sequence;
    // 乐段参数
    public PracticeConfig[] configs;
    // 当前参数游标
    public int configIndex;
    // 乐段接口
    public PracticeListener listener;

    /**
     * Plays the sequence for the hand given in the constructor; its getLastSequenceTime position
     * is the time base for matching presses and for detecting missed notes.
     */
    public MidiSequencer sequencer;
    /**
     * practiceHandler stays null until this thread's looper is ready, so onMidiEvents and
     * receiveNoteOn drop anything that arrives before then.
     */
    public HandlerThread practiceThread;
    public Handler practiceHandler;

    /**
     * A second thread for accompaniment, so timed note-ons and delayed note-offs are kept off the
     * practice thread.
     */
    public HandlerThread autoThread;
    public Handler autoHandler;
    /**
     * Accompaniment events whose delayed note-off has not run yet; destroy sends a note-off for
     * each before its thread stops.
     */
    private final CopyOnWriteArrayList<MidiEvent> pendingAutoOffs = new CopyOnWriteArrayList<>();
    /**
     * Successful passes at the current config; onStopped resets it to 0 when configIndex advances.
     */
    public int successCount;
    /**
     * Set by beginPlayback; onMidiEvents logs waits only after that.
     */
    public boolean started;
    /**
     * Right-hand notes from the latest accompaniment batch; receiveNoteOn ignores presses of these
     * pitches on two specific input devices.
     */
    public CopyOnWriteArrayList<Byte> autoRightNotes = new CopyOnWriteArrayList<>();

    // 解析过后的演奏音符
    public SparseArray<PlayNote> notesByIndex = new SparseArray<>();
    /**
     * Every press in order, matched or not; both repeat filters scan it backwards from the newest
     * entry.
     */
    public CopyOnWriteArrayList<PlayNote> playedNotes = new CopyOnWriteArrayList<>();
    /**
     * Latest PlayNote per pressed pitch, used by receiveNoteOff to find the note a key release
     * belongs to when no device is connected.
     */
    public Map<Integer, PlayNote> notesByPitch = new HashMap<>();


    // 等待依据
    public Set<Integer> pendingIndexes = new CopyOnWriteArraySet<>();
    /**
     * Accompaniment events held back while notes are pending; flushDeferredEvents plays them once
     * the pending set empties.
     */
    public Set<Integer> deferredIndexes = new HashSet<>();
    /**
     * Created fresh by start; pause, onTick, matchNoteOn and goBack use it, so they depend on
     * start having run.
     */
    public PracticeRecorder practiceLog;

    // 演奏时钟
    public ElapsedClock elapsedClock = new ElapsedClock();

    // 记录错音和重音
    public Set<Integer> wrongNotes = new HashSet<>();
    /**
     * Pitches flagged by a repeat filter; the flag is cleared on that key's release.
     */
    public Set<Integer> repeatedNotes = new HashSet<>();

    // 当前句子中演奏的第一个音符时间
    public long playStartTime;

    /**
     * True before start and after pause or onStopped; receiveNoteOn ignores presses while it is
     * set, except in baseline mode.
     */
    public boolean stopped = true;
    /**
     * True until the first expected notes reach this unit; while set, onMidiEvents queues notes
     * and calls applyPause.
     */
    public boolean waiting = true;
    /**
     * When true, start schedules a timer that, after 2 s and then every 100 ms, feeds each pending
     * note into receiveNoteOn and releases the previous run's notes through receiveNoteOff.
     */
    public boolean useTimer = false;

    // 容错演奏
    public boolean faultTolerant = true;

    // 非双手弹奏模式
    public int eventModel = 0;

    // 音乐事件游标
    public int eventCursor;

    // 用户伴奏
    public boolean userAccompany = false;

    /**
     * Set by applyPause(false); the next press that finds the sequencer stopped calls
     * beginPlayback once and clears it.
     */
    public boolean pendingResume;

    // 延时补偿
    public int playBaseline = 0;

    // 延时测试硬件
    public boolean baselineEnabled = false;

    // 全部音符的最短时值
    public long shortestDuration;

    // 上一次和本次音符打的拍子时间
    public long prevNoteTime;
    public long noteTime;

    // 琴谱中音域范围
    public int sheetMinNote;
    public int sheetMaxNote;

    // mp设备的最大音和最小音
    public int mpMinNote = 0;
    public int mpMaxNote = 0;
    /**
     * Only created when useTimer is set; pause and onStopped cancel it.
     */
    public Timer hintTimer = null;
    /**
     * Pending indexes the hint timer pressed on its previous run, released on its next run.
     */
    public Set<Integer> lightIndexes = new HashSet<>();

    /**
     * Read once from settings when the unit is built, defaulting to on; setAutoAccompaniment
     * overrides it.
     */
    public boolean autoAccompaniment = (boolean) SettingsStore.getInstance().get("auto_accompaniment", true);

    /**
     * item is the starting index into the entry's config stack; start clamps it to the last config
     * if it is past the end. Both handler threads start here, but their Handlers are assigned
     * later, when each looper is ready.
     */
    public PracticeUnit(int sheetId, PracticeEntry siblingEntry, int item, MidiSequence seq) {
        this.startTick = siblingEntry.startTick;
        this.sheetId = sheetId;
        this.phase = siblingEntry.phase;
        this.endTick = siblingEntry.endTick;
        this.configs = siblingEntry.stack;
        this.configIndex = item;
        sequence = seq;
        sequencer = new MidiSequencer(seq, this, siblingEntry.hand);
        hand = siblingEntry.hand;
        // Applies the field's default of 0; callers change the mode later through setEventModel.
        setEventModel(this.eventModel);
        // The sequencer's end point is the sequence's sound end.
        sequencer.setEndTimestamp(seq.getSoundEnd());
        practiceThread = new HandlerThread("practicingUnit") {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                practiceHandler = new Handler(getLooper());
            }
        };
        practiceThread.start();
        autoThread = new HandlerThread("autoEventThread") {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                autoHandler = new Handler(getLooper());
            }
        };
        autoThread.start();
    }

    /**
     * Returns null before start, since practiceLog only exists after it.
     */
    public JsonObject getStats() {
        PracticeRecorder log = practiceLog;
        return log != null ? log.getSummary() : null;
    }

    public MidiSequence getSequence() {
        return sequence;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public boolean isStopped() {
        return stopped;
    }

    // 是否完全停止？
    public boolean isIdle() {
        // Also counts as idle when the sequencer has stopped playing while this unit is not marked
        // stopped.
        return stopped || !sequencer.isPlaying();
    }

    // 暂停弹奏
    public void pause() {
        // The guard makes a second pause a no-op; destroy calls pause, so a unit paused earlier is
        // not paused and logged twice.
        if (stopped) return;
        stopped = true;
        sequencer.pause();
        if (useTimer) {
            if (hintTimer != null) {
                hintTimer.cancel();
            }
        }
        // Folds the running interval into the clock so paused time is left out of costTime.
        elapsedClock.pause3();
        practiceLog.writePause();
    }

    /**
     * Copies the held-back events into an array in HashSet iteration order, which need not be
     * sequence order, plays them through onAutoEvents, then empties the set.
     */
    public final void flushDeferredEvents() {
        if (deferredIndexes.size() == 0) {
            return;
        }
        MidiEvent[] events = new MidiEvent[deferredIndexes.size()];
        Integer cousor = 0;
        for (Integer idx : deferredIndexes) {
            events[cousor] = sequence.getEvent(idx);
            cousor += 1;
        }
        onAutoEvents(events);
        deferredIndexes.clear();
    }

    /**
     * byUser false is the call made when record events arrive while waiting: the sequencer pauses
     * (not in imitate mode) and pendingResume defers beginPlayback to the first press. byUser
     * true, used when a playable note arrives with nothing pending, starts playback at once.
     * Either way waiting ends.
     */
    public final void applyPause(boolean byUser) {
        waiting = false;
        if (!byUser) {
            if (currentConfig().mode != PracticeMode.imitate) {
                sequencer.pause();
            }
            pendingResume = true;
        }
        if (byUser) {
            beginPlayback();
        }
    }

    /**
     * pitch is the pressed key, startTime the press on the sequence clock and playedTime the
     * wall-clock time, used only for notes that were waited on. Returns false when the press is
     * dropped as a repeat or the matched index has no PlayNote, true otherwise. With nothing
     * pending it searches both ways from eventCursor; with notes pending it tries those first,
     * then falls back to the same search when faultTolerant is on.
     */
    public final boolean matchNoteOn(final byte pitch, final long startTime, final long playedTime) {
        if (isRepeatedNote(pitch, startTime)) {
            return false;
        }
        // 确定匹配的琴音
        byte tone = pitch;
        int match = -1;
        // Highest already-hit indexes seen by the forward and backward searches, used below to
        // reject a match that lies behind notes already played.
        int matchAfter = -1;
        int matchBefore = -1;
        if (pendingIndexes.isEmpty()) {
            // 没有等待的按键时，在游标前后查找
            if (this.eventCursor < sequence.getMidiEvents().size() - 1) {
                Match match1 = findEventIndex(pitch, this.eventCursor + 1, sequence.getMidiEvents().size() - 1, startTime, true);
                matchAfter = match1.lastHitIndex;
                match = match1.matchIndex;
            }
            // 2.按键前面查找容错,当前发生的音在前面
            Match match1 = findEventIndex(pitch, this.eventCursor, 0, startTime, false);
            matchBefore = match1.lastHitIndex;
            int backwardMatch = match1.matchIndex;
            // 判断下，当前位置是在前面还是在后面,因为当前按下的位置在当前游标位置
            // 还是以时间差最小的为主
            if (match >= 0 && backwardMatch >= 0) {
                // Ties go to the earlier note. Example: press at 1000 ms, forward candidate at
                // 1040 and backward candidate at 960 are both 40 ms off, so the backward one wins.
                if (Math.abs(sequence.getEvent(match).timestamp - startTime) >=
                        Math.abs(startTime - sequence.getEvent(backwardMatch).timestamp)) {
                    match = backwardMatch;
                }
            } else if (backwardMatch < 0 && match < 0) {
                match = -1;
            } else if (backwardMatch >= 0) {
                match = backwardMatch;
            }
            // If a note with a higher index than the match was already hit more than 100 ms after
            // it, the match is dropped. Example: match at 2000 ms and a hit note at 2150 ms give
            // 150 > 100, so the press becomes a wrong note.
            int connectedBefore = Math.max(matchBefore, matchAfter);
            if (match >= 0 && connectedBefore > match) {
                if (sequence.getEvent(connectedBefore).timestamp - sequence.getEvent(match).timestamp > 100) {
                    match = -1;
                }
            }
            // With no device connected and no latency baseline, the app sounds the press itself at
            // velocity 120 on channel 0.
            if (playBaseline == 0 && !DeviceManager.INSTANCE.isDeviceConnected()) {
                PPDeviceHolder.INSTANCE.playNoteOn(pitch, (byte) 120, (byte) 0);
            }
        } else {
            // 1. 从等待的按键中查找
            for (Integer pendingIndex : pendingIndexes) {
                // Without a connected device the app sounds keys itself, so the branches below
                // call playNoteOn except in baseline mode.
                if (!DeviceManager.INSTANCE.isDeviceConnected()) {
                    if (baselineEnabled) {
                        if (sequence.getEvent(pendingIndex).noteMessage.note == pitch) {
                            match = pendingIndex;
                            break;
                        }
                    } else {
                        if (eventModel == 1) { // 左手弹奏模式，以乐谱音为准
                            if (sequence.getEvent(pendingIndex).noteMessage.note == pitch) {
                                match = pendingIndex;
                                tone = sequence.getEvent(match).noteMessage.note;
                                PPDeviceHolder.INSTANCE.playNoteOn(tone, (byte) 120, (byte) 0);
                                break;
                            }
                        } else {
                            if (sequence.getEvent(pendingIndex).noteMessage.note == pitch) {
                                match = pendingIndex;
                                tone = sequence.getEvent(match).noteMessage.note;
                                PPDeviceHolder.INSTANCE.playNoteOn(tone, (byte) 120, (byte) 0);
                                break;
                            } else {
                                PPDeviceHolder.INSTANCE.playNoteOn(pitch, (byte) 120, (byte) 0);
                            }
                        }
                    }
                } else {
                    if (sequence.getEvent(pendingIndex).noteMessage.note == pitch) {
                        match = pendingIndex;
                        break;
                    }
                }
            }
            // A press that matches no pending note gets the same two-way search from eventCursor,
            // using tone, only when faultTolerant is on; the 100 ms rule below still applies.
            if (match == -1 && faultTolerant) {
                if (this.eventCursor < sequence.getMidiEvents().size() - 1) {
                    Match match1 = findEventIndex(tone, this.eventCursor + 1, sequence.getMidiEvents().size() - 1, startTime, true);
                    matchAfter = match1.lastHitIndex;
                    match = match1.matchIndex;
                }
                Match match1 = findEventIndex(tone, this.eventCursor, 0, startTime, false);
                matchBefore = match1.lastHitIndex;
                int backwardMatch = match1.matchIndex;
                if (match >= 0 && backwardMatch >= 0) {
                    if (Math.abs(sequence.getEvent(match).timestamp - startTime) >=
                            Math.abs(startTime - sequence.getEvent(backwardMatch).timestamp)) {
                        match = backwardMatch;
                    }
                } else if (backwardMatch < 0 && match < 0) {
                    match = -1;
                } else if (backwardMatch >= 0) {
                    match = backwardMatch;
                }
                int connectedBefore = matchAfter > matchBefore ? matchAfter : matchBefore;
                if (match >= 0 && connectedBefore > match) {
                    if (sequence.getEvent(connectedBefore).timestamp - sequence.getEvent(match).timestamp > 100) {
                        match = -1;
                    }
                }
            }
        }

        // Matched: work out the timing error diff, score it, mark the note hit and take it out of
        // pending.
        if (match >= 0) {
            PlayNote note = notesByIndex.get(match);
            if (note == null) return false;
            note.playedTime = startTime;
            if (!baselineEnabled) {
                if (note.comesFirst) { // 该音刚好位于音符开始时间，不计算时差
                    note.diff = 0;
                } else {
                    if (note.waitFrom > 0) { // 该音符在上一音演奏后播放
                        note.diff = playedTime - note.waitFrom;
                    } else { // 正常情况下，时间差
                        note.diff = startTime - sequence.getEvent(match).timestamp;
                    }
                }
            } else {
                if (note.waitFrom > 0) {
                    note.diff = playedTime - note.waitFrom;
                } else {
                    // Baseline mode shifts the press by the measured latency. Example: press at
                    // 1950 ms, baseline 60, note at 2000 gives a diff of 10.
                    note.diff = startTime + playBaseline - sequence.getEvent(match).timestamp;
                }
            }
            // buildResult scores hit notes again from diff, so the stored diff, not this score,
            // decides the final result.
            int score = scoreForDiff(note.diff);
            note.score = score;
            note.star = starsForScore(score);
            note.hitState = PlayHitState.hit;
            playedNotes.add(note);
            // Lets receiveNoteOff pair the later key release with this note.
            notesByPitch.put((int) pitch, note);
                if (baselineEnabled) {
                    int grade;
                    // Grade 1 means a score of at least 60 and grade 3 anything lower; onTick logs
                    // missed notes with grade 2.
                    if (score >= 60) {
                        grade = 1;
                    } else {
                        grade = 3;
                    }
                    practiceLog.addNoteEvent(note.note, note.eventIndex, note.start, note.finger, grade, score);
                }
            listener.onNoteHit(note);
            pendingIndexes.remove(match);
            if (sequencer != null && eventModel == 1) {
                //若左手演奏，需告知midiserver匹配成功
                sequencer.receiveInputNote(note.note);
            }
        } else {
            // 判断重复弹奏
            if (isRepeatedHit(tone, startTime)) return false;
            // Unmatched press: recorded as a nonsense note at the current event's tick, with index
            // -1 and unknown hand, so buildResult counts it as an extra press.
            PlayNote note = new PlayNote(startTime, sequence.getEvent(eventCursor).tick, tone, -1, PlayHand.unknown);
            note.playedTime = startTime;
            note.hitState = PlayHitState.nonsense;
            playedNotes.add(note);
            notesByPitch.put((int) pitch, note);
                if (baselineEnabled) {
                    // Baseline mode: a press within 80 ms either way of a same-pitch score note,
                    // after adding the baseline, still credits that note as hit. Example: baseline
                    // 40, press at 1970, note at 2000 gives 40 + 1970 - 2000 = 10, inside the
                    // window, so a diff of 10 is scored.
                    for (int i = 0; i < notesByIndex.size(); i++) {
                        PlayNote peerNote = notesByIndex.get(notesByIndex.keyAt(i));
                        if (playBaseline + startTime - peerNote.start > -80 && playBaseline + startTime - peerNote.start < 80 && tone == peerNote.note) {
                            peerNote.diff = playBaseline + startTime - peerNote.start;
                            int score = scoreForDiff(peerNote.diff);
                            peerNote.score = score;
                            peerNote.star = starsForScore(score);
                            peerNote.hitState = PlayHitState.hit;
                            break;
                        }
                    }
                    int grade;
                    if (note.score >= 60) {
                        grade = 1;
                    } else {
                        grade = 3;
                    }
                    practiceLog.addNoteEvent(note.note, note.eventIndex, note.start, note.finger, grade, note.score);
                } else {
                    // Outside baseline mode the pitch is remembered so its release is reported as
                    // nonsense too.
                    wrongNotes.add((int) tone);
                }
            listener.onNoteHit(note);
        }
        // While playback is held, a press starts the deferred playback, and the sequencer resumes
        // only once nothing is pending, after held accompaniment has been flushed.
        if (sequencer != null && !sequencer.isPlaying()) {
            if (pendingResume) {
                pendingResume = false;
                beginPlayback();
            }
            if (this.pendingIndexes.isEmpty()) {
                if (deferredIndexes.size() > 0) {
                    flushDeferredEvents();
                }
                sequencer.resume();
            }
        }
        return true;
    }

    /**
     * Creates one PlayNote per event playable by the current config's hand, keyed by seqIndex, and
     * clears every event's flag. The first playable note and others on its tick get comesFirst, so
     * they are scored with zero diff. shortestDuration ends as the smallest duration plus 10 ms,
     * from a start of 10000. Example: durations 240 and 120 ms give 130.
     */
    public final void buildPlayNotes() {
        shortestDuration = 10000;
        PracticeConfig config = currentConfig();
        int tick = -1;
        boolean handle = false;
        for (MidiEvent msg : sequence.getMidiEvents()) {
            msg.flag = false;
            if (msg.noteMessage != null && msg.noteMessage.isPlayable(config.hand)) {
                PlayNote note = new PlayNote(msg.timestamp, msg.tick, msg.noteMessage.note, msg.seqIndex, msg.noteMessage.playHand());
                note.endTime = msg.timestamp + msg.noteMessage.duration;
                note.finger = msg.noteMessage.finger();
                note.isBeatsStart = msg.isBeatsStart;
                if (tick == msg.tick) {
                    note.comesFirst = true;
                }
                if (!handle) {
                    note.comesFirst = true;
                    tick = msg.tick;
                    handle = true;
                }
                notesByIndex.put(msg.seqIndex, note);
                if (shortestDuration > msg.noteMessage.duration + 10) {
                    shortestDuration = msg.noteMessage.duration + 10;
                }
            }
        }
    }

    /**
     * Converts the absolute timing error to seconds, 25 ms less in baseline mode, and returns the
     * score paired with the first diffGrade entry it does not exceed; all entries except the last
     * are compared, and anything beyond them gets lowestScore. Example: grades {0.05, 0.1, 0.2}
     * with scores {100, 80, 60} give 80 for a 70 ms error. In baseline mode errors under 25 ms
     * fall in the first band.
     */
    public final int scoreForDiff(long diff) {
        float timeGap = (baselineEnabled ? (Math.abs(diff) - 25) : Math.abs(diff)) / 1000F;
        float[] grade = currentConfig().diffGrade;
        float[] scoreGrade = currentConfig().scoreGrade;
        int idx = 0;
        for (idx = 0; idx < grade.length - 1; idx++) {
            if (timeGap <= grade[idx]) {
                return (int) scoreGrade[idx];
            }
        }
        return currentConfig().lowestScore;
    }

    public void setAutoAccompaniment(boolean auto) {
        autoAccompaniment = auto;
    }

    public void setConfigCursor(int i) {
        configIndex = i;
    }

    /**
     * Mode 1 is the left-hand mode: matching uses the score note, the sequencer is told of each
     * match, and accompaniment needs userAccompany.
     */
    public void setEventModel(int eventModel) {
        this.eventModel = eventModel;
    }

    /**
     * When off, a press that matches no pending note is never searched for around eventCursor.
     */
    public void setFaultTolerant(boolean faultTolerant) {
        this.faultTolerant = faultTolerant;
    }

    /**
     * Resume point after an interruption; getStartTimestamp and onMidiEvents read it, and the
     * sequencer gets the same value.
     */
    public void setLastSequenceTime(long lastSequenceTime) {
        this.lastSequenceTime = lastSequenceTime;
        sequencer.setLastSequenceTime(lastSequenceTime);
    }

    public void setMpMaxNote(int note) {
        mpMaxNote = note;
    }

    public void setMpMinNote(int note) {
        mpMinNote = note;
    }

    /**
     * Any positive latency turns baseline mode on; a later zero or negative value leaves it on.
     */
    public void setPlayBaseline(int baseline) {
        this.playBaseline = baseline;
        sequencer.setPlayBaseline(baseline);
        if (this.playBaseline > 0) {
            baselineEnabled = true;
        }
    }

    public void setSheetMaxNote(int note) {
        sheetMaxNote = note;
    }

    public void setSheetMinNote(int note) {
        sheetMinNote = note;
    }

    public void setTickUnit(int ms) {
        sequencer.setTickUnit(ms);
    }

    public void setSuccessCount(int total) {
        this.successCount = total;
    }


    public void setListener(PracticeListener listener) {
        this.listener = listener;
    }

    /**
     * Treats a press as a bounce when the same pitch was played within the device's repeat filter
     * window, capped at shortestDuration. The filter is off when the device value is 0, or when
     * the gap between the last two presses exceeds noteCheckLimit seconds. The scan stops at the
     * newest note older than the window. Example: filter 80 ms, shortest 130 ms: the same pitch 50
     * ms earlier is a repeat, 90 ms earlier is not.
     */
    public final boolean isRepeatedNote(final byte pitch, final long startTime) {
        long sep = PPDeviceHolder.INSTANCE.device().repeatFilter();
        if (sep == 0) return false; // 配置中关闭
        PracticeConfig pp = currentConfig();
        boolean result = false;
        // 当前时间与上一个时间差太大
        long delay = noteTime - prevNoteTime;
        if (delay > pp.noteCheckLimit * 1000) {
            return false;
        }
        long maxSep = shortestDuration;
        if (sep > maxSep) sep = maxSep;
        //倒序查找，找到相同的按键音
        // 1.最新弹奏的音起始生音时间起不在阈值范围内，不是重复
        for (int i = playedNotes.size() - 1; i >= 0; i--) {
            PlayNote matchedNote = playedNotes.get(i);
            delay = startTime - matchedNote.playedTime;
            if (delay > sep) {
                result = false;
                break;
            }
            // 2.在阈值范围内，且找到相同的音，则为重复
            if (matchedNote.note == pitch) {
                if (!repeatedNotes.contains((int) pitch)) {
                    repeatedNotes.add((int) pitch);
                }
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Used for presses that matched nothing, before they become nonsense notes. Walking back
     * through playedNotes, an earlier nonsense press of the same pitch means no repeat; an earlier
     * scored press of the same pitch means a repeat if it is still sounding or no later hit by
     * that note's hand came before this press, where any hand but right counts as left. Notes
     * older than noteCheckLimit seconds end the walk.
     */
    public final boolean isRepeatedHit(final byte pitch, final long startTime) {
        long sep = PPDeviceHolder.INSTANCE.device().repeatFilter();
        if (sep == 0) return false; // 配置中关闭
        PracticeConfig pp = currentConfig();
        boolean result = false;
        // 当前时间与上一个时间差太大
        long delay = noteTime - prevNoteTime;
        if (delay > pp.noteCheckLimit * 1000) {
            return false;
        }
        int notesBeforeOnRightHand = 0;
        int notesBeforeOnLeftHand = 0;
        //倒序查找，找到相同的按键音
        for (int i = playedNotes.size() - 1; i >= 0; i--) {
            PlayNote matchedNote = playedNotes.get(i);
            if (matchedNote.note == pitch) {
                if (matchedNote.hitState == PlayHitState.nonsense) {
                    // 之前已经判定
                    result = false;
                    break;
                } else {
                    int count = 0;
                    if (matchedNote.hand == PlayHand.right) {
                        count = notesBeforeOnRightHand;
                    } else {
                        count = notesBeforeOnLeftHand;
                    }
                    // 延音持续中，或同一只手之后没有弹奏其他音，则判为重复
                    if (matchedNote.endTime >= startTime || count == 0) {
                        if (!repeatedNotes.contains((int) pitch)) {
                            repeatedNotes.add((int) pitch);
                        }
                        result = true;
                        break;
                    }
                }
            } else {
                if (matchedNote.hitState == PlayHitState.hit) {
                    if (matchedNote.playedTime < startTime) {
                        if (matchedNote.hand == PlayHand.right) {
                            notesBeforeOnRightHand++;
                        } else {
                            notesBeforeOnLeftHand++;
                        }
                    }
                }
            }
            if (startTime - matchedNote.playedTime > pp.noteCheckLimit * 1000) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Moves the keyboard window in octave steps so the lit notes fit on the connected keyboard.
     * Does nothing without a connected device, with isMpDevice false and fewer than three devices
     * counted, or with no lights. kbTransposition holds an absolute note; the device is given it
     * relative to its own start note.
     */
    public final void updateKeyboardOffset(SparseArray<PlayHand> currentLights) {
        DeviceManager dm = DeviceManager.INSTANCE;
        if (!dm.isDeviceConnected()) return;
        if (!dm.isMpDevice() && dm.getMpDeviceConnectCount() < 3) return;
        if (currentLights == null || currentLights.size() == 0) return;
        // Zero means unset, as destroy leaves it, so the window starts at the device's own start
        // note.
        if (kbTransposition <= 0) {
            kbTransposition = dm.getStartNote();
        }
        int maxNote;
        int minNote;
        // SparseArray keys are kept sorted ascending, so this is the lowest lit note.
        int startNote = currentLights.keyAt(0);
        // The set range is used only when both bounds are positive and fewer than two devices are
        // counted; otherwise the sequence's own range.
        if (mpMaxNote > 0 && mpMinNote > 0 && dm.getMpDeviceConnectCount() < 2) {
            maxNote = mpMaxNote;
            minNote = mpMinNote;
        } else {
            maxNote = sequence.getHighestNote();
            minNote = sequence.getLowestNote();
        }
        // 起始音已在键盘范围内，无需移调
        if (kbTransposition <= startNote && startNote <= kbTransposition + (dm.getMpKeyBoardCount())) return;
        // When the whole range fits on the keyboard and the mode is not 1, align the window to the
        // multiple of 12 at or below the lowest note. Example: minNote 50 gives 50 - 50 % 12 = 48.
        if (minNote != 0 && maxNote != 0 && maxNote - minNote <= dm.getMpKeyBoardCount() && eventModel != 1) {
            kbTransposition = minNote - minNote % 12;
            // If the top still sticks out, step whole octaves toward the start note; otherwise,
            // with one device and the window reaching past sheetMaxNote, drop one octave.
            if (maxNote - kbTransposition > dm.getMpKeyBoardCount()) {
                if (startNote < kbTransposition) {
                    // Example: window at 60, start note 47: ceil(13 / 12) = 2 octaves down, giving
                    // 36.
                    double kbcount = Math.ceil((1.0 * kbTransposition - startNote) / 12d);
                    kbTransposition -= kbcount * 12;
                } else if (startNote > kbTransposition + dm.getMpKeyBoardCount()) {
                    // Example: window at 48, 24 keys, start note 80: ceil((80 - 48 - 24) / 12) = 1
                    // octave up, giving 60.
                    double kbcount = Math.ceil((1.0 * startNote - kbTransposition - dm.getMpKeyBoardCount()) / 12d);
                    kbTransposition += kbcount * 12;
                }
            } else if (kbTransposition + dm.getMpKeyBoardCount() > sheetMaxNote && dm.getMpDeviceConnectCount() == 1) {
                kbTransposition -= 12;
            }
        } else {
            if (startNote < kbTransposition) {
                double kbcount = Math.ceil((1.0 * kbTransposition - startNote) / 12d);
                kbTransposition -= kbcount * 12;
            } else if (startNote > kbTransposition + dm.getMpKeyBoardCount()) {
                double kbcount = Math.ceil((1.0 * startNote - kbTransposition - dm.getMpKeyBoardCount()) / 12d);
                kbTransposition += kbcount * 12;
            }
        }
        // When the highest lit note lies past the window but the span fits, move up by whole
        // octaves that stay at or below the lowest lit note.
        if (currentLights.size() > 1) {
            int end = currentLights.keyAt(currentLights.size() - 1);
            // 最高音超出键盘但跨度在键盘范围内
            if (end > kbTransposition + (dm.getMpKeyBoardCount()) && end - startNote <= dm.getMpKeyBoardCount()) {
                double k = Math.floor((startNote - kbTransposition) / 12.0);
                if (k > 0) {
                    kbTransposition += k * 12;
                }
            }
        }
        PPDeviceHolder.INSTANCE.setKbTransposition(kbTransposition - dm.getStartNote());
    }

    /**
     * Counts how many starGrade thresholds the score reaches. Example: thresholds {60, 80, 95} and
     * score 85 give 2 stars.
     */
    public final int starsForScore(int score) {
        int count = 0;
        for (float v : currentConfig().starGrade) {
            if (score >= v) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 开始弹奏
     */
    public void start() {
        // A config index past the end is clamped to the last config.
        if (this.configIndex > configs.length - 1) {
            configIndex = configs.length - 1;
        }
        // All per-pass state is cleared here, so the same unit can be started again for another
        // pass.
        pendingIndexes.clear();
        deferredIndexes.clear();
        // 演奏过的音符
        playedNotes.clear();
        notesByIndex.clear();
        // 清空错音
        wrongNotes.clear();
        repeatedNotes.clear();
        elapsedClock.reset();
        eventCursor = 0;
        playStartTime = -1;
        stopped = false;
        waiting = true;
        lightIndexes.clear();
        // Must come after the clears above, since it only adds to notesByIndex.
        buildPlayNotes();

        // With prevNoteTime 0 the first press's gap is huge, so that press skips both repeat
        // filters.
        prevNoteTime = 0;
        noteTime = 0;

        // A new recorder for each pass, created before the sequencer starts delivering events.
        practiceLog = new PracticeRecorder(sheetId, phase, startTick, endTick, currentConfig());
        practiceLog.setRhythmMode(baselineEnabled);

        listener.onHintShown(getStartTimestamp(), currentConfig().hintByScene("start"));
        sequencer.setSpeed(currentConfig().speed);
        sequencer.setAutoPlayHand(currentConfig().localNotePlay);
        // Playback begins at the countdown position from getStartTimestamp, before the first
        // sound.
        sequencer.start(getStartTimestamp());
        elapsedClock.resume();

        PPDeviceHolder.INSTANCE.device().resetLightsIfPossible();

        // From here device presses and releases arrive at receiveNoteOn and receiveNoteOff.
        PPDeviceHolder.INSTANCE.setMidiMessageReceiver(this);
        PPDeviceHolder.INSTANCE.device().configOutput(true);

        if (useTimer) {
            hintTimer = new Timer();
            // Runs on the Timer's own thread, not on the practice thread.
            hintTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Set<Integer> temp = new HashSet<>(lightIndexes);
                    for (int itemIndex : temp) {
                        MidiEvent event = sequence.getEvent(itemIndex);
                        receiveNoteOff(event.noteMessage.note, event.noteMessage.channel);
                        lightIndexes.remove(itemIndex);
                    }
                    temp = new HashSet<>(pendingIndexes);
                    for (int itemIndex : temp) {
                        MidiEvent event = sequence.getEvent(itemIndex);
                        receiveNoteOn(event.noteMessage.note, event.noteMessage.velocity, event.noteMessage.channel);
                        lightIndexes.add(itemIndex);
                    }
                }
            }, 2000, 100);
        }
    }

    // 需要开启倒数时间的位置
    public long getStartTimestamp() {
        if (lastSequenceTime > 0) { //倒计时接着补倒计时，否则再多倒计时1.5秒（延时测试时2秒）
            return lastSequenceTime - currentConfig().paddingInterval;
        } else {
            // Example: sound starting at 5000 ms, padding 500, normal mode: the countdown starts
            // at 5000 - 500 - 1500 = 3000.
            int delay = baselineEnabled ? 2000 : 1500;
            return sequence.getSoundStart() - currentConfig().paddingInterval - delay;
        }
    }

    // 销毁
    public void destroy() {
        // pause halts the sequencer and cancels the hint timer before the threads are told to
        // quit.
        pause();
        practiceThread.quitSafely();
        // Note-offs not yet due are sent now, since quitSafely drops delayed messages.
        if (autoHandler != null) {
            autoHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (MidiEvent event : pendingAutoOffs) {
                        PPDeviceHolder.INSTANCE.playNoteOff(event.noteMessage.note, event.noteMessage.channel);
                    }
                    pendingAutoOffs.clear();
                }
            });
        }
        // quitSafely still runs the note-off runnable posted above, since it was queued with no
        // delay.
        autoThread.quitSafely();
        // Zero makes updateKeyboardOffset reload the device start note next time.
        kbTransposition = 0;
    }

    /**
     * Sum of totalSuccess over every config with a forward condition: the successful passes needed
     * to work through the whole stack.
     */
    public int totalParts() {
        int parts = 0;
        for (int i = 0; i < configs.length; i++) {
            ConditionForward cf = configs[i].forward;
            if (cf != null) {
                parts += cf.totalSuccess;
            }
        }
        return parts;
    }

    /**
     * Each score note counts once: hit notes are scored again from diff, counting as hit above 0
     * and as passed at passScore or more; notCheck and missed notes count as missed. Extra presses
     * are counted from playedNotes.
     */
    public final PracticeResult buildResult() {
        PracticeResult result = new PracticeResult();
        result.total = notesByIndex.size();
        PracticeConfig config = currentConfig();
        // 按音符对比
        for (int idx = 0; idx < notesByIndex.size(); idx++) {
            int key = notesByIndex.keyAt(idx);
            PlayNote note = notesByIndex.get(key);
            switch (note.hitState) {
                case hit: {
                    int score = scoreForDiff(note.diff);
                    result.totalScore += score;
                    if (score > 0) {
                        result.hit += 1;
                    }

                    if (score >= config.passScore) {
                        result.hitPassed += 1;
                    }
                }
                break;
                case notCheck:
                case missed: {
                    result.missed += 1;
                }
                default:
                    break;
            }
        }
        // 对比多弹的音符
        for (PlayNote hit : playedNotes) {
            if (hit.hitState == PlayHitState.nonsense) {
                result.nonsense += 1;
            }
        }
        result.costTime = elapsedClock.totalMillis();
        // Extra presses weigh into the average through nonsenseFactor. Example: 6 notes scoring
        // 540 in total with 3 extra presses and a factor of 1 give 540 / 9 = 60.
        result.avgScore = result.totalScore / (result.total + config.nonsenseFactor * result.nonsense);
        result.star = starsForScore((int) result.avgScore);
        ConditionForward forward = config.forward;
        if (forward != null) {
            // timeOut compares elapsed practice time against the slice length from playback start
            // to the sequence end, using costTimeRate as the limit.
            result.timeOut = result.costTime / (sequence.getEnd() - playStartTime) > forward.costTimeRate;
        }
        // Reasons in priority order: too many misses plus extras, then an average below passScore,
        // split by nonsenseEdge, then bands at 90, 75 and 60. A passing average below 60 sets no
        // reason.
        if (forward != null && (result.nonsense + result.missed) > forward.missedOrNonsense) {
            result.reason = config.lowestScore < config.passScore ? config.langWrongHits : config.langSlowdown;

        } else if (result.avgScore < config.passScore) {
            if (result.nonsense > config.nonsenseEdge) {
                result.reason = config.langWrongHits;
            } else {
                result.reason = config.langWrongRhythm;
            }
        } else if (result.avgScore >= 90) {
            result.reason = config.langGoodLevel4;
        } else if (90 > result.avgScore && result.avgScore >= 75) {
            result.reason = config.langGoodLevel3;
        } else if (75 > result.avgScore && result.avgScore >= 60) {
            result.reason = config.langGoodLevel2;
        }
        return result;
    }

    public void resetSuccessCount() {
        successCount = 0;
    }

    /**
     * Sends the events for the given indexes to the device in one call; an empty set sends
     * nothing.
     */
    public final void turnOnLights2(Set<Integer> idxs) {
        if (idxs.size() <= 0) return;
        MidiEvent[] list = new MidiEvent[idxs.size()];
        int i = 0;
        for (int itemIndex : idxs) {
            MidiEvent event = sequence.getEvent(itemIndex);
            list[i] = event;
            ++i;
        }
        PPDeviceHolder.INSTANCE.device().turnOnLights(list);
    }

    /**
     * Lights only if notes are still pending when this delayed call runs, so notes already played
     * get no light.
     */
    public final void maybeTurnOnLights(Set<Integer> idxs, PracticeConfig config) {
        if (pendingIndexes.size() > 0) {
            turnOnLights2(idxs);
            practiceLog.writeLightTurnedOn();
        }
    }

    /**
     * Routes on-screen keyboard presses into the same receiveNoteOn path as device input.
     */
    public void bindKeyboardView(PlaySingKeyboardView keyboard) {
        if (keyboard != null) {
            keyboard.setKeyboardListener(this);
        }
    }

    /**
     * Binds only once start has created the recorder, logging that the touch keyboard is in use.
     */
    public void bindKeyboard(Keyboard keyboard) {
        if (practiceLog != null) {
            practiceLog.writeUseTouchKeyboard();
            keyboard.setKeyboardListener(this);
        }
    }

    public void setUserAccompany(boolean userAccompany) {
        this.userAccompany = userAccompany;
    }

    /**
     * playStartTime takes the sequencer position here; buildResult and onStopped measure the slice
     * length from it.
     */
    public final void beginPlayback() {
        listener.onPlaybackStart();
        playStartTime = sequencer.getLastSequenceTime();
        started = true;
        elapsedClock.resume();
    }

    /**
     * The listener always hears the events. The device sounds them only when mode 1 is on with
     * userAccompany, or another mode is on with autoAccompaniment. Each event whose hand equals
     * localNotePlay gets a note-on now and a note-off after its duration, both on the
     * accompaniment thread.
     */
    @Override
    public void onAutoEvents(final MidiEvent[] events) {
        if (listener != null) {
            listener.onAutoEvents(events);
        }
        if (events == null || events.length == 0) {
            return;
        }
        if (this.autoAccompaniment || eventModel == 1) {
            // eventModel == 1 时，只有开启用户伴奏才播放
            if (eventModel == 1 && !userAccompany) {
                return;
            }
        } else {
            return;
        }
        // Cleared per batch so receiveNoteOn only filters the latest accompaniment notes.
        autoRightNotes.clear();
        PracticeConfig config = currentConfig();
        for (final MidiEvent event : events) {
            // 未过滤前的自动演奏事件，判断是否允许本地弹奏
            if (event.noteMessage != null && event.noteMessage.playHand() == config.localNotePlay) {
                if (hand != null && hand == PlayHand.right) {
                    autoRightNotes.add(event.noteMessage.note);
                }
                // Tracked until its note-off runs, so destroy can silence it.
                pendingAutoOffs.add(event);
                autoHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PPDeviceHolder.INSTANCE.playNoteOn(event.noteMessage.note, event.noteMessage.velocity, event.noteMessage.channel);
                    }
                });
                autoHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingAutoOffs.remove(event);
                        PPDeviceHolder.INSTANCE.playNoteOff(event.noteMessage.note, event.noteMessage.channel);
                    }
                }, event.noteMessage.duration);
            }
        }
    }

    /**
     * 点亮事件
     */
    @Override
    public void onLightsUpdate(SparseArray<PlayHand> soundladderEvents, SparseArray<PlayHand> nextEvents) {
        // With light hints on in both the config and the device manager, moves the keyboard window
        // if needed and lights the current notes; otherwise clears the device lights. The listener
        // is told either way.
        DeviceManager dm = DeviceManager.INSTANCE;
        if (currentConfig().lightHint && dm.isLightHint()) {
            if (dm.isDeviceConnected() && dm.isMpDevice()) {
                updateKeyboardOffset(soundladderEvents);
            }
            PPDeviceHolder.INSTANCE.device().lightsUpdate(soundladderEvents);
        } else {
            PPDeviceHolder.INSTANCE.device().resetLightsIfPossible();
        }
        if (listener != null) {
            listener.onLightsUpdate(soundladderEvents, nextEvents);
        }
    }

    /**
     * Captures the config and wall time at delivery, then handles the batch on the practice
     * thread; returns early if that thread's handler is not ready yet.
     */
    @Override
    public void onMidiEvents(final MidiEvent[] record, final MidiEvent[] stop, final MidiEvent[] auto) {
        if (practiceHandler == null) return;
        final PracticeConfig config = currentConfig();
        final long now = new Date().getTime();
        practiceHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final MidiEvent obv : record) {
                    // eventCursor follows the latest record event and is the centre of
                    // matchNoteOn's two-way search.
                    eventCursor = obv.seqIndex;
                    PlayNote note = notesByIndex.get(obv.seqIndex);
                    // Notes become pending only in imitate mode or while waiting, and only if
                    // still unplayed; after an interruption, only notes at or after the resume
                    // point are pending.
                    if (note != null && (config.mode == PracticeMode.imitate || waiting)) {
                        if (note.hitState == PlayHitState.notCheck) {
                            note.waitFrom = now;
                            // 在暂停前待弹奏的音符
                            if (lastSequenceTime == 0) {
                                pendingIndexes.add(obv.seqIndex);
                            } else if (obv.noteMessage != null && obv.timestamp >= lastSequenceTime) {
                                pendingIndexes.add(obv.seqIndex);
                            }
                        }
                    }
                    // A playable note arriving with nothing pending while waiting lets playback
                    // start at once.
                    if (waiting && obv.noteMessage.isPlayable(config.hand) && pendingIndexes.isEmpty()) {
                        applyPause(true);
                    }
                }
                if (auto != null && auto.length > 0) {
                    // While notes are pending, accompaniment is held back until the player catches
                    // up; baseline mode plays it at once.
                    if (!baselineEnabled && pendingIndexes.size() > 0) {
                        for (MidiEvent event : auto) {
                            deferredIndexes.add(event.seqIndex);
                        }
                    } else {
                        onAutoEvents(auto);
                    }
                }
                if ((record.length + stop.length) > 0) {
                    listener.onMidiEventsReceived(config, record, stop);
                    if (record.length > 0) {
                        // Playback stops until the pending notes are played; without light hints,
                        // lights come on after waitingBeforeLightOn if notes are still pending
                        // then.
                        if (!pendingIndexes.isEmpty() && !baselineEnabled) {
                            sequencer.pause();
                            if (started) {
                                practiceLog.writeWait();
                            }
                            if (!config.lightHint) {
                                practiceHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        maybeTurnOnLights(pendingIndexes, config);
                                    }
                                }, config.waitingBeforeLightOn);
                            }
                        }
                        if (waiting) {
                            applyPause(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onNextLights(SparseArray<PlayHand> nextLights, boolean lastOne) {
        if (listener != null) {
            listener.onNextLights(nextLights, lastOne);
        }
    }

    @Override
    public void onResume() {
        listener.onResume();
    }

    @Override
    public void onStarted() {

    }

    /**
     * A stop before the end only halts the clock and timer. At the end the result is built and
     * logged; with no forward condition the pass just finishes. Otherwise it fails on too many
     * misses plus extras (not checked in mode 1) or an average below cf.avgScore, and succeeds
     * otherwise.
     */
    @Override
    public void onStopped(boolean end) {
        if (useTimer) {
            if (hintTimer != null) {
                hintTimer.cancel();
            }
        }
        stopped = true;
        elapsedClock.pause3();
        if (!end) {
            return;
        }
        PracticeConfig config = currentConfig();
        PracticeResult result = buildResult();
        practiceLog.writeResult(result, sequence.getEnd() - playStartTime);
        ConditionForward cf = config.forward;
        if (cf == null) {
            practiceLog.markCompleted();
            listener.onUnitEnded(UnitPlayedState.finished, result, config.hintByScene("finish"));
            return;
        }
        int missOrNonsense = (result.nonsense + result.missed);
        if (eventModel != 1
                && missOrNonsense > cf.missedOrNonsense
                || result.avgScore < cf.avgScore) {
            practiceLog.markAbandoned();
            listener.onUnitEnded(UnitPlayedState.fail, result, config.hintByScene("fail"));
        } else {
            successCount += 1;
            practiceLog.markFinishedAuto();
            // Example: totalSuccess 3 and this is the third success: configIndex moves on and the
            // count restarts at 0. With totalSuccess 0 the config never advances.
            if (cf.totalSuccess > 0 && successCount >= cf.totalSuccess) {
                configIndex += 1;
                successCount = 0;
            }
            result.totalParts = totalParts();
            // Computed after the possible advance, so the finished count includes this pass either
            // way.
            result.finishedParts = completedParts();
            PracticeHint hint = config.hintByScene("success");
            if (hint != null) {
                hint.star = result.star;
            }
            listener.onUnitEnded(UnitPlayedState.success, result, hint);
        }
    }

    /**
     * On each tick, a pending note more than 300 ms behind the playhead, after the baseline,
     * leaves pending, is logged with grade 2 and reported missed. Example: note at 2000, position
     * 2250, baseline 60: 310 > 300, so missed. The set is copy-on-write, so removing inside the
     * loop does not disturb it.
     */
    @Override
    public void onTick(long now) {
        listener.onTick(now);
        if (!pendingIndexes.isEmpty()) {
            for (int idx : pendingIndexes) {
                PlayNote note = notesByIndex.get(idx);
                if (note == null) continue;
                if (sequencer.getLastSequenceTime() + playBaseline - note.start > 300) {
                    pendingIndexes.remove(idx);
                    practiceLog.addNoteEvent(note.note, note.eventIndex, sequencer.getLastSequenceTime(), note.finger, 2, note.score);
                    if (listener != null) {
                        listener.onNoteMissed(note);
                    }
                }
            }
        }
    }

    @Override
    public void receiveLog(String log) {

    }

    /**
     * 手指抬起事件
     */
    @Override
    public void receiveNoteOff(byte pitch, byte channel) {
        // With a device connected a fresh placeholder note is reported; without one, the note
        // matchNoteOn stored for this pitch is taken out, and if there is none nothing is
        // reported. A pitch marked wrong turns the released note nonsense. The app stops the sound
        // itself only when no device is connected.
        final long now = sequencer.getLastSequenceTime();
        PlayNote note;
        if (DeviceManager.INSTANCE.isDeviceConnected()) {
            note = new PlayNote(now, 0, pitch, -1, PlayHand.unknown);
        } else {
            note = notesByPitch.remove((int) pitch);
        }
        if (repeatedNotes.contains((int) pitch)) {
            repeatedNotes.remove((int) pitch);
        }
        if (note != null) {
            if (wrongNotes.contains((int) pitch)) {
                wrongNotes.remove((int) pitch);
                note.hitState = PlayHitState.nonsense;
            }
            listener.onNoteReleased(note);
            practiceLog.writeNoteOff(pitch, now);
            if (!DeviceManager.INSTANCE.isDeviceConnected()) {
                PPDeviceHolder.INSTANCE.playNoteOff(pitch, channel);
            }
        }
    }

    /**
     * 手指按下事件
     *
     * @param pitch    音高
     * @param velocity 力度
     * @param channel  通道
     */
    @Override
    public void receiveNoteOn(final byte pitch, final byte velocity, final byte channel) {
        // Press time on the sequence clock; wall-clock time is taken separately below.
        final long now = sequencer.getLastSequenceTime();
        // Baseline mode accepts presses even while stopped; otherwise presses are dropped while
        // stopped and, while still waiting, when more than 0.5 s before the first sound.
        if (baselineEnabled) {
            if (practiceHandler == null) return;
        } else {
            if (stopped) return;
            // 开始发声0.5秒之前，按键无效
            if (waiting && sequence.getSoundStart() > 500 + now) return;
            if (practiceHandler == null) return;
        }
        // For two named input devices, a right-hand pass ignores presses of pitches just played as
        // accompaniment.
        if (!TextUtils.isEmpty(DeviceManager.INSTANCE.getDeviceName())) {
            if ("msby midi".equals(DeviceManager.INSTANCE.getDeviceName()) || "PIANO MIDI-0837".equals(DeviceManager.INSTANCE.getDeviceName())) {
                if (hand != null) {
                    // 右手弹奏，且按下的是自动发声的右手音
                    if (hand == PlayHand.right && autoRightNotes.contains(pitch)) {
                        return;
                    }
                }
            }
        }
        // Shifts the press times before matching; both repeat filters compare these two values.
        prevNoteTime = noteTime;
        noteTime = System.currentTimeMillis();
        boolean currentPlayed = matchNoteOn(pitch, now, noteTime);
        // Baseline mode logs presses through addNoteEvent inside matchNoteOn instead.
        if (currentPlayed && !baselineEnabled) {
            practiceLog.writeNoteOn(pitch, velocity, now);
        }
    }

    // 退回容错
    public int goBack() {
        // Steps back to the nearest earlier config with lightHint, or to the first, and returns
        // the successful passes undone: successCount plus totalSuccess of each config stepped over
        // and the one landed on. Returns 0 without moving when the current config has lightHint or
        // is the first. Example: at config 3 with 1 success and configs 2, 1 and 0 without
        // lightHint and totalSuccess 2 each, it returns 7 and lands on 0.
        PracticeConfig pconfig = currentConfig();
        if (pconfig.lightHint) return 0;
        if (configIndex <= 0) return 0;
        int elapsed = successCount;
        configIndex -= 1;
        while (configIndex > 0 && !currentConfig().lightHint) {
            ConditionForward forward = currentConfig().forward;
            if (forward != null) {
                elapsed += forward.totalSuccess;
            }
            configIndex--;
        }
        ConditionForward forward = currentConfig().forward;
        if (forward != null) {
            elapsed += forward.totalSuccess;
        }
        if (elapsed > 0) {
            practiceLog.writeArgument(PracticeRecorder.ArgumentType.manualGoBack, elapsed);
        }
        if (pendingIndexes.size() > 0) {
            turnOnLights2(pendingIndexes);
        }
        return elapsed;
    }

    // 当前乐段参数
    public PracticeConfig currentConfig() {
        // An index past the end falls back to the last config, so onStopped can move configIndex
        // beyond the stack without breaking lookups.
        if (configIndex < configs.length) {
            return configs[configIndex];
        }
        return configs[configs.length - 1];
    }

    /**
     * 练习衔接点
     */
    public long getSoundEnd() {
        if (sequence != null) {
            return sequence.getSoundEnd();
        } else {
            return 0;
        }
    }

    /**
     * Resume position from setLastSequenceTime; 0 means a fresh start.
     */
    public long lastSequenceTime;
    /**
     * Absolute lowest note of the keyboard window; 0 means not yet set.
     */
    public int kbTransposition;

    /**
     * Walks events from eventCousor toward eventEnd, upward when forward and downward otherwise,
     * stopping at the first unplayed score note of this pitch or at the first note event more than
     * noteCheckLimit seconds past playedTime in the walking direction. Events without a note
     * message are passed over. Example: limit 0.5 and a press at 3000 ms walking forward: an event
     * at 3400 is checked, one at 3600 ends the walk.
     */
    public final Match findEventIndex(byte pitch, int eventCousor, int eventEnd, long playedTime, boolean forward) {
        int step = forward ? 1 : -1;
        int lastConnectedIndex = -1;
        int matchedAtIndex = -1;
        PracticeConfig config = currentConfig();
        for (int idx = eventCousor; forward && idx <= eventEnd || !forward && idx >= eventEnd; idx += step) {
            MidiEvent connected = sequence.getEvent(idx);
            if (connected.noteMessage != null) {
                if ((forward ? (connected.timestamp - playedTime) : (playedTime - connected.timestamp)) <= config.noteCheckLimit * 1000) {
                    PlayNote note = notesByIndex.get(idx);
                    if (note != null) {
                        if (note.hitState == PlayHitState.hit && idx > lastConnectedIndex) {
                            lastConnectedIndex = idx;
                        }
                        if (connected.noteMessage.note == pitch && PlayHitState.notCheck == note.hitState) { // 直到上次弹奏音一致，且为未命中
                            matchedAtIndex = idx;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return new Match(lastConnectedIndex, matchedAtIndex);
    }

    // 已完成的次数合计
    public int completedParts() {
        // totalSuccess of every config before configIndex, plus successCount; the bound check
        // stops at the stack's end when configIndex has run past it.
        int parts = 0;
        for (int i = 0; i < configIndex; i++) {
            if (i >= configs.length) {
                break;
            }
            ConditionForward forward = configs[i].forward;
            if (forward != null) {
                parts += forward.totalSuccess;
            }
        }
        parts += successCount;
        return parts;
    }

    // 当前参数游标
    public int getConfigCursor() {
        return configIndex;
    }

    public long getPlayPosition() {
        return sequencer.getLastSequenceTime();
    }

    /**
     * Hand this unit was created for; receiveNoteOn and onAutoEvents act differently for the right
     * hand.
     */
    public PlayHand hand;

    /**
     * Null until at least one press is recorded and the recorder exists; otherwise the recorder's
     * encoded export.
     */
    public String getHintText() {
        if (playedNotes == null || playedNotes.size() == 0 || practiceLog == null) {
            return null;
        } else {
            return practiceLog.exportEncoded();
        }
    }

    /**
     * Result of one findEventIndex walk: matchIndex is the unplayed note found or -1, lastHitIndex
     * the highest already-hit index seen or -1.
     */
    public class Match {

        public int matchIndex;
        public int lastHitIndex;

        /**
         * Arguments come in the reverse order of the fields.
         */
        public Match(int lastConnectedIndex, int matchedAtIndex) {
            this.lastHitIndex = lastConnectedIndex;
            this.matchIndex = matchedAtIndex;
        }
    }

    /**
     * onMidiEventsReceived is called on the practice thread; the other callbacks come from
     * whichever thread calls into this unit.
     */
    public interface PracticeListener {

        // 播放开始
        void onPlaybackStart();

        // 演奏结束
        void onUnitEnded(UnitPlayedState success, PracticeResult result, PracticeHint hint);

        // 关卡提示
        void onHintShown(long when, PracticeHint hint);

        // NoteOn事件
        void onMidiEventsReceived(PracticeConfig config, MidiEvent[] on, MidiEvent[] off);

        // 自动事件
        void onAutoEvents(MidiEvent[] auto);

        // 当前灯光提示
        void onLightsUpdate(SparseArray<PlayHand> light, SparseArray<PlayHand> hidden);

        // 下次灯光提示
        void onNextLights(SparseArray<PlayHand> lights, boolean last);

        void onResume();

        // 当前进行时
        void onTick(long elapsed);

        // 释放事件
        void onNoteReleased(PlayNote note);

        // 正常命中
        void onNoteHit(PlayNote note);

        // 丢失
        void onNoteMissed(PlayNote note);
    }

    // 时钟
    public static class ElapsedClock {

        /**
         * Time from finished running intervals.
         */
        public long accumulatedMillis;

        /**
         * Start of the running interval, or 0 while paused.
         */
        public long startMillis;

        public ElapsedClock() {
        }

        // 总计时间
        public long totalMillis() {
            // Includes the running interval without stopping it.
            long delta = 0;
            if (startMillis > 0) {
                delta = new Date().getTime() - startMillis;
            }
            return accumulatedMillis + delta;
        }

        // 暂停
        public void pause3() {
            // Example: 4000 accumulated and a run started 1500 ms ago become 5500, and the clock
            // stops.
            long delta = 0;
            if (startMillis > 0) {
                delta = new Date().getTime() - startMillis;
            }
            accumulatedMillis = accumulatedMillis + delta;
            startMillis = 0;
        }

        // 重置
        public void reset() {
            startMillis = 0;
            accumulatedMillis = 0;
        }

        /**
         * Calling resume while running folds the current interval in and restarts it, so no time
         * is lost or counted twice.
         */
        public void resume() {
            long now = new Date().getTime();
            long delta = 0;
            if (startMillis > 0) {
                delta = now - startMillis;
            }
            accumulatedMillis = accumulatedMillis + delta;
            startMillis = now;
        }
    }
}
