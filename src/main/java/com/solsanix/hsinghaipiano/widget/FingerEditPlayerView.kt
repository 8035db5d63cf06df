/*
 * Combines a TextureView drawn by a PianoRenderer, an on-screen Keyboard and a thin separator
 * strip into one view for editing fingerings on a note sequence, listening to it and practising
 * it. loadEvents stores the events and calls rebuildSequence, which parses them into a
 * MidiSequence and hands it to the renderer. startPlayback drives a SequencePlayer and
 * startPractice drives a PracticeUnit, and both report time back through listener classes that
 * seek the renderer. In editor mode, vertical drags seek the renderer and set scrollSequenceTime,
 * which is passed to playback, practice and resets as their resume point, while taps select a
 * note. The edit methods pass changes to the renderer and request a relayout or redraw on the next
 * Choreographer frame.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Choreographer
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import animation.dpToPx
import animation.runIfAttached

import app.piano.render.PianoRenderer
import app.piano.render.RenderStyle
import app.player.PracticeUnit
import app.player.SequencePlayer

import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.midi.MidiSequence
import com.solsanix.hsinghaipiano.midi.SheetParserHelper
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pojo.EditSheetEvent
import com.solsanix.hsinghaipiano.pojo.TempoTick
import com.solsanix.hsinghaipiano.pp.entity.ConditionForward
import com.solsanix.hsinghaipiano.pp.entity.NotePosition
import com.solsanix.hsinghaipiano.pp.entity.PlayNote
import com.solsanix.hsinghaipiano.pp.entity.PracticeConfig
import com.solsanix.hsinghaipiano.pp.entity.PracticeEntry
import com.solsanix.hsinghaipiano.pp.entity.PracticeHint
import com.solsanix.hsinghaipiano.pp.entity.PracticePhase
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult
import com.solsanix.hsinghaipiano.pp.entity.UnitPlayedState
import com.solsanix.hsinghaipiano.pp.keyboard.Keyboard

/**
 * Children are added in init in this order: texture, keyboard, separator. layoutChildren gives the
 * keyboard the full bounds plus its own keyboardHeight.
 */
class FingerEditPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val textureView = TextureView(context)
    private val keyboard = Keyboard(context)
    private val renderer = PianoRenderer()
    private val separatorView = View(context)

    /**
     * Start time of the current SequencePlayer, subtracted in PlaybackListener.onTick so the
     * progress percent starts from the first sound.
     */
    private var playOffset = 0f

    /**
     * At most one player and one practice unit are held, because startPlayback stops the previous
     * player and startPractice destroys the previous unit before creating a new one.
     */
    private var player: SequencePlayer? = null
    private var practiceSession: PracticeUnit? = null

    private var onListenStart: (() -> Unit)? = null
    private var onListenStop: (() -> Unit)? = null
    private var onPlayStarted: (() -> Unit)? = null
    private var onPlayStop: (() -> Unit)? = null
    private var editLimitNoteList: MutableList<EventNoteInfoEntity>? = null

    init {
        // A non-opaque TextureView lets pixels the renderer leaves transparent show what is behind
        // the view.
        textureView.isOpaque = false
        addView(textureView)
        // The renderer receives the surface lifecycle callbacks, so it controls when the surface
        // can be drawn on.
        textureView.surfaceTextureListener = renderer

        val renderStyle = RenderStyle().apply {
            noteColor = ContextCompat.getColor(context, R.color.itemBackground)
            markedLeftColor = ContextCompat.getColor(context, R.color.both_hands_color)
            markedLeftMutedColor = ContextCompat.getColor(context, R.color.both_hands_marked_color)
            markedRightColor = ContextCompat.getColor(context, R.color.right_hand_color)
            markedRightMutedColor = ContextCompat.getColor(context, R.color.right_hand_marked_color)
            lineWidth = resources.getDimensionPixelSize(R.dimen.dimen_dp_1).toFloat()
            levelMarkColor = ContextCompat.getColor(context, R.color.white)
            measureLineColor = ContextCompat.getColor(context, R.color.textColor8C)
            noteInset = resources.getDimensionPixelSize(R.dimen.dimen_dp_1).toFloat()
            noteRadius = resources.getDimensionPixelSize(R.dimen.dimen_dp_2).toFloat()
            fingerTextSize = resources.getDimensionPixelSize(R.dimen.dimen_text_20).toFloat()
        }
        renderer.setDrawStyle(renderStyle)
        keyboard.setBackAllowed(false)
        keyboard.showHitStar = true
        keyboard.setKeyboardBlocked(false)
        keyboard.resetAllKeys()
        addView(keyboard)

        separatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.kb_separator))
        addView(separatorView)

        // These lambdas read the listener fields when they are called, not when they are
        // registered, so setters called after construction still receive the events.
        renderer.setOnRenderReady { onRenderReady?.invoke() }
        renderer.setOnNoteMarkedListener { result, note -> onNoteMarkedListener?.invoke(result, note) }
        // After a rebuild, waits 200 ms and then the next frame before asking the renderer to
        // redraw.
        renderer.setOnReBuildCompleted { postDelayed({
            choreographer.postFrameCallback {
                renderer.postRedraw()
            }
        },200) }
    }

    /**
     * The redraw is requested on the next frame even when position is null, so a null call still
     * refreshes the screen.
     */
    fun updateNote(position: NotePosition?) {
        position?.let { renderer.postNoteMarked(it) }
        choreographer.postFrameCallback {
            renderer.requestRedrawIfScrolled()
        }
    }

    /**
     * Adding or removing a limit asks for a full relayout rather than only a redraw.
     */
    fun insertNote(position: NotePosition?) {
        position?.let { renderer.applyNoteLimit(it) }
        choreographer.postFrameCallback {
            renderer.postRelayout()
        }
    }

    fun deleteNote(position: NotePosition?) {
        position?.let { renderer.removeNoteLimit(it) }
        choreographer.postFrameCallback {
            renderer.postRelayout()
        }
    }

    fun setEditLimitNoteList(editedNoteList: List<EventNoteInfoEntity>) {
        renderer.applyLimits(editedNoteList)
        choreographer.postFrameCallback {
            renderer.postRelayout()
        }
    }

    /**
     * For each sequence event, searches the list for the entity whose eventIndex equals the
     * event's seqIndex and stores its finger in releaseVelocity2, so the cost is events ×
     * entities. If no sequence exists yet, only the renderer gets the list. A finger of 3 is
     * stored as the byte 3.
     */
    fun setEditedNoteList(editedNoteList: List<EventNoteInfoEntity>) {
        renderer.setEditedNotes(editedNoteList)
        sequence?.midiEvents?.forEach { event ->
            editedNoteList.find { it.eventIndex == event.seqIndex }?.let { entity ->
                event.noteMessage.releaseVelocity2 = entity.finger.toByte()
            }
        }
    }

    /**
     * Changes only the sequence event and returns silently when there is no sequence or no
     * matching seqIndex. Nothing is redrawn here.
     */
    fun setFingerForEvent(seqIndex: Int, finger: Int) {
        val event = sequence?.midiEvents?.find { it.seqIndex == seqIndex } ?: return
        event.noteMessage?.releaseVelocity2 = finger.toByte()
    }

    /**
     * eventsLoaded becomes true only after the first rebuild, so the keyboard and renderer key
     * range is picked on the first load and kept by later rebuilds.
     */
    fun loadEvents(events: List<EditSheetEvent>, division: Int) {
        this.events = events
        this.division = division
        rebuildSequence()
        eventsLoaded = true
    }

    fun startPlayback() {
        val seq = sequence ?: return
        // A positive speedOffset gives a ratio of 1 + offset, so offset 1 gives 2. Zero or a
        // negative offset gives 1.
        val speedRatio = if (speedOffset > 0) 1f + speedOffset * 1 else 1f
        player?.stop()
        player = SequencePlayer(seq, PlayHand.all, speedRatio, PlayHand.all)
            .also {
                it.setTickUnit(2)
                it.setUserAccompany(true)
                // playLength and playOffset are set before the player starts, because onTick
                // divides by them.
                playLength = (it.getSoundEndTime() - it.getStartTime()).toFloat()
                playOffset = it.getStartTime().toFloat()
            }

        player?.setListener(PlaybackListener())
        // Gives the player the position last set by dragging or by rebuildSequence.
        player?.setLastSequenceTime(scrollSequenceTime)
        player?.start()
    }

    /**
     * For one hand, a missing hand subsequence calls onSequenceMissing and returns, after the
     * previous session has already been destroyed. The renderer hand filter set here is cleared by
     * resetPlayback and onUnitEnded.
     */
    fun startPractice(hand: PlayHand = PlayHand.all, onPracticeEnd: (() -> Unit)? = null, onSequenceMissing: (() -> Unit)? = null) {
        val seq = sequence ?: return

        practiceSession?.destroy()

        val practiceSeq = if (hand != PlayHand.all) {
            val handSeq = seq.subSequence(0, seq.endTick, hand) ?: run {
                onSequenceMissing?.invoke()
                return
            }
            renderer.setFilterHand(hand)
            handSeq
        }else{
            seq.subSequence(0, seq.endTick, PlayHand.all)
        }

        // The entry and config use PlayHand.all even when one hand is practised, because the
        // sequence was already narrowed to that hand. A null subsequence makes both ticks 0.
        val entry = PracticeEntry().apply {
            phase = PracticePhase.freePlay
            this.hand = PlayHand.all
            finishedParts = 0
            startTick = (practiceSeq?.start ?: 0L).toInt()
            endTick = (practiceSeq?.end ?: 0L).toInt()
        }

        val config = PracticeConfig().apply {
            this.hand = PlayHand.all
            diffGrade = floatArrayOf()
            scoreGrade = floatArrayOf()
            // Fixed grading thresholds in ascending order, with empty difficulty and score grades.
            starGrade = floatArrayOf(60f, 75f, 90f)
            lowestScore = 50
            forward = ConditionForward().apply {
                costTimeRate = 5f
                missedOrNonsense = 26
                totalSuccess = 1
                avgScore = 60f
            }
        }

        entry.stack = arrayOf(config)
        entry.performCategory = PracticeEntry.PLAYER_CATEGORY_PRACTICING

        // Fault tolerance is turned off before the tick unit, listener and start position are set
        // and the session is started.
        practiceSession = PracticeUnit(0, entry, 0, practiceSeq).apply {
            setFaultTolerant(false)
        }
        practiceSession?.setTickUnit(2)
        // PracticeListener is a nested class, so it is given this view explicitly to reach the
        // renderer, keyboard and callbacks.
        practiceSession?.setListener(PracticeListener(onPracticeEnd, this))
        practiceSession?.setLastSequenceTime(scrollSequenceTime)
        practiceSession?.start()
    }

    /**
     * Leaves any practice session running. The renderer position is restored later in
     * PlaybackListener.onStopped.
     */
    fun stopPlayback() {
        player?.stop()
        keyboard.resetAllKeys()
    }

    /**
     * The session is destroyed even when the view is detached. The other steps run only while it
     * is attached, and the seek back to the drag position waits 150 ms.
     */
    fun resetPlayback() {
        practiceSession?.destroy()
        runIfAttached {
            textureView.postDelayed({
                renderer.seekTo(scrollSequenceTime)
                renderer.requestRedrawIfScrolled()
            }, 150)
            renderer.setFilterHand(PlayHand.unknown)
            keyboard.resetAllKeys()
        }
    }

    private inner class PlaybackListener : SequencePlayer.PlaybackListener {
        override fun onStart(time: Long) {
            runIfAttached {
                onListenStart?.invoke()
            }
        }

        /**
         * Example: with playOffset 1000, playLength 4000 and time 3000, step is 2000 and the
         * percent is 50. When playLength is 0, the float division gives Infinity or NaN, which
         * toInt turns into Int.MAX_VALUE, Int.MIN_VALUE or 0.
         */
        override fun onTick(time: Long) {
            runIfAttached {
                renderer.seekTo(time)
                choreographer.postFrameCallback {
                    renderer.requestRedrawIfScrolled()
                }
                val step = time - playOffset
                val percent = (step) / playLength * 100
                onListeningTick?.invoke(percent.toInt())
            }
        }

        /**
         * Playback ignores MIDI, light and auto events. Only the time reported in onTick moves the
         * view.
         */
        override fun onMidiEvents(onEvents: Array<MidiEvent>?, offEvents: Array<MidiEvent>?) {
        }

        override fun onLightsUpdate(lights: SparseArray<PlayHand>?) {
        }

        override fun onAutoEvents(autoEvents: Array<MidiEvent>?) {
        }

        /**
         * Whatever the stopped flag is, returns the renderer to the drag position after 100 ms, so
         * the playhead does not stay where playback ended.
         */
        override fun onStopped(stopped: Boolean) {
            runIfAttached {
                onListenStop?.invoke()
                textureView.postDelayed({
                    renderer.seekTo(scrollSequenceTime)
                    renderer.requestRedrawIfScrolled()
                }, 100)
            }
        }
    }

    private class PracticeListener(
        private val onPracticeEnd: (() -> Unit)?,
        private val view: FingerEditPlayerView
    ) : PracticeUnit.PracticeListener {
        override fun onPlaybackStart() {
        }

        /**
         * A null note releases key 0. The highlight set in onNoteHit is cleared here and a
         * note-off is sent through PPDeviceHolder.
         */
        override fun onNoteReleased(note: PlayNote?) {
            runIfAttached {
                view.keyboard.setKeyHighlight((note?.note ?: 0).toInt(), false)
                PPDeviceHolder.playNoteOff(note?.note ?: 0, 0)
            }
        }

        override fun onMidiEventsReceived(
            config: PracticeConfig?,
            onEvents: Array<MidiEvent>?,
            offEvents: Array<MidiEvent>?
        ) {
        }

        /**
         * Unlike the playback tick, this redraw is requested at once rather than on a frame
         * callback.
         */
        override fun onTick(tick: Long) {
            runIfAttached {
                view.renderer.seekTo(tick)
                view.renderer.requestRedrawIfScrolled()
            }
        }

        override fun onNoteMissed(note: PlayNote?) {

        }

        override fun onNoteHit(note: PlayNote?) {
            runIfAttached {
                view.keyboard.setKeyHighlight((note?.note ?: 0).toInt(), true)
            }
        }

        override fun onAutoEvents(autoEvents: Array<MidiEvent>?) {
        }

        override fun onLightsUpdate(
            leftLights: SparseArray<PlayHand>?,
            rightLights: SparseArray<PlayHand>?
        ) {
        }

        override fun onNextLights(lights: SparseArray<PlayHand>?, forward: Boolean) {
        }

        /**
         * The hand filter and key reset run even when the view is detached, because they are
         * outside runIfAttached.
         */
        override fun onUnitEnded(
            state: UnitPlayedState?,
            result: PracticeResult?,
            hint: PracticeHint?
        ) {
            runIfAttached {
                view.onPlayStop?.invoke()
                view.textureView.postDelayed({
                    view.renderer.seekTo(view.scrollSequenceTime)
                    view.renderer.requestRedrawIfScrolled()
                }, 100)
            }
            view.renderer.setFilterHand(PlayHand.unknown)
            view.keyboard.resetAllKeys()
        }

        override fun onResume() {
        }

        /**
         * This is the only place onPracticeEnd is invoked.
         */
        override fun onHintShown(time: Long, hint: PracticeHint?) {
            runIfAttached {
                onPracticeEnd?.invoke()
            }
        }
    }

    // 编辑模式（scroll-by-drag）
    private var paused = false
    /**
     * When false, dispatchTouchEvent passes every event to the normal ViewGroup dispatch.
     */
    private var editorMode = false
    private var dragStartY = 0f
    /**
     * Drag distance already applied during this gesture, so each move applies only the new part of
     * the drag.
     */
    private var lastDragDelta = 0
    /**
     * Unclamped time the renderer is seeked to while dragging. It can go below 0 or past the last
     * note.
     */
    private var scrollTickTime = 0L
    /**
     * scrollTickTime clamped to 0..lastNoteTimestamp. Playback, practice and resets use it as
     * their position.
     */
    private var scrollSequenceTime = 0L
    private var lastNoteTimestamp = 0L
    private var dragging = false
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Each pixel of drag moves the time by 5 units.
     */
    private val dragSensitivity = 5L
    /**
     * Choreographer of the thread that builds the view, used to defer redraws to the next frame.
     */
    private val choreographer = Choreographer.getInstance()
    private var keyHeight = 0
    private var playLength = 0f

    // 数据状态
    private var eventsLoaded = false
    private var speedOffset = 0
    private var division = 0
    /**
     * lateinit, so calling rebuildSequence or updateSpeed before loadEvents throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var events: List<EditSheetEvent>
    private var sequence: MidiSequence? = null

    // 外部回调钩子
    private var onNoteSelectedListener: ((NotePosition) -> Unit)? = null
    private var onListeningTick: ((Int) -> Unit)? = null
    private var onRenderReady: (() -> Unit)? = null
    private var onNoteMarkedListener: ((List<NotePosition>,NotePosition) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // In editor mode the view handles every touch itself and returns true, so the keyboard and
        // texture view receive no touches.
        if (!editorMode) return super.dispatchTouchEvent(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartY = ev.y
                activePointerId = ev.getPointerId(0)
                // Each gesture starts from the renderer's current time and a zero applied delta.
                scrollTickTime = renderer.currentTime
                lastDragDelta = 0
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex == -1) return super.onTouchEvent(ev)

                val y = ev.getY(pointerIndex).toInt()
                val totalDy = (dragStartY - y).toInt()
                // Example: start y 500 and move to 470 gives totalDy 30. Past the slop, deltaDown
                // is 30 and the time drops by 150. Moving on to 460 gives totalDy 40, deltaDown 10
                // and a drop of 50. The first move past the slop applies the whole distance, slop
                // included.
                if (kotlin.math.abs(totalDy) > touchSlop) {
                    dragging = true
                    val deltaDown = totalDy - lastDragDelta
                    lastDragDelta = totalDy
                    scrollTickTime -= deltaDown * dragSensitivity
                    renderer.seekTo(scrollTickTime)
                    scrollSequenceTime = scrollTickTime
                    if (scrollTickTime > lastNoteTimestamp) {
                        scrollSequenceTime = lastNoteTimestamp
                    } else if (scrollTickTime < 0) {
                        scrollSequenceTime = 0L
                    }
                    practiceSession?.setLastSequenceTime(scrollSequenceTime)
                    player?.setLastSequenceTime(scrollSequenceTime)

                    choreographer.postFrameCallback {
                        renderer.requestRedrawIfScrolled()
                    }
                }
            }
            // A gesture that became a drag selects nothing. A tap without a drag selects the note
            // under the finger, if there is one.
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    return super.onTouchEvent(ev)
                }
                val note = findNoteAt(ev.y.toInt(), ev.x.toInt())
                if (note != null) {
                    renderer.selectNote(note.eventIndex)
                    onNoteSelectedListener?.invoke(note)
                }
            }
        }
        return true
    }

    /**
     * Returns the renderer's own list, not a copy made here.
     */
    val markedNoteList: ArrayList<NotePosition>
        get() = renderer.markedNotes

    fun setEditorMode(editorMode: Boolean) {
        this.editorMode = editorMode
    }

    fun setOnListenStart(onListenStart: () -> Unit) {
        this.onListenStart = onListenStart
    }

    fun setOnListenStop(onListenStop: () -> Unit) {
        this.onListenStop = onListenStop
    }

    fun setOnListeningTick(onListeningTick: (Int) -> Unit) {
        this.onListeningTick = onListeningTick
    }

    fun setOnNoteMarkedListener(onNoteMarkedListener: (List<NotePosition>, NotePosition) -> Unit) {
        this.onNoteMarkedListener = onNoteMarkedListener
    }

    fun setOnNoteSelectedListener(onNoteSelectedListener: (NotePosition) -> Unit) {
        this.onNoteSelectedListener = onNoteSelectedListener
    }

    fun setOnPlayStop(onPlayStop: () -> Unit) {
        this.onPlayStop = onPlayStop
    }

    fun setOnRenderReady(onRenderReady: () -> Unit) {
        this.onRenderReady = onRenderReady
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren(r - l, b - t)
    }

    /**
     * Notes get their index in the full list as eventId and other events get -1. For [tempo, note,
     * note] the ids are -1, 1, 2.
     */
    fun rebuildSequence(offset: Int = 0) {
        speedOffset = offset
        events.forEachIndexed { idx, e ->
            e.eventId = if (e.type == "note") idx else -1
        }

        val tempoEvents = events.filter { it.type == "tempo" }.map { tempoTickPojo ->
            TempoTick(tempoTickPojo.tick, tempoTickPojo.tempo)
        }.toList()
        val speedBasedEvents = ArrayList<EditSheetEvent>()
        // With a positive offset every note's start and duration are stretched by (1 + offset), so
        // chords stay together and rests keep their share. For example, with offset 1, a note at
        // tick 0 of length 100 and one at tick 100 of length 50 become 0..200 and 200..300. Tempo
        // events are passed through unscaled.
        if (offset > 0) {
            val noteEvents = events.filter { it.type == "note" }.toList()
            for (event in noteEvents) {
                val editSheetEvent = EditSheetEvent(0, 0, 0, 0L, 0, "", 0, 0)
                editSheetEvent.eventId = event.eventId
                editSheetEvent.tick = event.tick
                editSheetEvent.duration = event.duration
                editSheetEvent.ef = event.ef
                editSheetEvent.note = event.note
                editSheetEvent.tempo = event.tempo
                editSheetEvent.type = event.type
                editSheetEvent.v = event.v
                editSheetEvent.velocity = event.velocity
                editSheetEvent.tick = editSheetEvent.tick + (editSheetEvent.tick * offset)
                editSheetEvent.duration = editSheetEvent.duration + (editSheetEvent.duration * offset)
                speedBasedEvents.add(editSheetEvent)
            }
        }

        // The scaled list is used only when it has entries. A positive offset with no notes falls
        // back to the empty note filter.
        sequence = (if (speedBasedEvents.isNotEmpty()) {
            SheetParserHelper.parseFromEvents(speedBasedEvents, division, tempoEvents)
        } else {
            SheetParserHelper.parseFromEvents(
                events.filter { it.type == "note" }.toList(),
                division,
                tempoEvents
            )
        })

        sequence?.let {
            if (!eventsLoaded) {
                // 36..96 covers 61 keys and 21..108 is the full 88-key MIDI range.
                val canUse = it.canUse61Keys()
                if (canUse) {
                    keyboard.setNoteRange(36, 96)
                    renderer.setKeyRange(36, 96)
                } else {
                    keyboard.setNoteRange(21, 108)
                    renderer.setKeyRange(21, 108)
                }
            }
            renderer.setMidiSequence(it)
            renderer.setPracticeConfig(PracticeConfig().apply {
                paddingInterval = 0
                hand = PlayHand.all
            })
            // After 100 ms, returns the view and the resume position to the sequence start, so a
            // speed change also resets the drag position.
            textureView.postDelayed({
                renderer.seekTo(it.start)
                scrollSequenceTime = it.start
                renderer.requestRedrawIfScrolled()
            }, 100)
            // Time of the last event that has a note message, or 0 when there is none, which
            // clamps drags to 0.
            lastNoteTimestamp = it.midiEvents?.lastOrNull { it.noteMessage != null }?.timestamp ?: 0
        }
    }

    fun updateSpeed(offset: Int) {
        rebuildSequence(offset)
    }

    /**
     * Turns each note's top and bottom into view coordinates with rowHeight − (scrollOffset −
     * edge), checks y moved up by 10 dp and x between left and right, and returns the first match
     * in list order. Returns null when the renderer has no positions.
     */
    fun findNoteAt(y: Int, x: Int): NotePosition? {
        return renderer.notePositions?.firstOrNull { note ->
            val top = (renderer.rowHeight - (renderer.scrollOffset - note.top)).toFloat()
            val bottom = (renderer.rowHeight - (renderer.scrollOffset - note.bottom)).toFloat()
            (y - dpToPx(10)).toFloat() in top..bottom && x >= note.left && x <= note.right
        }
    }

    /**
     * Example: with height 700 and a 50 dp size over 100 px, keyHeight becomes 100. The texture
     * spans from safeTop to 600 and the separator is the gap-high strip just above 600, over the
     * texture's bottom edge.
     */
    fun layoutChildren(width: Int, height: Int) {
        keyHeight = resources.getDimensionPixelSize(R.dimen.dimen_dp_50)
        // 键盘高度不超过总高度的七分之一
        val maxKeyHeight = height / 7
        if (maxKeyHeight < keyHeight) {
            keyHeight = maxKeyHeight
        }

        val safeTop = resources.getDimensionPixelSize(R.dimen.dimen_dp_10)
        // 色带的margin 和 keyboard 的margin
        val gap = resources.getDimensionPixelSize(R.dimen.dimen_dp_4)

        keyboard.keyboardHeight = keyHeight
        keyboard.layout(0, 0, width, height)
        textureView.layout(0, safeTop, width, height - keyHeight)
        separatorView.layout(0, height - keyHeight - gap, width, height - keyHeight)
    }
}
