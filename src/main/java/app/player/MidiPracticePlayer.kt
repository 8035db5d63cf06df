/*
 * Runs a piano practice session: at construction it groups a MIDI sequence's note events by
 * timestamp into time slots, then lights one slot of playable notes at a time on the device and
 * reports them to listeners. start() registers the player with PPDeviceHolder so it receives
 * keyboard input and resets the counters. setPendingNotes() then loads the expected notes and
 * lights the next slot. Each note-on is scored as a hit if pending, else a miss, and lighting
 * moves on once the lit slot's notes are all pressed. Each note-off reports an accuracy result
 * built from those counts, and stop() unregisters the player.
 */
package app.player

import android.util.SparseArray
import animation.runIfAttached
import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver
import com.solsanix.hsinghaipiano.midi.MidiSequence
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pp.entity.PlayHitState
import com.solsanix.hsinghaipiano.pp.entity.PlayNote
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult
import java.math.BigDecimal
import java.math.RoundingMode

class MidiPracticePlayer(sequence: MidiSequence) : MidiMessageReceiver {
    /**
     * Index into the list of slots that have on-events, not into timeSlots; it names the next slot
     * to light.
     */
    private var groupIndex = 0
    /**
     * Index of the slot most recently lit; stop() resets it to 0.
     */
    private var savedIndex = 0
    private var onNextPlayNotes: (() -> Unit)? = null
    private var onPlayCompleted: ((PracticeResult, Int) -> Unit)? = null
    private var onLightsUpdate: ((SparseArray<PlayHand>) -> Unit)? = null
    private var onEvents: ((Array<MidiEvent>) -> Unit)? = null
    private var onPlayNoteOn: ((PlayNote) -> Unit)? = null
    private var onPlayNoteOff: ((PlayNote) -> Unit)? = null
    /**
     * Hit and miss counts build up across the whole session until start() zeroes them.
     */
    private var hitCount = 0
    private var missCount = 0
    private var startTime: Long = 0
    /**
     * Set once pendingNotes runs empty, so onNextPlayNotes fires at most once per setPendingNotes
     * call.
     */
    private var finished = false
    /**
     * Notes still expected; duplicates are allowed, and each hit removes one occurrence.
     */
    val pendingNotes: ArrayList<Int> = ArrayList()
    /**
     * Notes of the lit slots not yet pressed; when this list empties, the next slot is lit.
     */
    private val activeNotes: ArrayList<Int> = ArrayList()
    private var timeSlots: ArrayList<MidiTimeSlot> = ArrayList()

    init {
        buildTimeSlots(sequence)
    }

    /**
     * First pass keys each note event's index by time: under its start time as on or other, and
     * under start plus duration as off. Second pass turns each key into a MidiTimeSlot. Example: a
     * playable note at 0 with duration 500 lands in slot 0's onEvents and in slot 500's offEvents.
     */
    private fun buildTimeSlots(sequence: MidiSequence) {
        val events = sequence.midiEvents
        val indexMap = HashMap<Long, NoteIndexes>()
        // 取出NoteOn事件的index、NoteOff事件的index
        for (i in events.indices) {
            val event = events[i]
            // Events that are not notes go into no slot at all.
            if (event.eventType != MidiEvent.EVENT_TYPE_NOTE) {
                continue
            }
            if (indexMap.containsKey(event.timestamp)) {
                indexMap[event.timestamp]?.apply {
                    // Only notes playable for all hands become on-events, which are the ones lit
                    // and waited for; the rest are kept as otherEvents.
                    if (event.noteMessage.isPlayable(PlayHand.all)) {
                        onIndexes.add(i)
                    } else {
                        otherIndexes.add(i)
                    }
                }
            } else {
                NoteIndexes().apply {
                    if (event.noteMessage.isPlayable(PlayHand.all)) {
                        onIndexes.add(i)
                    } else {
                        otherIndexes.add(i)
                    }
                    indexMap[event.timestamp] = this
                }

            }
            // An end time can match another note's start time, so one slot may hold both on and
            // off events.
            if (indexMap.containsKey(event.timestamp + event.noteMessage.duration)) {
                indexMap[event.timestamp + event.noteMessage.duration]?.offIndexes?.add(i)
            } else {
                NoteIndexes().apply {
                    offIndexes.add(i)
                    indexMap[event.timestamp + event.noteMessage.duration] = this
                }
            }
        }
        // 封装每组NoteOn事件为一个音阶，包括NoteOn、NoteOff等
        timeSlots.clear()
        // HashMap iteration order is arbitrary, so the slots are only in time order after the sort
        // below.
        indexMap.forEach {
            val group = MidiTimeSlot()
            group.timestamp = it.key
            it.value.apply {
                if (onIndexes.size > 0) {
                    group.onEvents = Array(onIndexes.size) { onIndex -> events[onIndexes[onIndex]] }
                }
                if (offIndexes.size > 0) {
                    group.offEvents =
                        Array(offIndexes.size) { offIndex -> events[offIndexes[offIndex]] }
                }
                if (otherIndexes.size > 0) {
                    group.otherEvents =
                        Array(otherIndexes.size) { otherIndex -> events[otherIndexes[otherIndex]] }
                }
            }
            // Maps note number to hand; if a slot repeats a note number, the last event wins.
            group.apply {
                for (e in onEvents) {
                    lights.put(e.noteMessage.note.toInt(), e.noteMessage.playHand())
                }
            }
            timeSlots.add(group)
        }
        // 按时间正序排序
        timeSlots.sortWith { t0, t1 -> (t0.timestamp - t1.timestamp).toInt() }
    }

