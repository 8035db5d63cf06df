/*
 * Draws a scrolling falling-notes view onto a TextureView surface from a dedicated HandlerThread.
 * buildLayout turns the MidiSequence into NotePosition rectangles in a tall virtual space, where
 * time times pixelsPerSecond gives y. It sorts note indices and level lines into "levels", slices
 * one view-height tall. updateScroll maps playback time to scrollOffset, and requestRedraw posts
 * MSG_SCROLL so drawFrame draws only the current level's bucket. Set the key range, sequence,
 * practice config and styles before the surface arrives or before a redraw; buildLayout uses
 * practiceConfig with !! for every note.
 */
package app.player

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextPaint
import android.util.SparseArray
import android.view.Surface
import android.view.TextureView
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.runIfAttached
import animation.tryRun
import app.util.PianoKeyUtils.countWhiteKeys
import app.util.PianoKeyUtils.isBlackKey
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.midi.MidiSequence
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pp.entity.LevelLine
import com.solsanix.hsinghaipiano.pp.entity.NoteDrawStyle
import com.solsanix.hsinghaipiano.pp.entity.NotePosition
import com.solsanix.hsinghaipiano.pp.entity.PracticeConfig
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutKey
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutStyle
import com.solsanix.hsinghaipiano.pp.keyboard.Keyboard
import logging.Log2
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList

class SequenceRenderer : TextureView.SurfaceTextureListener {

    /**
     * Per level, indices into notePositions, filled from one level above a note's top level down
     * to its bottom level.
     */
    private var cursorsUp: SparseArray<MutableSet<Int>>? = null
    /**
     * Per level, indices into notePositions, filled from one level below a note's bottom level up
     * to its top level. drawFrame reads this when upwardCursors is true, and onMarkMessage always
     * reads it.
     */
    private var cursorsDown: SparseArray<MutableSet<Int>>? = null
    /**
     * Horizontal separator lines per level; buildLayout adds each line to its own level and to the
     * level below.
     */
    private var levelLines: SparseArray<MutableList<LevelLine>>? = null
    private var renderThread: HandlerThread? = null
    private var renderHandler: Handler? = null
    /**
     * Makes onRenderReady fire only after the first MSG_SCROLL frame, never again.
     */
    private var readyNotified: Boolean = false
    private var onRenderReady: (() -> Unit)? = null
    private var sequence: MidiSequence? = null
    private var surface: Surface? = null
    private var viewWidth: Int = 0
    private var viewHeight: Float = 0f
    private var released = false
    /**
     * Virtual y of the padded start time, and the scrollOffset value at time zero of the layout;
     * all note y values are measured downward from it.
     */
    private var baseY: Float = 0f
    /**
     * Counted only in setSequence, so setKeyRange must come first for the count to match the
     * range.
     */
    private var whiteKeyCount: Int = 0
    private var startTime: Long = 0L
    /**
     * Virtual y that maps to the bottom edge of the view: screen y = viewHeight - (scrollOffset -
     * virtualY).
     */
    private var scrollOffset: Float = 0f
    /**
     * Last offset a frame was requested for, so requestRedraw can skip unchanged offsets.
     */
    private var lastScrollOffset: Float = 0f
    private var currentTime: Long = 0L
    private var practiceConfig: PracticeConfig? = null
    private var notePositions: CopyOnWriteArrayList<NotePosition>? = null
    /**
     * Set true only at the end of a build that placed at least one note; drawFrame draws nothing
     * until then.
     */
    private var layoutReady = false
    private var layoutStyle: SequenceLayoutStyle? = null
    private val MSG_REDRAW = 951
    private val MSG_SCROLL = 952
    private val MSG_MARK = 953
    /**
     * Replaced by layoutStyle.drawStyle.hps when a layout style with a draw style is set.
     */
    private var pixelsPerSecond = 260
    private var lowestNote = 21
    private var highestNote = 108
    private var noteDrawStyle = NoteDrawStyle()
    private val leftHandPaint: Paint = Paint()
    private val leftHandMarkedPaint: Paint = Paint()
    private val rightHandPaint: Paint = Paint()
    private val rightHandMarkedPaint: Paint = Paint()
    private val levelLinePaint: Paint = Paint()
    private val levelTextPaint: TextPaint = TextPaint()
    private val leftStrokePaint = Paint()
    private val rightStrokePaint = Paint()
    private val fingerTextPaint: TextPaint = TextPaint()
    /**
     * The final level line gets this index; the per-event lines start one above it.
     */
    private var levelIndexBase = 1
    private var upwardCursors = true
    private var showFingers = true


