/*
 * Draws a scrolling falling-notes view of a MIDI sequence onto a TextureView surface, from its own
 * HandlerThread. When the surface appears, the draw thread starts and its RenderHandler handles
 * messages to relayout, redraw, mark, select and apply edits; the public methods post those
 * messages. layoutNotes turns each playable event into a NotePosition rectangle in scroll
 * coordinates (240 px per second). It files note indexes and level/time marks into SparseArrays
 * keyed by screen-height row, so a frame only visits the row under the current scroll position.
 * Limits are also written into the release velocities of sequence events, and setMidiSequence
 * carries them over to a newly loaded sequence.
 */
package app.piano.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.util.SparseArray
import android.view.Surface
import android.view.TextureView
import animation.dpToPx
import animation.runIfAttached
import animation.tryRun
import app.util.PianoKeyUtils.countWhiteKeys
import app.util.PianoKeyUtils.isBlackKey
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.midi.MidiSequence
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pp.entity.NotePosition
import com.solsanix.hsinghaipiano.pp.entity.PracticeConfig
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutKey
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutStyle
import com.solsanix.hsinghaipiano.pp.keyboard.Keyboard
import logging.Log2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The hosting TextureView calls the SurfaceTextureListener methods, which start and stop the draw
 * thread. Any position state read while drawing is rebuilt by layoutNotes on that thread.
 */
class PianoRenderer : TextureView.SurfaceTextureListener {