    /**
     * Clears pendingNotes, so setPendingNotes must be called after this, not before. The elapsed
     * time reported on note-off is measured from here.
     */
    fun start() {
        startTime = System.currentTimeMillis()
        groupIndex = 0
        pendingNotes.clear()
        activeNotes.clear()
        hitCount = 0
        missCount = 0
        // 注册监听器
        PPDeviceHolder.addMidiMessageReceiver(this)
    }

    /**
     * Hit and miss counts are left as they are; only the next start() clears them.
     */
    fun stop() {
        // 重置索引
        groupIndex = 0
        savedIndex = 0
        PPDeviceHolder.removeMidiMessageReceiver(this)
    }

    /**
     * Replaces the expected notes, clears finished and lights the next slot straight away.
     */
    fun setPendingNotes(notes: List<Int>) {
        this.pendingNotes.clear()
        this.pendingNotes.addAll(notes)
        finished = false
        advanceGroup()
    }

    private fun advanceGroup() {
        // The filter is rebuilt on every call, so groupIndex counts only slots with on-events;
        // once past the end, the call does nothing.
        val notNullEventsGroups = timeSlots.filter { it.onEvents.isNotEmpty() }
        if (groupIndex >= notNullEventsGroups.size) {
            return
        }
        notNullEventsGroups[groupIndex]?.apply {
            if (onEvents.isNotEmpty()) {
                updateLights(lights)
                notifyEvents(onEvents)
                for (event in onEvents) {
                    activeNotes.add(event.noteMessage.note.toInt())
                }
            }
        }
        savedIndex = groupIndex
        groupIndex = savedIndex + 1
    }

    private fun notifyEvents(events: Array<MidiEvent>) {
        onEvents?.invoke(events)
    }

    private fun updateLights(lights: SparseArray<PlayHand>) {
        // The device is updated before the listener is told.
        PPDeviceHolder.device().lightsUpdate(lights)
        onLightsUpdate?.invoke(lights)
    }

    fun setOnEventsListener(onEvents: (Array<MidiEvent>) -> Unit) {
        this.onEvents = onEvents
    }

    fun setOnLightsUpdateListener(onLightsUpdate: (SparseArray<PlayHand>) -> Unit) {
        this.onLightsUpdate = onLightsUpdate
    }

    fun setOnNextPlayNotesCallback(onNextPlayNotesCallback: () -> Unit) {
        this.onNextPlayNotes = onNextPlayNotesCallback
    }

    fun setOnPlayCompletedListener(onPlayCompeted: (PracticeResult, Int) -> Unit) {
        this.onPlayCompleted = onPlayCompeted
    }

    fun setOnPlayNoteOffListener(onPlayNoteOff: (PlayNote) -> Unit) {
        this.onPlayNoteOff = onPlayNoteOff
    }

    fun setOnPlayNoteOnListener(onPlayNoteOn: (PlayNote) -> Unit) {
        this.onPlayNoteOn = onPlayNoteOn
    }

    override fun receiveLog(message: String?) {
    }

    /**
     * Every note-off reports a PlayNote marked nonsense. If at least one hit exists, it also
     * reports a result: accuracy is hits/(hits+misses) to two decimals, rounded HALF_DOWN.
     * Example: 7 hits and 3 misses give 0.70, so avgScore is 70 and the label is the third tier.
     * The seconds are whole seconds since start(), truncated.
     */
    override fun receiveNoteOff(note: Byte, velocity: Byte) {
        runIfAttached {
            val diff = System.currentTimeMillis() - startTime
            val seconds = (diff / 1000).toInt()
            PlayNote().apply {
                this.note = note
                this.hitState = PlayHitState.nonsense
                onPlayNoteOff?.invoke(this)
            }
            if (hitCount > 0) {
                val accuracy = BigDecimal(hitCount).divide(
                    BigDecimal(
                        hitCount + missCount
                    ), 2, RoundingMode.HALF_DOWN
                ).toFloat()

                PracticeResult().apply {
                    avgScore = accuracy * 100
                    // Labels step down at the 90, 80, 70 and 60 thresholds, with a last label
                    // below 60.
                    reason = when {
                        avgScore >= 90f -> "非常好"
                        avgScore >= 80f -> "很好"
                        avgScore >= 70f -> "好"
                        avgScore >= 60f -> "及格"
                        else -> "有误弹"
                    }
                    onPlayCompleted?.invoke(this, seconds)
                }
            }
        }
    }

    override fun receiveNoteOn(note: Byte, velocity: Byte, channel: Byte) {
        runIfAttached {
            PlayNote().apply {
                this.note = note
                // A hit removes one occurrence of the note from pendingNotes, and from activeNotes
                // if it is there.
                if (pendingNotes.indexOf(note.toInt()) != -1) {
                    this.score = 100
                    this.star = 3
                    this.hitState = PlayHitState.hit
                    hitCount++
                    onPlayNoteOn?.invoke(this)
                    pendingNotes.apply {
                        removeAt(indexOf(note.toInt()))
                    }
                    if (activeNotes.indexOf(note.toInt()) != -1) {
                        activeNotes.apply {
                            removeAt(indexOf(note.toInt()))
                        }
                    }
                    // After finished is set, further hits change only the counts, until
                    // setPendingNotes is called again.
                    if (!finished) {
                        if (pendingNotes.size == 0) {
                            onNextPlayNotes?.invoke()
                            finished = true
                        } else {
                            // The next slot lights only when every note of the lit slot has been
                            // pressed.
                            if (activeNotes.size == 0) {
                                advanceGroup()
                            }
                        }
                    }
                } else {
                    // Any note that is not pending counts as a miss, including a repeat of a note
                    // already hit.
                    missCount++
                    this.hitState = PlayHitState.nonsense
                    onPlayNoteOn?.invoke(this)
                }
            }
        }
    }
}