    fun setKeyRange(lowest: Int, highest: Int) {
        this.lowestNote = lowest
        this.highestNote = highest
    }

    fun setCurrentTime(time: Long) {
        currentTime = time
    }

    fun setOnRenderReady(callback: () -> Unit) {
        this.onRenderReady = callback
    }

    fun setReleased(value: Boolean) {
        this.released = value
    }

    /**
     * The redraw goes to the front of the queue so the layout is rebuilt before any pending scroll
     * frames draw. It is skipped until the surface size and the render handler exist.
     */
    fun setPracticeConfig(config: PracticeConfig?) {
        practiceConfig = config
        if (viewHeight>0&& viewWidth>0&&renderHandler!=null) {
            val msg = Message()
            msg.what = MSG_REDRAW
            renderHandler?.sendMessageAtFrontOfQueue(msg)
        }
    }

    fun setUpwardCursors(value: Boolean) {
        upwardCursors = value
    }

    /**
     * Counts white keys in the inclusive lowestNote..highestNote range. With the default 21..108
     * and the usual keyboard pattern, that gives the 52 white keys of an 88-key piano. buildLayout
     * divides the view width by this count.
     */
    fun setSequence(sequence: MidiSequence) {
        this.sequence = sequence
        startTime = sequence.getStart()
        whiteKeyCount = 0
        for (i in lowestNote.toByte()..highestNote) {
            if (!isBlackKey(i.toByte())) {
                ++whiteKeyCount
            }
        }
    }

    fun setShowFingers(value: Boolean) {
        showFingers = value
    }

    /**
     * Assigning flags replaces every flag on the paint with anti-aliasing alone.
     */
    fun configureStrokePaint(strokePaint: Paint) {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 2.dpToPx()
        strokePaint.flags = Paint.ANTI_ALIAS_FLAG
        strokePaint.color = ContextCompat.getColor(App.application, R.color.hand_stroke_color)
    }

    /**
     * Clears the whole canvas first, so nothing from the previous frame stays. The canvas is
     * posted at the end even when cursors is null, so every lockCanvas from drawFrame is paired
     * with an unlock.
     */
    private fun drawCursors(canvas: Canvas, cursors: Set<Int>?, level: Int) {
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
        if (cursors != null) {
            val levels = levelLines?.get(level, null)
            if (levels != null) {
                val markWidth = (noteDrawStyle.levelMarkFontSize*2)
                for (levelLine in levels) {
                    val position = levelLine.position
                    // Example: viewHeight 1000, scrollOffset 5000, position 4500 puts the line at
                    // screen y 500.
                    val postY = viewHeight - (scrollOffset - position)
                    if (postY in 0f..viewHeight) {
                        // Lines start at four times levelMarkFontSize, leaving room on the left
                        // for the level number drawn at 15dp.
                        canvas.drawLine((markWidth*2).toFloat(), postY, viewWidth.toFloat(), postY, levelLinePaint)
                        canvas.drawText(
                            levelLine.levelIndex.toString(),
                            15.dpToPx(),
                            postY - 3.dpToPx(),
                            levelTextPaint
                        )
                    }
                }
            }
            for (cursor in cursors) {
                val note = notePositions?.get(cursor)
                if (note != null) {
                    val y = viewHeight - (scrollOffset - note.top)
                    val bottomY = viewHeight - (scrollOffset - note.bottom)
                    // A note is drawn when its top or its bottom is on screen, or when it is
                    // taller than the view and covers it completely.
                    if (y in 0f..viewHeight || bottomY in 0f..viewHeight
                        || (y < 0 && bottomY > viewHeight)
                    ) {
                        val paint = if(note.marked)
                            if (note.hand == PlayHand.left) leftHandMarkedPaint else rightHandMarkedPaint
                        else
                            if (note.hand == PlayHand.left) leftHandPaint else rightHandPaint
                        canvas.drawRoundRect(
                            note.left.toFloat(),
                            y,
                            note.right.toFloat(),
                            bottomY,
                            noteDrawStyle.cornerRadiusNote.toFloat(),
                            noteDrawStyle.cornerRadiusNote.toFloat(),
                            paint
                        )
                        if (note.finger > 0 && showFingers) {
                            // Finger values above 5 are shown minus 5, so 7 is drawn as 2,
                            // centered under the note's bottom.
                            val finger = if (note.finger > 5) note.finger - 5 else note.finger
                            canvas.drawText(
                                "$finger",
                                (note.right - (note.right - note.left) / 2).toFloat(),
                                bottomY - 2.dpToPx(), fingerTextPaint
                            )
                        }
                    }
                }
            }
        }
        surface?.unlockCanvasAndPost(canvas)
    }

