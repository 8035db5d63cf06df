/*
 * Wraps an ordered list of MidiEvents and summarises it in one pass in the constructor:
 * timestamps, ticks, note range, note positions and the notes that open each level. The other
 * methods query that list or build a new MidiSequence from a filtered slice. Slices hold the same
 * event objects, so building one reassigns their seqIndex to positions in the new list. The
 * constructor reads the first event, so the list passed in must not be empty.
 */
package com.solsanix.hsinghaipiano.midi;

import com.solsanix.hsinghaipiano.midi.entity.MIDINoteMessage;
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MidiSequence {
    
    public long tempo;
    
    private CopyOnWriteArrayList<MidiEvent> midiEvents;
    
    private long start;
    /**
     * Starts at -1 so any timestamp replaces it; includes note durations.
     */
    private long end = -1; // 包含音符时长在内的结束时间
    
    /**
     * -1 means no note has been seen yet.
     */
    private long soundStart = -1; // 有效的开始
    private long soundEnd = 0; // 有效的结束
    
    private int startTick;
    private int endTick;
    
    private byte lowestNote; // 中央C = 60
    private byte highestNote;
    
    public MidiSequence(final CopyOnWriteArrayList<MidiEvent> midiEventList) {
        this.midiEvents = midiEventList;
        
        this.noteIndexes = new ArrayList<>();
        // Seed values that any note replaces; with no notes they stay at 0 and 110.
        highestNote = 0;
        lowestNote = 110;
        
        // 统计数据
        MidiEvent firstMidiEvent = midiEventList.get(0);
        // Start time and tick come from the first event, even when it is not a note.
        start = firstMidiEvent.timestamp;
        startTick = firstMidiEvent.tick;
        
        int index = 0;
        // An event with nextEndTick > 0 opens a level; the first note at or after its tick and any
        // notes on that same tick are flagged. With a marker at tick 480 and notes at 480, 480 and
        // 600, the first two are flagged. Before any marker prevLevelTick is 0, so the opening
        // notes are flagged too.
        int prevLevelTick = 0;
        int curLevelTick = -1;
        for (MidiEvent event : this.midiEvents) {
            // Overwritten on each build, so it is the index within this sequence's list.
            event.seqIndex = index;
            if (this.endTick < event.tick) {
                this.endTick = event.tick;
            }
            if (this.end < event.timestamp) {
                this.end = event.timestamp;
            }
            
            if (event.nextEndTick > 0) {
                prevLevelTick = event.tick;
                curLevelTick = -1;
            }
            
            if (event.eventType == MidiEvent.EVENT_TYPE_NOTE) {
                noteIndexes.add(index);
                MIDINoteMessage note2 = event.noteMessage;
                if (note2.note > highestNote) {
                    highestNote = note2.note;
                }
                if (note2.note < lowestNote) {
                    lowestNote = note2.note;
                }
                
                // endTick covers the end of each note, not just its start tick.
                if (this.endTick < event.tick + event.durationTick) {
                    this.endTick = event.tick + event.durationTick;
                }
                
                // soundEnd moves only when a note's end extends end; both then hold the same
                // value.
                if (this.end < event.timestamp + note2.duration) {
                    this.soundEnd = this.end = event.timestamp + note2.duration;
                }
                
                // 把开始没有打击的时间去掉
                if (this.soundStart < 0) {
                    this.soundStart = event.timestamp;
                }
                
                if (event.tick >= prevLevelTick) { // 标记每一段开始的音符
                    if (curLevelTick == -1) {
                        curLevelTick = event.tick;
                        event.isLevelStartNote = true;
                    } else if (event.tick==curLevelTick) {
                        event.isLevelStartNote = true;
                    }
                }
            }
            
            index++;
        }
    }
    
    /**
     * 获取可播放按键的和弦列表
     */
    public List<List<Integer>> buildChordList(PlayHand playHand) {
        // Playable notes are cut into chords wherever a key is lower than the one before it; keys
        // 60, 64, 67, 62, 65 give [60, 64, 67] and [62, 65], and an equal key stays in the current
        // chord.
        List<List<Integer>> chordList = new ArrayList<>();
        if (this.midiEvents == null) {
            return chordList;
        }
    
        List<Integer> chord = new ArrayList<>();
        for (MidiEvent midiEvent : this.midiEvents) {
            MIDINoteMessage note = midiEvent.noteMessage;
            if (note==null || !note.isPlayable(playHand)) {
                continue;
            }
    
            byte playKey = midiEvent.noteMessage.note;
            if (chord.size() > 0 && playKey < chord.get(chord.size() - 1)) { // 加入上一个和弦
                chordList.add(chord);
                chord = new ArrayList<>();
                chord.add((int) playKey);
            } else { // 音符加入和弦
                chord.add((int) playKey);
            }
        }
        if (chord.size() > 0) { // 加入最后一个和弦
            chordList.add(chord);
        }
        return chordList;
    }
    
    public boolean canUse61Keys() {
        // Both bounds are inclusive, so notes from 36 to 96 pass. A sequence with no notes returns
        // true.
        return lowestNote >= 36 && highestNote <= 96;
    }
    
    public long getDuration() {
        // Runs from the first event's timestamp to the end of the last-sounding note.
        return this.end - this.start;
    }
    
    public long getEnd() {
        return end;
    }
    
    public int getEndTick() {
        return endTick;
    }
    
    public MidiEvent getEvent(int pos) {
        return this.midiEvents.get(pos);
    }
    
    public byte getHighestNote() {
        return highestNote;
    }
    
    public byte getLowestNote() {
        return lowestNote;
    }
    
    public List<MidiEvent> getMidiEvents() {
        return midiEvents;
    }
    
    /** 音符事件在序列中的序号 */
    private ArrayList<Integer> noteIndexes;
    
    /**
     * Counts note events only, not other event types.
     */
    public int getNoteCount() {
        return noteIndexes.size();
    }
    
    public long getSoundEnd() {
        return soundEnd;
    }
    
    public long getSoundStart() {
        return soundStart;
    }
    
    public long getStart() {
        return this.start;
    }
    
    public int getStartTick() {
        return startTick;
    }
    
    public MidiEvent getEventByReversedNotePosition(int pos) {
        // Position 0 is the last note; with 5 notes, pos 1 reads noteIndexes entry 3. Out-of-range
        // positions throw.
        int position = this.noteIndexes.size() - pos - 1;
        return this.midiEvents.get(this.noteIndexes.get(position));
    }
    
    public long getFingeringEndTick() {
        // Latest note end among notes with a finger above 0, or 0 when there are none.
        long fingeringEnd = 0;
        for (MidiEvent event : midiEvents) {
            if (event.noteMessage!=null && event.noteMessage.finger() > 0 && event.timestamp + event.noteMessage.duration > fingeringEnd) {
                fingeringEnd = event.timestamp + event.noteMessage.duration;
            }
        }
        return fingeringEnd;
    }
    
    public MIDINoteMessage getReversedNote(int pos) {
        int position = this.noteIndexes.size() - pos - 1;
        return this.midiEvents.get(this.noteIndexes.get(position)).noteMessage;
    }
    
    /**
     * Keeps playable notes with tick in [beginTick, endTick); the break depends on events being
     * sorted by tick. The range must hold at least one such note, since the constructor reads the
     * first event.
     */
    public MidiSequence noteSubSequence(int beginTick, int endTick, PlayHand playHand) {
        CopyOnWriteArrayList<MidiEvent> noteEvents = new CopyOnWriteArrayList<>();
        for (MidiEvent event : midiEvents) {
            if (event.tick >= endTick) {
                break;
            }
            if (event.tick>=beginTick && event.noteMessage!=null && event.noteMessage.isPlayable(playHand)) {
                noteEvents.add(event);
            }
        }
        return new MidiSequence(noteEvents);
    }
    
    public void setSoundEnd(long soundEnd) {
        // end moves too, so getEnd and getDuration follow this value.
        this.soundEnd = this.end = soundEnd;
    }
    
    public void setSoundStart(long soundStart) {
        this.soundStart = soundStart;
    }
    
    public long soundEndBy(PlayHand playHand) {
        // Latest end of a playable note, or 0 when none match.
        long endTimestamp = 0;
        for (MidiEvent event : midiEvents) {
            if (event.noteMessage!=null && event.noteMessage.isPlayable(playHand) && event.timestamp + event.noteMessage.duration > endTimestamp) {
                endTimestamp = event.timestamp + event.noteMessage.duration;
            }
        }
        return endTimestamp;
    }
    
    public long soundStartBy(PlayHand playHand) {
        // Timestamp of the first playable note, or 0 when none match.
        for (MidiEvent event : midiEvents) {
            if (event.noteMessage!=null && event.noteMessage.isPlayable(playHand)){
                return event.timestamp;
            }
        }
        return 0;
    }
    
    /**
     * With PlayHand.all, every note event in [beginTick, endTick) is kept. Otherwise a note is
     * kept when its playHand2 equals invalidHand or its releaseVelocity pair matches the values
     * tested below. Returns null when nothing matches.
     */
    public MidiSequence subSequence(int beginTick, int endTick, PlayHand invalidHand) {
        CopyOnWriteArrayList<MidiEvent> subEvents = new CopyOnWriteArrayList<>();
        for (MidiEvent event : midiEvents) {
            if (event.tick >= endTick) {
                break;
            }
            if (invalidHand == PlayHand.all) {
                if (event.tick>=beginTick && event.noteMessage!=null) {
                    subEvents.add(event);
                }
                continue;
            }
            if (event.tick<beginTick || event.noteMessage==null) {
                continue;
            }
            if (event.noteMessage.playHand2() == invalidHand ||
                    (event.noteMessage.releaseVelocity==6 && event.noteMessage.releaseVelocity2==0)) {
                subEvents.add(event);
            }
        }
        
        if (subEvents.size() == 0) {
            return null;
        }
        return new MidiSequence(subEvents);
    }
    
    /**
     * Keeps every event in [beginTick, endTick), notes or not; the range must not be empty, since
     * the constructor reads the first event.
     */
    public MidiSequence subSequence(int beginTick, int endTick) {
        CopyOnWriteArrayList<MidiEvent> subEvents = new CopyOnWriteArrayList<>();
        for (MidiEvent event : midiEvents) {
            if (event.tick >= endTick) {
                break;
            }
            if (event.tick>=beginTick) {
                subEvents.add(event);
            }
        }
        return new MidiSequence(subEvents);
    }
    
}
