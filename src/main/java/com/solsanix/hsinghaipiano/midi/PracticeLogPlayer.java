/*
 * Replays a recorded practice log on a java.util.Timer that ticks every 5 ms. Each synchronized
 * tick dispatches, in order, every log event whose recorded time less playBaseline is due against
 * a replay clock. Note events go to the listener, while begin, pause and resume events set and
 * gate a second clock that follows the practiced sequence's cursor. Both clocks then advance by
 * the wall time since the last tick, and once every event is consumed the player stops itself.
 */
package com.solsanix.hsinghaipiano.midi;

import com.solsanix.hsinghaipiano.midi.entity.LogReplayEvent;

import logging.Log2;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PracticeLogPlayer {
    private Timer _timer;
    private boolean _sequencePaused;
    /**
     * Timer period in ms, and how far ahead of the replay clock an event may be dispatched.
     */
    private static int tickUnit = 5;
    public long endTimestamp;
    /**
     * Cursor of the practiced sequence, set by begin events and advanced only outside a paused
     * stretch of the log.
     */
    public long lastSequenceTime;
    public long lastAt;
    /**
     * Replay clock: wall ms since start, excluding paused time, compared with each event's
     * recorded time.
     */
    public long lastEventTime;

    private int playBaseline = 0;
    private PlayerEventListener eventListener;
    private LogReplayEvent[] _playEvents;
    /**
     * Index of the first event not yet dispatched; kept across pause and resume, reset on stop.
     */
    private int _eventIdx;

    public interface PlayerEventListener {
        void onPlayEvent(LogReplayEvent e);

        void onAutoPlayEvent(LogReplayEvent e);

        void onTimestampUpdate(long eventTime, long sequenceTime);

        void onPlayerStop(boolean ended);
    }

    public PracticeLogPlayer(LogReplayEvent[] logEvents) {
        _playEvents = logEvents;
        _sequencePaused = true;
        _eventIdx = 0;
    }

    private synchronized void tick() {
        // 播放结束
        if (this._timer == null || this.eventListener == null) {
            return;
        }
        long now = new Date().getTime();
        LogReplayEvent e;
        // i and _eventIdx rise together, so a break leaves _eventIdx on the first event not yet
        // due. E.g. at 1000 with playBaseline 200: diff is at most 5 once lastEventTime reaches
        // 795. Events of unknown type are consumed without a callback.
        for (int i = _eventIdx, s = _playEvents.length; i < s; i++, _eventIdx++) {
            e = _playEvents[i];
            //匹配可以播放的onBeat 本次记录时间可发声时间差
            long diff = e.at - playBaseline - lastEventTime;
            if (diff <= tickUnit) {
                if (this.eventListener != null) {
                    if (e.type.equalsIgnoreCase("begin")) {
                        lastSequenceTime = e.sequenceTime;
                        _sequencePaused = false;
                    } else if (e.type.equalsIgnoreCase("pause")) {
                        _sequencePaused = true;
                    } else if (e.type.equalsIgnoreCase("resume")) {
                        _sequencePaused = false;
                    } else if (e.type.equalsIgnoreCase("noteOn")) {
                        Log2.INSTANCE.log(
                                "onTick lastEventTime : " + lastEventTime + " note : " + e.note +
                                        "note time : " + e.at + "diff > tickUnit : " + (diff > tickUnit));
                        this.eventListener.onPlayEvent(e);
                    } else if (e.type.equalsIgnoreCase("noteOff")) {
                        this.eventListener.onPlayEvent(e);
                    } else if (e.type.equalsIgnoreCase("autoNoteOn")) {
                        this.eventListener.onAutoPlayEvent(e);
                    } else if (e.type.equalsIgnoreCase("autoNoteOff")) {
                        this.eventListener.onAutoPlayEvent(e);
                    }
                }
            } else {
                break;
            }
        }

        // Wall time since the previous tick or resume; since resume resets lastAt, time spent
        // paused is not counted.
        long interval = now - lastAt;

        lastAt = now;
        if(!this._sequencePaused){
            lastSequenceTime = lastSequenceTime + interval;
        }

        // Reported before lastEventTime advances, so the listener sees the clock value this tick's
        // events were checked against.
        if(this.eventListener != null){
            eventListener.onTimestampUpdate(lastEventTime, lastSequenceTime);
        }
        lastEventTime += interval;

        if (_eventIdx >= _playEvents.length) {
            this.stop(true);
        }
    }

    public boolean isPlaying() {
        return this._timer != null;
    }

    public void pause() {
        if (this._timer == null) {
            return;
        }
        this._timer.cancel();
        this._timer = null;
    }

    /**
     * Setting lastAt to now keeps the paused interval out of both clocks.
     */
    public void resume() {
        lastAt = new Date().getTime();
        this._timer = new Timer();
        this._timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 0, tickUnit);
    }


    public void setEventListener(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setPlayBaseline(int playBaseline) {
        this.playBaseline = playBaseline;
    }

    /**
     * startPosition is not used; replay continues from the current event index, which is 0 after
     * construction or stop.
     */
    public void start(long startPosition){
        this.resume();
    }

    public void stop(){
        this.stop(false);
    }

    /**
     * Does nothing when not playing. Resets the replay clock, event index and pause state so the
     * next start replays from the first event; lastSequenceTime is kept until a begin event sets
     * it.
     */
    public synchronized void stop(boolean ended){
        if (this._timer == null) {
            return;
        }
        this.pause();
        if(this.eventListener != null) {
            this.eventListener.onPlayerStop(ended);
        }
        lastAt = 0;
        lastEventTime = 0;
        _eventIdx = 0;
        _sequencePaused = true;
    }


}