    /**
     * Maps playback time to virtual pixels: delta = (time - (startTime - padding)) *
     * pixelsPerSecond / 1000, rounded HALF_DOWN to one decimal. Example: time == startTime,
     * padding 2000, 260 px/s gives delta 520.0 and scrollOffset baseY - 520. A note at time t then
     * appears at viewHeight - pps*(t - time)/1000, so notes that are due sit at the bottom edge.
     * Without a practice config only currentTime changes. Nothing is drawn here; callers follow up
     * with requestRedraw.
     */
    fun updateScroll(time: Long) {
        currentTime = time
        if (sequence == null) return
        practiceConfig?.let {
            val delta = BigDecimal(time - (startTime - it.paddingInterval))
                .multiply(BigDecimal(pixelsPerSecond))
                .divide(BigDecimal(1000), 1, RoundingMode.HALF_DOWN)
            scrollOffset  = baseY - delta.toFloat()
        }
    }

    /**
     * Creates the level's set on first use. A null array is ignored, and a repeated index is not
     * added twice.
     */
    fun addCursor(cursorIndex: Int, level: Int, cursors: SparseArray<MutableSet<Int>>?) {
        cursors?.let {
            var set = cursors.get(level, null)
            if (set == null) {
                set = hashSetOf(cursorIndex)
                it.append(level, set)
            } else {
                if (!set.contains(cursorIndex)) {
                    set.add(cursorIndex)
                }
            }
        }
    }

    /**
     * Appends without removing duplicates; a null array is ignored.
     */
    fun addLevelLine(
        linePosition: Float,
        levelIndex: Int,
        level: Int,
        levels: SparseArray<MutableList<LevelLine>>?
    ) {
        levels?.let {
            var levelLines = it.get(level, null)
            val levelLine = LevelLine()
            levelLine.position = linePosition
            levelLine.levelIndex = levelIndex
            if (levelLines == null) {
                levelLines = arrayListOf(levelLine)
                it.append(level, levelLines)
            } else {
                levelLines.add(levelLine)
            }
        }
    }