    /**
     * Runs every message on the draw thread, so layout, edits and drawing never overlap one
     * another. Listeners invoked from here are called on this thread too.
     */
    private inner class RenderHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // While paused, messages are consumed and discarded rather than deferred, so a
            // relayout or edit posted during a pause has no later effect.
            if (renderPaused) return
            val type = msg.what
            if (type == MSG_RELAYOUT) {
                tryRun { layoutNotes() }
            } else if (type == MSG_REDRAW) {
                redrawIfReady()
                // Runs after every redraw attempt, including ones where redrawIfReady returned
                // early without drawing a frame.
                runIfAttached {
                    renderReadyListener?.invoke()
                }
            }  else if (type == MSG_MARK_NOTE) {
                val index = msg.arg1
                val note = msg.obj as NotePosition
                // Gives the row under the view: distance scrolled divided by rowHeight. For
                // example, totalScrollLength 5000, scrollOffset 3200 and rowHeight 800 give 1800 /
                // 800 = 2.25, which is row 2. If that row has no notes, the message ends without a
                // redraw.
                val x = totalScrollLength - scrollOffset
                val y = (x / rowHeight).toInt()
                val noteIndexes = downNoteRows?.get(y,null) ?: return
                val notes = notePositions
                if (notes != null) {
                    // only the first note of the row with this event index is updated
                    val np = noteIndexes.firstOrNull { notes[it].eventIndex == index }?.let { notes[it] }
                    if (np != null) {
                        np.finger = note.finger
                        np.hand = note.hand
                        np.limit = note.limit
                        np.marked = true

                        // Every markedNotes entry with the same event index is updated as well.
                        // The listener is called once per matching entry and receives the whole
                        // list.
                        for (p in markedNotes){
                            if (p.eventIndex == index){
                                p.finger = note.finger
                                p.hand = note.hand
                                p.limit = note.limit
                                p.marked = true
                                this@PianoRenderer.runIfAttached {
                                    noteMarkedListener?.invoke(markedNotes,p)
                                }
                            }
                        }
                    }
                }

                redrawIfReady()
            }  else if (type == MSG_SELECT_NOTE) {
                // Selection only reaches notes indexed in the current downward row. Every other
                // note in that row is deselected.
                val index = msg.arg1
                val x = totalScrollLength - scrollOffset
                val y = (x / rowHeight).toInt()
                val noteIndexes = downNoteRows?.get(y,null) ?: return
                notePositions?.let { notes ->
                    for (idx in noteIndexes){
                        val np = notes[idx]
                        np.selected = np.eventIndex == index
                    }
                }
                // Repeats the row pass and also resets markedNotes, so the only entries still
                // selected are those with this event index.
                notePositions?.let { notes ->
                    for (idx in noteIndexes){
                        val np = notes[idx]
                        np.selected = np.eventIndex == index
                        markedNotes.forEach {marked ->
                            marked.selected = marked.eventIndex == index
                        }
                    }
                }
                redrawIfReady()
            }  else if (type == MSG_APPLY_EDITS) {
                applyEditedNotes()
            }
        }
    }

    // limit level kept in bits 4-5 of the release velocity
    fun getHandOfFinger(finger: Byte) = (finger.toInt() and 0x30) shr 4

    /**
     * Runs on the draw thread through MSG_APPLY_EDITS. For each pending entity it copies finger,
     * hand and limit onto every NotePosition and markedNotes entry with the same event index, and
     * marks them. A hand value of 1 maps to left; any other value maps to right.
     */
    private fun applyEditedNotes() {
        val editedNotes = pendingEventNotes ?: return
        editedNotes.forEach { editedNote ->
            notePositions?.forEach {
                if (it.eventIndex == editedNote.eventIndex){
                    it.finger = editedNote.finger
                    it.hand = if (editedNote.hand == 1) PlayHand.left else PlayHand.right
                    it.marked = true
                    it.limit = editedNote.limitNum
                }
            }
            markedNotes.forEach {
                if (it.eventIndex == editedNote.eventIndex){
                    it.finger = editedNote.finger
                    it.hand = if (editedNote.hand == 1) PlayHand.left else PlayHand.right
                    it.marked = true
                    it.limit = editedNote.limitNum
                }
            }
        }
        redrawIfReady()
    }

    /**
     * For each event with the note's seqIndex, nextEndTime is set to start plus duration;
     * layoutNotes places a level mark there. The old step held in bits 4-5 is then replaced with
     * the new one. For example, 0x25 has h1 = 2, so 32 is subtracted to give 0x05; a new limit of
     * 1 then adds 16, giving 0x15. The pendingEdit flag makes the next layout keep the scroll
     * position.
     */
    fun applyNoteLimit(note: NotePosition) {
        midiSequence?.midiEvents?.forEach { event ->
            if (event.seqIndex == note.eventIndex) {
                val startTime = event.timestamp
                val duration = event.noteMessage.duration
                event.nextEndTime = startTime + duration

                event.noteMessage?.let { noteMessage ->
                    var fg = noteMessage.releaseVelocity
                    val h1 = getHandOfFinger(fg)
                    if (h1 > 0) {
                        fg = (fg - getReleaseVelocityStep(h1)).toByte()
                    }
                    fg = (fg + getReleaseVelocityStep(note.limit)).toByte()
                    noteMessage.releaseVelocity = fg
                }

                postNoteMarked(note)
                pendingEdit = true
            }
        }
    }

    /**
     * Clearing nextEndTime to 0 makes layoutNotes skip the level mark for this event. The current
     * step is subtracted, which leaves bits 4-5 at zero; for example, 0x35 has h1 = 3, and
     * subtracting 48 gives 0x05.
     */
    fun removeNoteLimit(note: NotePosition) {
        midiSequence?.midiEvents?.forEach { event ->
            if (event.seqIndex == note.eventIndex) {
                event.nextEndTime = 0L
                event.noteMessage?.let { noteMessage ->
                    val h1 = getHandOfFinger(noteMessage.releaseVelocity)
                    if (h1 > 0) {
                        noteMessage.releaseVelocity = (noteMessage.releaseVelocity - getReleaseVelocityStep(h1)).toByte()
                    }
                }
                postNoteMarked(note)
                pendingEdit = true
            }
        }
    }

    /**
     * Steps 16, 32 and 48 are 1, 2 and 3 shifted left by 4, so they land in the bits read by
     * getHandOfFinger. Any other value, 0 included, yields 48.
     */
    fun getReleaseVelocityStep(limit: Int) = when (limit) {
        1 -> 16
        2 -> 32
        else -> 48
    }

    /**
     * Does nothing until the draw thread has a handler. The message goes to the front of the
     * queue, so the mark is applied before any redraws already waiting. The finger, hand and limit
     * of the note object are copied later, on the draw thread.
     */
    fun postNoteMarked(note: NotePosition) {
        if (drawHandler == null) return
        val msg = Message()
        msg.what = MSG_MARK_NOTE
        msg.arg1 = note.eventIndex
        msg.obj = note
        drawHandler?.sendMessageAtFrontOfQueue(msg)
    }

    /**
     * Goes to the front of the queue, so the layout is rebuilt before any queued redraw uses it.
     */
    fun postRelayout() {
        val msg = Message()
        msg.what = MSG_RELAYOUT
        drawHandler?.sendMessageAtFrontOfQueue(msg)
    }

    /**
     * Applies only to notes in the row that is visible when the message is handled, not the row
     * visible when it was posted.
     */
    fun selectNote(eventIndex: Int) {
        val msg = Message()
        msg.what = MSG_SELECT_NOTE
        msg.arg1 = eventIndex
        drawHandler?.sendMessageAtFrontOfQueue(msg)
    }

    /**
     * Called on the draw thread after each MSG_REDRAW.
     */
    private var renderReadyListener: (() -> Unit)? = null
    /**
     * Receives markedNotes together with the entry that changed, once per matching entry in
     * MSG_MARK_NOTE.
     */
    private var noteMarkedListener: ((noteList: MutableList<NotePosition>,np:NotePosition) -> Unit)? = null
    /**
     * Called on the draw thread at the end of every layoutNotes run that completes, including the
     * first one started from onLooperPrepared.
     */
    private var rebuildCompletedListener: (() -> Unit)? = null

    fun setOnRenderReady(onRenderReady: () -> Unit) {
        renderReadyListener = onRenderReady
    }

    fun setOnNoteMarkedListener(onNoteMarkedListener: (noteList: MutableList<NotePosition>, np: NotePosition) -> Unit) {
        noteMarkedListener = onNoteMarkedListener
    }

    fun setOnReBuildCompleted(onReBuildCompleted: () -> Unit) {
        rebuildCompletedListener = onReBuildCompleted
    }

    private var midiSequence: MidiSequence? = null
    private var surface: Surface? = null
    private var drawThread: HandlerThread? = null
    private var drawHandler: Handler? = null
    var currentTime: Long = 0
    /**
     * Copied from sequence.start in setMidiSequence and used by seekTo.
     */
    private var startTimestamp: Long = 0
    /**
     * Full scroll height in pixels: one rowHeight plus the sequence span and padding at
     * pixelsPerSecond. Scroll and note y values run downward from this value.
     */
    private var totalScrollLength: Float = 0f
    private var lastScrollOffset = 0f
    /**
     * Starts equal to totalScrollLength at the start of the song and shrinks as time advances.
     * totalScrollLength - scrollOffset is the distance scrolled.
     */
    var scrollOffset = 0f
        private set
    private var viewWidth = 0
    /**
     * Set to the surface height. It is both the visible height and the bucket size for row
     * indexes.
     */
    var rowHeight = 0f
        private set
    /**
     * Recomputed only in setMidiSequence, from minNote..maxNote. layoutNotes divides by it, so it
     * must be positive before a layout runs.
     */
    private var whiteKeyCount = 0
    /**
     * A one-shot flag: the next layoutNotes keeps scrollOffset and clears the flag instead of
     * resetting to the start.
     */
    private var pendingEdit = false

    private var renderPaused = false

    fun setRenderPaused(paused: Boolean) {
        renderPaused = paused
    }

    /**
     * Number given to the final level mark. Marks for limited events count up from levelNumber +
     * 1.
     */
    var levelNumber = 1
    private var practiceConfig: PracticeConfig? = null
    private val MSG_RELAYOUT = 951
    /**
     * Replaced with a new list on each layout. The indexes stored in downNoteRows and upNoteRows
     * point into the list of that same layout.
     */
    var notePositions: CopyOnWriteArrayList<NotePosition>? = null
        private set
    private val MSG_REDRAW = 952
    private val MSG_MARK_NOTE = 953
    private val MSG_SELECT_NOTE = 954
    private val MSG_APPLY_EDITS = 955

    /**
     * Kept false during a layout, so redraws skip partly built data. It stays false if a layout
     * throws inside tryRun.
     */
    private var layoutReady = false
    /**
     * Maps a row index to the indexes of notes seen from that row. The down map covers one row
     * before a note's span and the up map one row after; showDownward picks which map is used.
     */
    private var downNoteRows: SparseArray<MutableSet<Int>>? = null
    private var upNoteRows: SparseArray<MutableSet<Int>>? = null

    /**
     * Time that maps to y = totalScrollLength: the sequence start minus paddingInterval.
     */
    private var sequenceOrigin = 0L

    /**
     * Maps a row index to the marks whose y lies in that row. Limit marks are also added to the
     * previous row.
     */
    private var levelMarkRows: SparseArray<MutableList<LevelMark>>? = null
    private var pendingEventNotes: List<EventNoteInfoEntity>? = null
    private var layoutStyle: SequenceLayoutStyle? = null
    /**
     * Inclusive key range. Set it before setMidiSequence, because the white key count is taken
     * there.
     */
    private var minNote = 0x15
    private var maxNote = 0x6c
    /**
     * For example, a 500 ms note is drawn 120 px tall.
     */
    private val pixelsPerSecond = 240

    private val limitPaint = Paint()
    /**
     * Limit strip colours for limit values 1, 2 and 3, chosen in drawNotes.
     */
    private val limitColor1: Int = Color.parseColor("#FFE758")
    private val limitColor2: Int = Color.parseColor("#7EE756")
    private val limitColor3: Int = Color.parseColor("#D7DDEF")

    /**
     * Kept across frames and rows. drawLevelMarks uses it to skip a time mark at the same y as the
     * level mark drawn just before it.
     */
    private var lastLevelMarkKind = 0 // 1 after a level mark, 0 after a time mark
    private var lastLevelMarkTick = 0f

    private var drawStyle = RenderStyle()
    /**
     * Chooses downNoteRows when true and upNoteRows when false.
     */
    var showDownward = true
    /**
     * Outlives relayouts. It is refilled with the new NotePosition objects whenever none of its
     * entries has a finger, so edits made through it reach the objects being drawn.
     */
    val markedNotes = ArrayList<NotePosition>()

    /**
     * Runs on the caller's thread. For each limit above 0 it adds the step to the event's release
     * velocity without first removing an existing step, as applyNoteLimit does. Only markedNotes
     * gets the new limit here; notePositions changes at the next layout or through setEditedNotes.
     */
    fun applyLimits(editedNoteList: List<EventNoteInfoEntity>) {
        if (editedNoteList.isEmpty()) return
        editedNoteList.forEach { editedNote ->
            if (editedNote.limitNum > 0) {
                midiSequence?.midiEvents?.forEach { event ->
                    if (event.seqIndex == editedNote.eventIndex) {
                        val startTime = event.timestamp
                        val duration = event.noteMessage.duration
                        event.nextEndTime = startTime + duration
                        // The label refers to the innermost forEach, so only this event is
                        // skipped.
                        val note = event.noteMessage ?: return@forEach
                        note.releaseVelocity = (note.releaseVelocity + getReleaseVelocityStep(editedNote.limitNum)).toByte()
                    }
                }
                // for marked notes list
                markedNotes.forEach {np ->
                    if (np.eventIndex == editedNote.eventIndex){
                        np.limit = editedNote.limitNum
                    }
                }
            }
        }
    }

    /**
     * An empty list is ignored and the previously stored list is kept. The list is applied on the
     * draw thread, ahead of queued redraws.
     */
    fun setEditedNotes(editedNoteList: List<EventNoteInfoEntity>) {
        if (editedNoteList.isEmpty()) return
        pendingEventNotes = editedNoteList
        val msg = Message()
        msg.what = MSG_APPLY_EDITS
        drawHandler?.sendMessageAtFrontOfQueue(msg)
    }

    /**
     * Left and right unmarked paints both take noteColor. Muted paints are used for marked notes
     * of the hand that filterHand excludes.
     */
    private val leftNotePaint: Paint = Paint()
    private val markedLeftPaint: Paint = Paint()
    private val markedLeftMutedPaint: Paint = Paint()

    private val rightNotePaint: Paint = Paint()

    private val markedRightPaint: Paint = Paint()
    private val markedRightMutedPaint: Paint = Paint()
    private val selectedPaint: Paint = Paint()
    private var filterHand = PlayHand.unknown
    private val fingerTextPaint: TextPaint = TextPaint()

    private val levelLinePaint: Paint = Paint()
    private val levelMarkPaint: TextPaint = TextPaint()

    private val measureLinePaint: Paint = Paint()
    private val measureMarkPaint: TextPaint = TextPaint()

    /**
     * Sets colour, stroke and text settings on every paint. Until it is called, notes and marks
     * are drawn with default Paint settings.
     */
    fun setDrawStyle(drawStyle: RenderStyle) {
        this.drawStyle = drawStyle

        levelLinePaint.color = drawStyle.levelMarkColor
        levelLinePaint.strokeWidth = drawStyle.lineWidth
        levelLinePaint.style = Paint.Style.STROKE

        levelMarkPaint.color = drawStyle.levelMarkColor
        levelMarkPaint.textAlign = Paint.Align.CENTER
        levelMarkPaint.textSize = dpToPx(14)
        levelMarkPaint.flags = Paint.ANTI_ALIAS_FLAG

        measureLinePaint.color = drawStyle.measureLineColor
        measureLinePaint.strokeWidth = drawStyle.lineWidth
        measureLinePaint.style = Paint.Style.STROKE

        measureMarkPaint.color = drawStyle.measureLineColor
        measureMarkPaint.textAlign = Paint.Align.CENTER
        measureMarkPaint.textSize = dpToPx(14)
        measureMarkPaint.flags = Paint.ANTI_ALIAS_FLAG

        fingerTextPaint.color = Color.WHITE
        fingerTextPaint.textAlign = Paint.Align.CENTER
        fingerTextPaint.textSize = drawStyle.fingerTextSize
        fingerTextPaint.flags = Paint.ANTI_ALIAS_FLAG

        leftNotePaint.color = drawStyle.noteColor
        markedLeftPaint.color = drawStyle.markedLeftColor
        markedLeftMutedPaint.color = drawStyle.markedLeftMutedColor

        rightNotePaint.color = drawStyle.noteColor
        markedRightPaint.color = drawStyle.markedRightColor
        markedRightMutedPaint.color = drawStyle.markedRightMutedColor

        selectedPaint.color = Color.WHITE
        selectedPaint.style = Paint.Style.STROKE
        selectedPaint.strokeWidth = dpToPx(2)
        // antialiasing to give smooth lines
        selectedPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * The redraw only happens once a layout has completed.
     */
    fun setFilterHand(filterHand: PlayHand) {
        this.filterHand = filterHand

        postRedraw()
    }

    /**
     * The white key count only changes when setMidiSequence runs afterwards. Column positions use
     * the new minNote at the next layout.
     */
    fun setKeyRange(min: Int, max: Int) {
        minNote = min
        maxNote = max
    }

    /**
     * Computes scrollOffset = totalScrollLength - 240 × (time - origin) / 1000, truncated to whole
     * pixels. For example, start 2000, padding 1000 and time 4000 give dt 3000, so dy is 720. A
     * note starting at time t then sits 12 px (its 50 ms) above the bottom edge of the view. No
     * redraw is posted; requestRedrawIfScrolled does that.
     */
    fun seekTo(time: Long) {
        currentTime = time
        if (midiSequence == null) return
        val s = startTimestamp - (practiceConfig?.paddingInterval ?: 0L)
        val dt = time - s
        val dy: Int = (pixelsPerSecond * dt).toFloat().toInt() / 1000
        scrollOffset = totalScrollLength - dy
    }

    /**
     * Relayout happens only once the surface has reported a size and the draw thread exists.
     * Otherwise onLooperPrepared lays out. layoutNotes needs a non-null config once the sequence
     * has notes, because it uses practiceConfig!!.
     */
    fun setPracticeConfig(config: PracticeConfig?) {
        practiceConfig = config
        if (rowHeight > 0 && viewWidth > 0 && drawHandler != null) {
            val msg = Message()
            msg.what = MSG_RELAYOUT
            drawHandler?.sendMessageAtFrontOfQueue(msg)
        }
    }

    /**
     * Touches only notePositions, not markedNotes, and posts no redraw.
     */
    fun clearMarks() {
        notePositions?.forEach {
            it.marked = false
        }
    }

    /**
     * Before the sequence is replaced, each old event whose bits 4-5 are non-zero copies its
     * release velocity and its nextEndTime to the new event with the same seqIndex. This keeps
     * limits across a reload. No relayout is posted.
     */
    fun setMidiSequence(sequence: MidiSequence) {
        val old = midiSequence
        if (old != null) {
            old.midiEvents?.forEach { event ->
                    val note = event.noteMessage
                    val fg = note.releaseVelocity
                    if (getHandOfFinger(fg) > 0) {
                        val nNote = sequence.midiEvents.find { it.seqIndex == event.seqIndex }
                        if (nNote != null) {
                            val startTime = nNote.timestamp
                            val dt = nNote.noteMessage.duration
                            nNote.nextEndTime = startTime + dt
                            nNote.noteMessage.releaseVelocity = note.releaseVelocity
                        }
                    }
            }
        }
        midiSequence = sequence
        startTimestamp = sequence.start
        whiteKeyCount = 0
        for (i in minNote..maxNote) {
            if (!isBlackKey(i.toByte())) {
                whiteKeyCount++
            }
        }
    }

    /**
     * Rebuilds all layout data on the draw thread: scroll length, level marks for limited events,
     * note rectangles with their row indexes, state restored from markedNotes, and the timed
     * marks. It returns early with no sequence or before the surface has a height.
     */
    private fun layoutNotes() {
        if (midiSequence == null) return
        if (rowHeight == 0f) return
        val layoutStyle = layoutStyle
        // When a layout style is set, notes are positioned from its keys, looked up by note
        // number, instead of from even white-key columns.
        val keyMap: SparseArray<SequenceLayoutKey>? = if (layoutStyle != null) {
            val map = SparseArray<SequenceLayoutKey>()
            layoutStyle.keys.forEach {
                map.put(it.note,it)
            }
            map
        } else null

        layoutReady = false
        val start = midiSequence?.start ?: 0L
        val end = midiSequence?.end ?: 0L
        // For example, start 0, end 60000, padding 2000 and rowHeight 800 give 14880 + 800 =
        // 15680. The sequence end then lands at y = rowHeight.
        totalScrollLength = rowHeight + (pixelsPerSecond * ((end - start) + (practiceConfig?.paddingInterval
            ?: 0L)) / 1000f).toInt()
        if (!pendingEdit) scrollOffset = totalScrollLength
        else pendingEdit = false

        // Integer widths: 1080 px across 52 white keys gives keyWidth 20 and slack 40, and
        // keyOffset 20 centres the keyboard. noteWidth is 20 × 3 / 5 = 12; an odd value such as 15
        // is rounded up to 16.
        val keyWidth = viewWidth / whiteKeyCount
        val slack = viewWidth % whiteKeyCount
        val keyOffset = slack / 2
        val noteWidth = keyWidth * 3 / 5
        val halfNoteWidth = if (noteWidth % 2 == 1) noteWidth + 1 else noteWidth
        notePositions = CopyOnWriteArrayList()
        sequenceOrigin = start - (practiceConfig?.paddingInterval ?: 0L)
        // Level numbers for limited events rise by one per event with nextEndTime > 0, in
        // midiEvents order.
        var againLevel = levelNumber + 1
        levelMarkRows = SparseArray()
        midiSequence?.midiEvents?.forEach { event ->
            val et = event.nextEndTime
            if (et > 0) {
                val y = totalScrollLength - (pixelsPerSecond * (et - sequenceOrigin) / 1000f).toInt()
                val yx = (totalScrollLength - y) / rowHeight // index row
                addLevelMark(y, againLevel, yx, levelMarkRows)
                // A mark in row k is on screen when the current row is k or k - 1, so it is filed
                // under both rows.
                if (yx > 0f) addLevelMark(y, againLevel, yx - 1, levelMarkRows)
                againLevel++
            }
        }
        downNoteRows = SparseArray()
        upNoteRows = SparseArray()
        val sz = midiSequence?.noteCount ?: 0
        for (i in 0 until sz) {
            val event = midiSequence!!.getEventByReversedNotePosition(i)
            val note = event.noteMessage
            // Notes not playable for the configured hand get no NotePosition, so indexes count
            // only playable notes.
            if (!note.isPlayable(practiceConfig!!.hand)) continue
            val px = NotePosition()

            px.hand = event.noteMessage.playHand2()
            // Top is at the note's end time and bottom 50 ms after its start. For example,
            // timestamp 2000, duration 500, origin 1000 and total 15680 give top 15320 and bottom
            // 15428.
            px.top = totalScrollLength - (pixelsPerSecond * (event.timestamp + event.noteMessage.duration - sequenceOrigin) / 1000)
            px.bottom = totalScrollLength - (pixelsPerSecond * (event.timestamp + 50 - sequenceOrigin) / 1000)
            if (keyMap != null){
                val k = keyMap.get(note.note.toInt(),null)
                if (k == null){
                    // Notes whose key is missing from the style get x values far left of the
                    // canvas, so they are never visible.
                    px.left = -9999
                    px.right = -9998
                }else {
                    this.layoutStyle?.let { style ->
                        val off = (k.width - (if (k.isBlackKey) style.drawStyle.blackWidth else style.drawStyle.whiteWidth)) / 2
                        px.left = off + k.x
                        px.right = px.left + (if (k.isBlackKey) style.drawStyle.blackWidth else style.drawStyle.whiteWidth)
                    }
                }
            }else {
                // Black-key notes are centred on the start of column index. With keyWidth 20,
                // keyOffset 20, index 5 and halfNoteWidth 12, a black note spans 114 to 126 and a
                // white note spans 120 to 140.
                val index = countWhiteKeys(minNote, note.note.toInt())
                val isBlackKey = isBlackKey(note.note)
                if (isBlackKey) {
                    px.left = keyOffset + index * keyWidth - halfNoteWidth / 2
                } else px.left = keyOffset + index * keyWidth
                px.right = px.left + if (isBlackKey) halfNoteWidth else keyWidth
            }
            val finger2 = note.finger2()
            var fg = finger2.toInt()
            // Finger values 6 to 10 are shown as 1 to 5. Text is only set for the fingering hand;
            // any positive finger marks the note and keeps the raw value.
            if (fg > 5) fg -= 5
            if (note.isPlayable(practiceConfig!!.fingeringHand) && fg < 6 && fg > 0) {
                px.fingerText = "$fg"
            }
            if (fg > 0) {
                px.finger = finger2.toInt()
                px.hand = event.noteMessage.playHand2()
                px.marked = true
            }

            if (event.isLevelStartNote){
                // The label comes from the pitch class, note % 12.
                px.noteText = Keyboard.NOTE_NAMES[note.note%12]
            }

            px.eventIndex = event.seqIndex
            px.note = note.note.toInt()
            px.tick = event.tick
            px.eventId = event.eventId
            px.limit = event.noteMessage.logicEnd().toInt()
            notePositions?.add(px)

            // Position of the entry just added; the row sets store this value.
            val index = (notePositions?.size ?: 0) - 1


            val y = (totalScrollLength - px.bottom) / rowHeight
            val yx = (totalScrollLength - px.top) / rowHeight
            // For example, bottom row 2.3 and top row 3.7 put the note in down rows 1, 2 and 3,
            // and the next loop puts it in up rows 4, 3 and 2.
            var row = if (y > 0f) y - 1 else y
            while (row.toInt() <= yx.toInt()) {
                addNoteIndex(index, row, downNoteRows)
                row++
            }

            row = yx + 1
            while (row >= y.toInt()) {
                addNoteIndex(index, row, upNoteRows)
                row--
            }
        }

        if (notePositions?.isNotEmpty() == true) {
            notePositions?.let { notes ->
                var idx = 0
                // State is restored by position. An entry is copied only when the two lists have
                // the same length and the event index at that position matches. A limit already
                // set from the event is kept.
                markedNotes.forEach {old ->
                    if (notes.size == markedNotes.size){
                        val np = notes[idx]
                        if (np.eventIndex == old.eventIndex){
                            np.finger = old.finger
                            np.fingerText = old.fingerText
                            np.hand = old.hand
                            np.marked = old.marked
                            np.selected = old.selected
                            if (np.limit == 0) np.limit = old.limit
                        }
                    }
                    idx++
                }

                val yindex = (totalScrollLength - notes[notes.size - 1].bottom) / rowHeight
                // A levelNumber mark is placed at the bottom of the last NotePosition added.
                addLevelMark(notes[notes.size - 1].bottom, levelNumber,yindex,levelMarkRows)


                if (markedNotes.find { it.finger > 0 } == null) markedNotes.clear()
                if (markedNotes.size == 0){
                    notes.forEach {
                        markedNotes.add(it)
                    }
                }
            }
        }

        // Marks go at every 9 seconds below end / 1000, skipping 0. Labels are i + timeMarked, so
        // i = 9, 18 and 27 are labelled 10, 20 and 30. Each mark is filed only under its own row.
        var timeMarked = 0
        var i = 0
        while (i < end / 1000) {
            if (i % 9 == 0) {
                val y = totalScrollLength - (pixelsPerSecond * (i * 1000 - sequenceOrigin) / 1000f).toInt()
                val yx = (totalScrollLength - y) / rowHeight
                if (i != 0) {
                    timeMarked++
                    addLevelMark(y, i + timeMarked, yx, levelMarkRows, true)
                }
            }
            i++
        }

        // No redraw is posted here; the next MSG_REDRAW draws the new layout.
        layoutReady = true
        rebuildCompletedListener?.invoke()
    }

    /**
     * The float row is truncated toward zero, so -0.5 becomes row 0. A HashSet keeps one copy of
     * each index per row.
     */
    fun addNoteIndex(index: Int, y: Float, noteRows: SparseArray<MutableSet<Int>>?) {
        if (noteRows != null) {
            val idx = y.toInt()
            val row = noteRows.get(idx, null)
            if (row == null) {
                val indexes = HashSet<Int>()
                indexes.add(index)
                noteRows.append(idx, indexes)
            } else if (!row.contains(index)) row.add(index)
        }
    }

    /**
     * No duplicate check is made, so a repeated call adds another mark. timer flags a time mark,
     * which is drawn with the measure paints.
     */
    fun addLevelMark(y: Float, level: Int,y1:Float, levelMarkRows: SparseArray<MutableList<LevelMark>>?,timer: Boolean = false) {
        if (levelMarkRows != null) {
            val idx = y1.toInt()
            val row = levelMarkRows.get(idx, null)
            val lm = LevelMark()
            lm.time = y
            lm.level = level
            lm.timeMark = timer
            if (row == null) {
                val indexes = ArrayList<LevelMark>()
                indexes.add(lm)
                levelMarkRows.append(idx, indexes)
            } else row.add(lm)
        }
    }

    /**
     * Takes effect at the next layoutNotes.
     */
    fun setLayoutStyle(layoutStyle: SequenceLayoutStyle) {
        this.layoutStyle = layoutStyle
    }

    /**
     * drawHandler stays null until the looper is prepared. Until then, posts made through
     * drawHandler?. do nothing. A layout runs right away if a sequence is already set.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        rowHeight = height.toFloat()
        viewWidth = width
        surface = Surface(surfaceTexture)
        drawThread = object : HandlerThread("drawingSequence") {
            override fun onLooperPrepared() {
                super.onLooperPrepared()
                drawHandler = RenderHandler(looper)
                if (midiSequence != null) {
                    tryRun { layoutNotes() }
                }
            }
        }
        drawThread!!.start()
    }

    /**
     * The relayout resets scrollOffset to the start unless pendingEdit is set. whiteKeyCount is
     * not recomputed.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        rowHeight = height.toFloat()
        viewWidth = width
        if (width > 0 && height > 0) {
            postRelayout()
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Both are released on the draw thread after any frame already queued, so no frame
        // draws into a released buffer.
        val s = this.surface
        val h = drawHandler
        // post returns false once the looper is quitting. In that case both are released here, on
        // the calling thread.
        if (h == null || !h.post { s?.release(); surface.release() }) {
            s?.release()
            surface.release()
        }
        if (drawThread != null) {
            // quitSafely still runs messages that are already due, including the release just
            // posted, then stops the looper.
            drawThread!!.quitSafely()
        }
        // Returning false leaves release of the SurfaceTexture to this code, which is done above.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // no-op
    }

    fun postRedraw() {
        // Goes to the back of the queue, after any relayout or edit posted to the front.
        drawHandler?.sendEmptyMessage(MSG_REDRAW)
    }

    /**
     * Posts only when the offset has changed since the last call, so repeated calls do not flood
     * the queue. Call it after seekTo.
     */
    fun requestRedrawIfScrolled() {
        if (scrollOffset == lastScrollOffset) return
        lastScrollOffset = scrollOffset
        drawHandler?.sendEmptyMessage(MSG_REDRAW)
    }

    /**
     * A frame needs a completed layout and a valid surface. The row is computed as in the handler,
     * and the note set is picked by showDownward.
     */
    private fun redrawIfReady() {
        if (!layoutReady) return
        val s = surface ?: return
        if (!s.isValid) return
        val x = totalScrollLength - scrollOffset
        val y = x / rowHeight

        val notes: Set<Int>?
        if (showDownward) notes = downNoteRows?.get(y.toInt(),null)
        else notes = upNoteRows?.get(y.toInt(),null)

        // If locking throws or returns null, no frame is drawn. When no canvas was obtained,
        // unlockCanvasAndPost is never reached.
        val canvas = try {
            surface?.lockCanvas(null)
        } catch (e: Exception) {
            e.printStackTrace()
            Log2.e(e.message)
            return
        } ?: return
        drawFrame(canvas, notes,y)
    }

    /**
     * The CLEAR mode leaves the view transparent. When the row has no notes, only the cleared
     * frame is posted. Each locked canvas is unlocked and posted here.
     */
    fun drawFrame(canvas: Canvas, notes: Set<Int>?,yOffset: Float) {
        // Clear background
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (notes != null) {
            drawLevelMarks(canvas,yOffset)
            drawNotes(canvas, notes)
        }
        surface?.unlockCanvasAndPost(canvas)
    }

    /**
     * Screen y is rowHeight - (scrollOffset - mark.time). For example, scrollOffset 3200,
     * rowHeight 800 and mark 2700 give y = 300; marks outside 0..rowHeight are skipped. A level
     * mark draws a line, a rounded label box, its number and a line to the right edge. A time mark
     * draws a shorter line, the value with an "s" suffix and a line.
     */
    fun drawLevelMarks(canvas: Canvas,yOffset: Float) {
        val markedLevels: MutableList<LevelMark>? = levelMarkRows?.get(yOffset.toInt(),null)
        if (markedLevels != null){
            val startX = 2 * drawStyle.lineStartOffset
            val fontMarks = levelMarkPaint.fontMetrics
            val fontHeight = fontMarks.bottom - fontMarks.top
            for (mark in markedLevels){
                val top = mark.time
                val y = rowHeight - (scrollOffset - top)
                if (y in 0f..rowHeight){
                    if (!mark.timeMark){
                        val textWidth = levelMarkPaint.measureText(mark.level.toString()) + dpToPx(10)
                        canvas.drawLine((startX * 2).toFloat(),y,dpToPx(20),y,levelLinePaint)
                        canvas.drawRoundRect(dpToPx(20),y + fontHeight/2,dpToPx(20) + textWidth,y - fontHeight/2, dpToPx(4), dpToPx(4),levelLinePaint)
                        canvas.drawText(mark.level.toString(),(dpToPx(20) + textWidth/2),y + fontHeight / 4,levelMarkPaint)
                        canvas.drawLine((dpToPx(20) + textWidth),y,viewWidth.toFloat(),y,levelLinePaint)

                        lastLevelMarkTick = mark.time
                        lastLevelMarkKind = 1
                    }else {
                        // Skips a time mark at the same y as the level mark drawn just before it.
                        if (lastLevelMarkTick == mark.time && lastLevelMarkKind == 1) continue
                        val textWidth = measureMarkPaint.measureText("${mark.level}s")
                        canvas.drawLine((startX * 2).toFloat(),y,dpToPx(20),y,measureLinePaint)
                        canvas.drawText("${mark.level}s",(dpToPx(30) + textWidth/4),y + fontHeight / 4,measureMarkPaint)
                        canvas.drawLine((dpToPx(30) + textWidth),y,viewWidth.toFloat(),y,measureLinePaint)

                        lastLevelMarkTick = mark.time
                        lastLevelMarkKind = 0
                    }
                }
            }

        }
    }

    /**
     * Each note is drawn as an inset rounded rectangle, coloured by marked state, hand and
     * filterHand. Its finger digit is drawn 4 dp above the bottom. A selected note gets a white
     * outline, and a limit adds a 12 dp strip at the top.
     */
    fun drawNotes(canvas: Canvas, notes: Set<Int>) {
        for (i in notes) {
            val np = notePositions?.get(i) ?: continue
            val top = rowHeight - (scrollOffset - np.top)
            val bottom = rowHeight - (scrollOffset - np.bottom)
            // A note is drawn when either edge is on screen or when it spans the whole view.
            if (top !in 0f..rowHeight && bottom !in 0f..rowHeight && !(top < 0 && bottom > rowHeight)) continue
            val pleft = np.left.toFloat() + drawStyle.noteInset
            val ptop = top + drawStyle.noteInset
            // width and height hold the right and bottom edges passed to drawRoundRect.
            val width = np.right - drawStyle.noteInset.toFloat()
            val height = bottom - drawStyle.noteInset
            val paint: Paint
            if (np.marked) {
                paint = if (np.hand == PlayHand.left){
                    if (filterHand == PlayHand.right) markedLeftMutedPaint
                    else markedLeftPaint
                }else {
                    if (filterHand == PlayHand.left) markedRightMutedPaint
                    else markedRightPaint
                }
            } else {
                paint = if (np.hand == PlayHand.left) leftNotePaint else rightNotePaint
            }
            canvas.drawRoundRect(pleft, ptop, width, height, drawStyle.noteRadius, drawStyle.noteRadius, paint)

            if (np.finger > 0) {
                val f = np.finger.toInt()
                canvas.drawText(
                    "${if (f > 5) f - 5 else f}",
                    (np.right - (np.right - np.left) / 2).toFloat(),
                    bottom - dpToPx(4),
                    fingerTextPaint
                )
            }

            if (np.selected) {
                canvas.drawRoundRect(
                    np.left + drawStyle.noteInset,
                    top + drawStyle.noteInset,
                    np.right - drawStyle.noteInset,
                    bottom - drawStyle.noteInset,
                    drawStyle.noteRadius,
                    drawStyle.noteRadius,
                    selectedPaint
                )
            }

            if (np.limit > 0){
                // Limits other than 1 to 3 get colour 0, which is transparent.
                val color = when(np.limit){
                    1 -> limitColor1
                    2 -> limitColor2
                    3 -> limitColor3
                    else -> 0
                }
                limitPaint.color = color
                canvas.drawRect(
                    np.left + drawStyle.noteInset,
                    top + drawStyle.noteInset,
                    np.right - drawStyle.noteInset,
                    top + drawStyle.noteInset + dpToPx(12),
                    limitPaint
                )
            }
        }
    }
}
