/*
 * Groups a sequence's note events into timestamped beats and plays them back on a java.util.Timer,
 * moving a cursor by elapsed uptime scaled by speed. setUp builds the sorted beat list once. start
 * positions the beat index and starts the timer through resume. Each onTick advances the cursor
 * and hands at most one due beat to onBeat, which reports notes and key lights to the
 * EventListener. Separately, receiveInputNote works through the current lights group as keys are
 * pressed and announces the next group once all are cleared; pause, stop and the end check in
 * onTick cancel the timer.
 */
package com.solsanix.hsinghaipiano.midi;

import android.os.SystemClock;
import android.util.SparseArray;

import com.solsanix.hsinghaipiano.midi.entity.MidiEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class MidiSequencer {
    /**
     * Copy of the lights group the player must still clear; receiveInputNote removes pressed notes
     * from it, and null or empty means key input is ignored.
     */
    private SparseArray<PlayHand> currentLights;
    private ArrayList<EventsBeat> eventBeats;
    private EventListener eventListener;
    /**
     * Index of the last beat onBeat received from the timer, -1 after start; onBeat's next-lights
     * search only looks past it.
     */
    private int lastBeatPlayed;
    /**
     * Cursor in sequence ms, scaled by speed, as of the last tick; cursor() returns it.
     */
    private long lastSequenceTime;
    /**
     * Index into eventBeats of the first beat not yet played; start moves it past beats earlier
     * than the start position.
     */
    private int nextBeat;
    private MidiSequence sequence;
    private Timer timer;
    /**
     * Timer period in ms, and the default window for firing a beat early when playBaseline is 0; a
     * new value takes effect as the period on the next resume.
     */
    private int tickUnit = 2;
    /**
     * Uptime of the last tick or resume, used to measure real elapsed time; set to 0 on stop.
     */
    private long lastAt = 0;
    /**
     * Cursor value at which playback stops; if it is 0 or less when start runs, start sets it to
     * the sequence end.
     */
    private long endTimestamp = 0;
    private PlayHand playHand = PlayHand.all;
    /**
     * When set and different from playHand, the other hand's events are handed to the listener for
     * automatic playing.
     */
    private PlayHand autoPlayHand = PlayHand.unknown;
    private int playBaseline = 0; //tick匹配偏差基值
    /**
     * Playback rate in percent of normal: 100 is real time, and 150 advances the cursor 15 ms per
     * 10 ms.
     */
    private long speed = 100L;
    public int eventModel = 0;

    /**
     * Index of the beat whose lights receiveInputNote last announced; 0 means input has not moved
     * on, which lets onBeat keep replacing currentLights with each played beat's lights.
     */
    private int lastNextBeat = 0;

    public MidiSequencer(MidiSequence midiSequence, EventListener listener) {
        setUp(midiSequence, listener, PlayHand.all);
    }

    public MidiSequencer(MidiSequence midiSequence, EventListener listener, PlayHand playHand) {
        setUp(midiSequence, listener, playHand);
    }

    /**
     * Beats with on or off notes go to onMidiEvents and onLightsUpdate; a beat holding only
     * other-hand notes goes to onAutoEvents while auto play of a different hand is on, and is
     * otherwise dropped.
     */
    private void onBeat(EventsBeat eventsBeat) {
        if ((eventsBeat.onEvents.length + eventsBeat.offEvents.length) > 0) {
            this.eventListener.onMidiEvents(
                    eventsBeat.onEvents,
                    eventsBeat.offEvents,
                    (autoPlayHand == PlayHand.unknown || autoPlayHand == playHand) ? null : eventsBeat.otherEvents
            );

            EventsBeat nextSetLights = null;
            int loopCount = 0; //for循环，为了避免next到那里去，都不能找到，一直找
            // Scans forward from nextBeat + 1 for the first beat with lights, skipping indexes not
            // after lastBeatPlayed; if none has lights, nextSetLights ends as the last beat in
            // range, and it stays null only when nextBeat is the last index.
            for (int i = 0; i < eventBeats.size(); i++) {
                loopCount += 1;
                if (nextBeat + loopCount > lastBeatPlayed && nextBeat + loopCount < eventBeats.size()) {
                    nextSetLights = eventBeats.get(nextBeat + loopCount);
                    if (nextSetLights.onLights.size() > 0) break;
                }
            }

            // Until receiveInputNote has advanced the lights itself, the group to clear follows
            // the timer, so each played beat's lights replace it.
            if (this.lastNextBeat == 0) {
                this.currentLights = eventsBeat.onLights.clone();
            }
            this.eventListener.onLightsUpdate(
                    eventsBeat.onLights,
                    nextSetLights == null ? null : nextSetLights.onLights
            );
        } else if (autoPlayHand != PlayHand.unknown && autoPlayHand != playHand && eventsBeat.otherEvents.length != 0) {
            this.eventListener.onAutoEvents(eventsBeat.otherEvents);
        }
    }

    /**
     * Runs on the Timer thread every tickUnit ms, so listener callbacks from here and onBeat
     * arrive on that thread. The cursor grows by real elapsed time times speed / 100: 8 ms at
     * speed 125 adds 10. At most one beat plays per tick, so several overdue beats go out on
     * consecutive ticks.
     */
    private void onTick() {
        // Skips the tick once pause has cleared the timer.
        if (this.timer == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        //根据时间戳计算返回的游标位置，而不是根据timer返回的时间戳，其会有误差，并且会累积误差
        long sequenceTime = ((now - this.lastAt) * this.speed / 100L) + this.lastSequenceTime;
        this.lastAt = now;
        this.lastSequenceTime = sequenceTime;

        // 播放结束
        if (sequenceTime >= this.endTimestamp) {
            // The pending beat is still played before stopping if it was not yet reached, so a
            // beat right at the end is not lost.
            if (this.nextBeat > this.lastBeatPlayed && this.nextBeat < this.eventBeats.size()) {
                onBeat(this.eventBeats.get(this.nextBeat));
            }
            stop(sequenceTime);
            return;
        }
        // 为播放时实常回调
        this.eventListener.onTick(sequenceTime);

        if (this.nextBeat >= this.eventBeats.size()) return; //播放结束，由于timer的不稳定性，当前已经没有节拍
        EventsBeat nextEventsBeat = this.eventBeats.get(this.nextBeat); //当前应该播放的节拍

        //匹配可以播放的onBeat
        if (this.playBaseline > 0) {
            if (nextEventsBeat.timestamp - sequenceTime > this.playBaseline) return;
        } else {
            if (nextEventsBeat.timestamp - sequenceTime > this.tickUnit) return;
        }
        onBeat(nextEventsBeat);

        // Recording lastBeatPlayed before advancing keeps onBeat's next-lights search and the end
        // check in onTick from treating this beat as pending.
        this.lastBeatPlayed = this.nextBeat;
        this.nextBeat++;
    }

    /**
     * Each note event adds an on entry at its timestamp and an off entry at timestamp plus
     * duration, and entries sharing a timestamp share one beat. Playability for playHand decides
     * whether the on entry counts as on or other, while off entries are kept for notes of either
     * hand. A note with duration 0 puts its on and off in the same beat.
     */
    private void setUp(MidiSequence midiSequence, EventListener listener, PlayHand playHand) {
        this.sequence = midiSequence;
        this.playHand = playHand;
        this.eventListener = listener;
        List<MidiEvent> midiEvents = midiSequence.getMidiEvents();
        // Keyed by timestamp; values hold indexes into midiEvents so the arrays can be sized once
        // all events are grouped.
        Map<Long, IndexesBeat> simulBeats = new HashMap<>();
        for (int i = 0; i < midiEvents.size(); i++) {
            MidiEvent midiEvent = midiEvents.get(i);
            if (midiEvent.eventType != MidiEvent.EVENT_TYPE_NOTE) {
                continue; //beat只处理midi on事件
            }
            long onTimestamp = midiEvent.timestamp;
            if (simulBeats.containsKey(onTimestamp)) {
                IndexesBeat beat = simulBeats.get(onTimestamp);
                //只把可以演奏的event作为节拍事件，其他作为背景事件
                if (midiEvent.noteMessage.isPlayable(this.playHand)) {
                    beat.onIndexes.add(i);
                } else {
                    beat.otherIndexes.add(i);
                }
            } else {
                IndexesBeat newIndexesBeat = new IndexesBeat();
                //只把可以演奏的event作为节拍事件，其他作为背景事件
                if (midiEvent.noteMessage.isPlayable(this.playHand)) {
                    newIndexesBeat.onIndexes.add(i);
                } else {
                    newIndexesBeat.otherIndexes.add(i);
                }
                simulBeats.put(onTimestamp, newIndexesBeat);
            }
            // When no on event shares this time, the off entry starts a beat of its own, giving
            // beats with only offEvents.
            long offTimestamp = midiEvent.timestamp + midiEvent.noteMessage.duration;
            if (simulBeats.containsKey(offTimestamp)) {
                IndexesBeat beat = simulBeats.get(offTimestamp);
                beat.offIndexes.add(i);
            } else {
                IndexesBeat newIndexesBeat = new IndexesBeat();
                newIndexesBeat.offIndexes.add(i);
                simulBeats.put(offTimestamp, newIndexesBeat);
            }


        }
        this.eventBeats = new ArrayList<>();

        // HashMap order is arbitrary, so the list is sorted after this loop.
        for (Map.Entry<Long, IndexesBeat> entry : simulBeats.entrySet()) {
            EventsBeat beat = new EventsBeat();
            beat.timestamp = entry.getKey();
            IndexesBeat simulBeat = entry.getValue();
            if (simulBeat.onIndexes.size() > 0) { //on
                beat.onEvents = new MidiEvent[simulBeat.onIndexes.size()];
                for (int i = 0; i < simulBeat.onIndexes.size(); i++) {
                    beat.onEvents[i] = midiEvents.get(simulBeat.onIndexes.get(i));
                }
            }
            if (simulBeat.offIndexes.size() > 0) { //off
                beat.offEvents = new MidiEvent[simulBeat.offIndexes.size()];
                for (int i = 0; i < simulBeat.offIndexes.size(); i++) {
                    beat.offEvents[i] = midiEvents.get(simulBeat.offIndexes.get(i));
                }
            }
            if (simulBeat.otherIndexes.size() > 0) { // 非本手的events
                beat.otherEvents = new MidiEvent[simulBeat.otherIndexes.size()];
                for (int i = 0; i < simulBeat.otherIndexes.size(); i++) {
                    beat.otherEvents[i] = midiEvents.get(simulBeat.otherIndexes.get(i));
                }
            }
            // Lights map note number to the hand that plays it; two on events for one note in a
            // beat leave one entry, the later one winning.
            for (MidiEvent ev : beat.onEvents) {
                beat.onLights.put(ev.noteMessage.note, ev.noteMessage.playHand());
            }
            this.eventBeats.add(beat);
        }
        // 根据时间戳由小到大排序
        Collections.sort(this.eventBeats, (o1, o2) -> (int) (o1.timestamp - o2.timestamp));
    }

    /**
     * isEnd is true when the cursor reached endTimestamp; the cursor and beat indexes are kept.
     */
    private void stop(long sequenceTime) {
        pause();
        this.eventListener.onStopped(sequenceTime >= this.endTimestamp);
        this.lastAt = 0;
    }

    public long cursor() {
        return this.lastSequenceTime;
    }

    public long duration() {
        return this.sequence.getDuration();
    }

    public PlayHand getAutoPlayHand() {
        return autoPlayHand;
    }

    public ArrayList<EventsBeat> getEventBeats() {
        return eventBeats;
    }

    public long getLastAt() {
        return lastAt;
    }

    public int getLastBeatPlayed() {
        return lastBeatPlayed;
    }

    public long getLastSequenceTime() {
        return lastSequenceTime;
    }

    public int getNextBeat() {
        return nextBeat;
    }

    public PlayHand getPlayHand() {
        return playHand;
    }

    public boolean isPlaying() {
        return this.timer != null;
    }

    /**
     * Keeps the cursor and beat indexes, so resume continues from the same place.
     */
    public void pause() {
        if (this.timer == null) {
            return;
        }
        this.timer.cancel();
        this.timer = null;
    }

    /**
     * Removes a pressed key from the current group; notes not in it change nothing. Once the group
     * is empty, it searches past the later of lastNextBeat and nextBeat for the next beat with
     * lights, moves lastNextBeat there and announces it with isStart false. E.g. group {60, 64}:
     * pressing 60 leaves {64}, and pressing 64 brings the next group. If no later beat has lights,
     * the last beat is announced with empty lights and later input is ignored.
     */
    public void receiveInputNote(byte note) {
        //如果当前没有灯，就不要再处理
        if (this.currentLights == null || this.currentLights.size() <= 0) {
            return;
        }
        this.currentLights.remove(note);
        // 当当前灯全部熄灭后才亮下一组灯
        if (this.currentLights.size() == 0) {
            // lastNextBeat never moves backwards, so input can run ahead of the timer but not
            // behind it.
            if (this.nextBeat >= this.lastNextBeat) {
                this.lastNextBeat = this.nextBeat;
            }
            EventsBeat nextSetLights = null;
            int loopCount = 0; //for循环，为了避免next到那里去，都不能找到，一直找
            for (int i = this.lastNextBeat; i < this.eventBeats.size(); i++) {
                loopCount += 1;
                if (this.lastNextBeat + loopCount < this.eventBeats.size()) {
                    nextSetLights = this.eventBeats.get(this.lastNextBeat + loopCount);
                    if (nextSetLights.onLights.size() > 0) {
                        this.lastNextBeat = this.lastNextBeat + loopCount;
                        break;
                    }
                }
            }
            if (nextSetLights != null) {
                this.eventListener.onNextLights(nextSetLights.onLights, false);
                this.currentLights = nextSetLights.onLights.clone();
            }
        }
    }

    /**
     * Ticks start with delay 0 and period tickUnit; setting lastAt to now keeps the paused time
     * out of the cursor.
     */
    public void resume() {
        this.eventListener.onResume();
        this.lastAt = SystemClock.uptimeMillis();
        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                MidiSequencer.this.onTick();
            }
        }, 0L, this.tickUnit);
    }

    public void setAutoPlayHand(PlayHand autoPlayHand) {
        this.autoPlayHand = autoPlayHand;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setEventModel(int eventModel) {
        this.eventModel = eventModel;
    }

    public void setLastSequenceTime(long lastSequenceTime) {
        this.lastSequenceTime = lastSequenceTime;
    }

    public void setPlayBaseline(int playBaseline) {
        this.playBaseline = playBaseline;
    }

    /**
     * Converts a rate factor to percent: 1.25f becomes 125.
     */
    public void setSpeed(float speed) {
        this.speed = Math.round(speed * 100.0f);
    }

    public void setTickUnit(int tickUnit) {
        this.tickUnit = tickUnit;
    }

    /**
     * Ignored while playing; a position at or past the sequence end reports onStopped(true)
     * without starting. Beat indexes and lights progress are reset, and nextBeat skips beats
     * earlier than the position: with beats at 0, 500 and 1000 and position 600, it becomes 2.
     */
    public void start(long startPosition) {
        if (this.timer != null) {
            return;
        }
        if (startPosition >= this.sequence.getEnd()) {
            this.eventListener.onStopped(true);
            return;
        }
        this.lastSequenceTime = startPosition;
        // An endTimestamp set earlier through setEndTimestamp is kept across starts.
        if (this.endTimestamp <= 0) {
            this.endTimestamp = this.sequence.getEnd();
        }
        this.lastAt = SystemClock.uptimeMillis();
        this.lastBeatPlayed = -1;
        this.nextBeat = 0;
        this.lastNextBeat = 0;
        // 跳过起始位置之前的节拍
        for (EventsBeat beat : this.eventBeats) {
            if (beat.timestamp >= this.lastSequenceTime) {
                break;
            }
            this.nextBeat++;
        }
        // Taken before resume, since the timer thread moves nextBeat as soon as it starts.
        int startBeat = this.nextBeat;
        this.eventListener.onStarted();
        resume();
        if (this.eventBeats != null && this.eventBeats.size() > 0) {
            // The first beat from the start position that has lights is sent with isStart true, and
            // a copy of its lights becomes the group receiveInputNote works through.
            for (int i = startBeat; i < this.eventBeats.size(); i++) {
                if (this.eventBeats.get(i).onLights.size() > 0) {
                    EventsBeat nextSetLights = this.eventBeats.get(i);
                    this.eventListener.onNextLights(nextSetLights.onLights, true);
                    this.currentLights = nextSetLights.onLights.clone();
                    return;
                }
            }
        }
    }

    public void stop() {
        // While playing, computes the cursor at this moment with the same formula as onTick, without
        // storing it; otherwise uses the stored cursor.
        stop(this.timer == null ? this.lastSequenceTime
                : this.lastSequenceTime + (((SystemClock.uptimeMillis() - this.lastAt) * this.speed) / 100));
    }

    /**
     * Callbacks from ticks arrive on the Timer thread; onStarted, onResume and the start lights
     * arrive on the thread calling start or resume, and receiveInputNote's onNextLights on its
     * caller's thread.
     */
    public interface EventListener {
        void onAutoEvents(MidiEvent[] otherEvents);

        /**
         * nextSetLights is null when the played beat is the last one.
         */
        void onLightsUpdate(SparseArray<PlayHand> onLights, SparseArray<PlayHand> nextSetLights);

        void onMidiEvents(MidiEvent[] onMessages, MidiEvent[] offMessages, MidiEvent[] otherMessages);

        void onNextLights(SparseArray<PlayHand> onLights, boolean isStart);

        void onResume();

        void onStarted();

        /**
         * isEnd is true when the cursor reached endTimestamp, or when start got a position at or
         * past the sequence end.
         */
        void onStopped(boolean isEnd);

        /**
         * time is the cursor in sequence ms after speed scaling.
         */
        void onTick(long time);
    }

    /**
     * onEvents只包含需要演奏的事件，其他事件放在otherEvents中
     */
    public class EventsBeat {
        /**
         * Sequence time in ms shared by every event in this beat.
         */
        long timestamp;
        MidiEvent[] onEvents = new MidiEvent[0];
        MidiEvent[] offEvents = new MidiEvent[0];
        MidiEvent[] otherEvents = new MidiEvent[0];
        /**
         * Keyed by note number, one entry per distinct note in onEvents.
         */
        SparseArray<PlayHand> onLights = new SparseArray<>();
    }

    /**
     * 同一时间戳for节拍的所有on和off事件队列，所有事件解析完后转换为EventsBeat
     */
    public class IndexesBeat {
        /**
         * Positions in the sequence's event list, not the events themselves.
         */
        ArrayList<Integer> onIndexes = new ArrayList<>();
        ArrayList<Integer> otherIndexes = new ArrayList<>();
        ArrayList<Integer> offIndexes = new ArrayList<>();
    }
}