    /**
     * The Handler is created in onLooperPrepared, so renderHandler stays null until the thread
     * runs. Requests made earlier through renderHandler?. are dropped.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        this.viewWidth = width
        this.viewHeight = height.toFloat()
        surface = Surface(surfaceTexture)
        renderThread = object : HandlerThread("drawingSequence") {
            override fun onLooperPrepared() {
                super.onLooperPrepared()
                renderHandler = object : Handler(looper) {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        // Once released, every message is discarded, including layout rebuilds and
                        // marks.
                        if (released) return
                        when (msg.what) {
                            MSG_REDRAW -> {
                                tryRun { buildLayout() }
                            }
                            MSG_SCROLL -> {
                                drawFrame()
                                // onRenderReady runs on the render thread, not the main thread.
                                this.runIfAttached {
                                    if (!readyNotified) {
                                        onRenderReady?.invoke()
                                        readyNotified = true
                                    }
                                }
                            }
                            MSG_MARK -> {
                                onMarkMessage(msg)
                            }
                        }
                    }
                }
                // Builds the first layout on the render thread if a sequence was already set when
                // the surface arrived.
                if (sequence != null) {
                    tryRun { buildLayout() }
                }
            }
        }
        renderThread?.start()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val oldSurface = this.surface
        // Releasing on the render thread lets a message that is already running finish with the
        // Surface first. If the post is refused, both are released here at once.
        if (renderHandler?.post { oldSurface?.release(); surface.release() } != true) {
            oldSurface?.release()
            surface.release()
        }
        // quitSafely still runs messages already due, including the release posted above.
        renderThread?.quitSafely()
        // Returning false leaves releasing the SurfaceTexture to this listener, after the Surface.
        return false
    }

    /**
     * A size change rebuilds the whole layout, because level height and key widths depend on the
     * view size.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        viewHeight = height.toFloat()
        viewWidth = width
        if (width > 0 && viewHeight > 0) {
            val msg = Message()
            msg.what = MSG_REDRAW
            renderHandler?.sendMessageAtFrontOfQueue(msg)
        }
    }


    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}


    private fun drawFrame() {
        if(layoutReady && surface?.isValid == true) {
            // The level counts how many view-heights have scrolled past. Example: baseY 20000,
            // scrollOffset 17500, viewHeight 1000 gives 2.5, so bucket 2 is drawn.
            val level = (baseY - scrollOffset) / viewHeight
            val cursors = if (upwardCursors) {
                cursorsDown?.get(level.toInt(), null)
            } else {
                cursorsUp?.get(level.toInt(), null)
            }
            var canvas: Canvas? = null
            try {
                canvas = surface?.lockCanvas(null)
            }catch (e: Exception) {
                e.printStackTrace()
                Log2.d(e.message)
            } finally {
                // drawCursors runs only if lockCanvas returned a canvas; a failed lock is logged
                // and the frame is skipped.
                tryRun {
                    canvas?.let {
                        drawCursors(it, cursors, level.toInt())
                    }
                }
            }
        }
    }

    fun requestRedraw() {
        // Uses exact float equality, so any change to the offset queues a frame. sendEmptyMessage
        // puts it at the back of the queue, behind front-queued rebuilds and marks.
        if (scrollOffset == lastScrollOffset) return
        lastScrollOffset = scrollOffset
        renderHandler?.sendEmptyMessage(MSG_SCROLL)
    }

    fun getCurrentTime(): Long {
        return currentTime
    }

    /**
     * arg1 carries the event index that onMarkMessage compares with NotePosition.eventIndex.
     */
    fun requestMark(noteIndex: Int) {
        if (renderHandler != null) {
            val msg = Message()
            msg.what = MSG_MARK
            msg.arg1 = noteIndex
            renderHandler?.sendMessageAtFrontOfQueue(msg)
        }
    }

    /**
     * Searches only the current level's cursorsDown bucket and marks the first match. A note
     * outside that bucket is not marked. The frame is redrawn right away, not through
     * requestRedraw.
     */
    private fun onMarkMessage(msg: Message) {
        val noteIndex = msg.arg1
        val level = ((baseY - scrollOffset) / viewHeight).toInt()
        val cursors = cursorsDown?.get(level, null) ?: return
        for (cursor in cursors) {
            val position = notePositions?.get(cursor)
            if (position != null && position.eventIndex == noteIndex) {
                position.marked = true
                break
            }
        }
        drawFrame()
    }

    fun getNotePositions(): CopyOnWriteArrayList<NotePosition>? {
        return notePositions
    }

    /**
     * Rebuilds every note rectangle, level line and level bucket. Any of the earlier setters used
     * here must already have been called.
     */
    private fun buildLayout() {
        if (sequence == null || viewHeight == 0f) return
        val keyboardMap = layoutStyle?.let {
            val keysMap = SparseArray<SequenceLayoutKey>()
            layoutStyle?.keys?.forEach {
                keysMap.put(it.note, it)
            }
            keysMap
        }
        // If the build throws partway and tryRun catches it, or no note is placed, this stays
        // false and drawFrame draws nothing.
        layoutReady = false
        val startTime = sequence?.getStart() ?: 0L
        val endTime = sequence?.getEnd() ?: 0L
        layoutStyle?.drawStyle?.let {
            pixelsPerSecond = it.hps
        }
        // Pixels Long-multiplied and integer-divided, so they are truncated. Example: viewHeight
        // 1000, 260 px/s, a 60000 ms sequence and 2000 ms padding give 1000 + 16120 = 17120.
        scrollOffset = viewHeight + pixelsPerSecond * (endTime - startTime + (practiceConfig?.paddingInterval ?: 0L)) / 1000
        baseY = scrollOffset
        var rawWidth = 0
        // Rounds up so white keys fill the width. Example: 1080 / 52 = 20.77 becomes 21. A zero
        // whiteKeyCount makes this divide throw.
        var whiteKeyWidth = BigDecimal(viewWidth).divide(BigDecimal(whiteKeyCount), 0, RoundingMode.UP).toFloat().toInt()
        // Example: 21 * 3 / 5 = 12, already even.
        var blackKeyWidth = (whiteKeyWidth * 3 / 5)
        if (blackKeyWidth % 2 == 1) blackKeyWidth += 1 //保持宽度是偶数
        notePositions = CopyOnWriteArrayList()
        // This is a timestamp, startTime minus padding, and it maps to virtual y baseY.
        val paddingInterval = startTime - (practiceConfig?.paddingInterval?:0)
        var levelIndex = levelIndexBase + 1
        levelLines = SparseArray()
        sequence?.midiEvents?.forEach { event ->
            val eventEndTime = event.nextEndTime
            if (eventEndTime > 0) {
                val linePosition = (baseY - pixelsPerSecond * (eventEndTime - paddingInterval) / 1000)
                val level = ((baseY - linePosition) / viewHeight).toInt()
                addLevelLine(linePosition, levelIndex, level, levelLines)
                // Each line is also added to the level below, because the view at level L spans
                // levels L and L+1.
                if (level > 0) {
                    addLevelLine(linePosition, levelIndex, level - 1, levelLines)
                }
                levelIndex++
            }
        }
        cursorsDown = SparseArray()
        cursorsUp = SparseArray()
        var level = 0

        for (i in 0 until (sequence?.noteCount?:0)) {
            val midiEvent = sequence!!.getEventByReversedNotePosition(i)
            val noteMessage = midiEvent.noteMessage
            val note = noteMessage.note.toInt()
            // Notes not playable by the configured hand get no rectangle and no cursor index.
            if (!noteMessage.isPlayable(practiceConfig!!.hand)) {
                continue
            }
            val notePosition = NotePosition()
            notePosition.hand = noteMessage.playHand2()
            // Top sits at the note's end time. Bottom sits at onset + 20 ms, which is 5.2 px above
            // the onset at 260 px/s, leaving a gap between consecutive notes.
            notePosition.top = (baseY - pixelsPerSecond * (midiEvent.timestamp + noteMessage.duration - paddingInterval) / 1000)
            notePosition.bottom = (baseY - pixelsPerSecond * (midiEvent.timestamp + 20 - paddingInterval) / 1000)
            if (keyboardMap != null) {
                val key = keyboardMap.get(note, null)
                // Notes without a layout key get an x far off screen, so they are never visible.
                if (key == null) {
                    notePosition.left = -9999
                    notePosition.right = -9998
                } else {
                    layoutStyle?.let {
                        // A black key's start is the previous note's key right edge minus half the
                        // black key's width, centering it on that edge; rawWidth carries this
                        // value into before.
                        if (key.isBlackKey) {
                            val previousKey = keyboardMap.get(note - 1,null)
                            rawWidth = (previousKey?.x?:0) + (previousKey?.width?:0)
                        }
                        val before = key.x.let {
                            if (key.isBlackKey) {
                                rawWidth -= key.width / 2
                                rawWidth
                            } else {
                                it
                            }
                        }
                        val after = before + key.width
                        notePosition.left = (before + key.width * 0.8).toInt()
                        notePosition.right = (after - key.width * 0.8).toInt()
                    }
                }
            } else {
                // Example: whiteCount 3, white width 21, black width 12 gives a black key from 57
                // to 69.
                val whiteCount = countWhiteKeys(lowestNote, noteMessage.note.toInt())
                val isBlack = isBlackKey(note.toByte())
                notePosition.left = if (isBlack)
                    whiteCount * whiteKeyWidth - 0 - blackKeyWidth / 2 //黑色琴键在左键上偏移, 0为左侧边离边距
                else {
                    whiteCount * whiteKeyWidth + 0 //0为左侧边离边距
                }
                notePosition.right = notePosition.left + if (isBlack) blackKeyWidth else whiteKeyWidth
            }
            // Finger numbers above 5 are mapped down by 5, like in drawCursors.
            val fingerNum = noteMessage.finger().run {
                if (this > 5) this - 5 else this.toInt()
            }
            // The label is kept only for notes playable by the fingering hand and for fingers 1 to
            // 5.
            val fingerText = if(noteMessage.isPlayable(practiceConfig!!.fingeringHand) && fingerNum in 1..5) {
                "$fingerNum"
            } else null
            fingerText?.let {notePosition.fingerText = it }
            // When a finger is known, the raw finger value is stored and the hand is taken from
            // playHand() instead of playHand2().
            if (fingerNum > 0) {
                notePosition.finger = noteMessage.finger().toInt()
                notePosition.hand = noteMessage.playHand()
            }
            if(midiEvent.isLevelStartNote){
                // The note name is picked by pitch class, note % 12.
                notePosition.noteText = Keyboard.NOTE_NAMES[note%12]
            }
            notePosition.eventIndex = midiEvent.seqIndex
            notePosition.note = noteMessage.note.toInt()
            notePosition.tick = midiEvent.tick
            notePosition.eventId = midiEvent.eventId
            notePositions?.add(notePosition)
            // Index of the position just added, which is what the cursor sets store.
            val cursorIndex = (notePositions?.size?:0) - 1
            // Also kept after the loop, so the final level line uses the last placed note's bottom
            // level.
            level = ((baseY - notePosition.bottom) / viewHeight).toInt()
            val levelTop = ((baseY - notePosition.top) / viewHeight).toInt()
            val startLevel = if (level>0) level-1 else level
            // Filling from one level below the bottom up to the top puts the note in every bucket
            // whose view (level L plus L+1) it overlaps.
            for (level in startLevel..levelTop) {
                addCursor(cursorIndex, level, cursorsDown)
            }
            for (level in (levelTop + 1).downTo(level)) {
                addCursor(cursorIndex, level, cursorsUp)
            }
        }
        // The last level line sits at the last placed note's bottom with index levelIndexBase.
        if (notePositions?.isNotEmpty() == true) {
            val lastNote = notePositions?.get((notePositions?.size?:0) - 1)
            lastNote?.let {
                addLevelLine(lastNote.bottom, levelIndexBase, level, levelLines)
            }
            layoutReady = true
        }
    }

    /**
     * Marks are cleared in memory only; nothing is redrawn until the next frame.
     */
    fun clearMarks() {
        notePositions?.forEach { it.marked = false }
    }

    /**
     * Must be called before drawing; the paints keep default colors until it is.
     */
    fun setNoteDrawStyle(noteDrawStyle: NoteDrawStyle) {
        this.noteDrawStyle = noteDrawStyle
        levelLinePaint.color = noteDrawStyle.colorLevelLine
        levelLinePaint.strokeWidth = noteDrawStyle.heightLevelLine.toFloat()
        fingerTextPaint.color = Color.WHITE
        fingerTextPaint.textAlign = Paint.Align.CENTER
        fingerTextPaint.textSize = noteDrawStyle.fingerFontSize.toFloat()
        fingerTextPaint.flags = Paint.ANTI_ALIAS_FLAG
        levelTextPaint.color = noteDrawStyle.colorLevelLine
        levelTextPaint.textAlign = Paint.Align.CENTER
        levelTextPaint.textSize = 12.dpToPx()
        levelTextPaint.flags = Paint.ANTI_ALIAS_FLAG
        leftHandPaint.color = noteDrawStyle.colorLeftHand
        leftHandMarkedPaint.color = noteDrawStyle.colorLeftHandMarked
        configureStrokePaint(leftStrokePaint)
        rightHandPaint.color = noteDrawStyle.colorRightHand
        rightHandMarkedPaint.color = noteDrawStyle.colorRightHandMarked
        configureStrokePaint(rightStrokePaint)
    }

    /**
     * Takes effect at the next buildLayout.
     */
    fun setLayoutStyle(layoutStyle: SequenceLayoutStyle) {
        this.layoutStyle = layoutStyle
    }

    /**
     * Takes effect at the next buildLayout.
     */
    fun setLevelIndexBase(index: Int) {
        this.levelIndexBase = index
    }
}
