/*
 * Hosts a piano practice screen: a transparent note-scroll surface, a separator strip, two
 * fingering panels and an on-screen keyboard. It loads a practice entry from a parsed sheet, cuts
 * out the entry's tick range and merges accompaniment events into it. It then drives one of three
 * engines: PracticeUnit for practicing, MidiPracticePlayer in staff mode, or SequencePlayer for
 * listening. Their callbacks come back through the inner listener classes, which light keys, mark
 * notes, scroll the surface and forward results to the PracticeListener. The expected call order
 * is setSheetInfo, the keyboard setters, setSequenceLayoutStyle (which builds the keyboard), then
 * loadEntry. Whichever engine starts last sets the shared progress fields (timeScale, startOffset)
 * and the overlay cursor (noteIndex).
 */
package com.solsanix.hsinghaipiano.pp.player

import android.animation.TimeAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Choreographer
import android.view.TextureView
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.mainHandler
import animation.runIfAttached
import app.player.MidiPracticePlayer
import app.player.PracticeListener
import app.player.PracticeUnit
import app.player.SequencePlayer
import app.player.SequenceRenderer
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver
import com.solsanix.hsinghaipiano.midi.MidiSequence
import com.solsanix.hsinghaipiano.midi.SheetParserHelper
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pp.entity.ConditionForward
import com.solsanix.hsinghaipiano.pp.entity.NoteDrawStyle
import com.solsanix.hsinghaipiano.pp.entity.NotePosition
import com.solsanix.hsinghaipiano.pp.entity.PlayHitState
import com.solsanix.hsinghaipiano.pp.entity.PlayNote
import com.solsanix.hsinghaipiano.pp.entity.PracticeConfig
import com.solsanix.hsinghaipiano.pp.entity.PracticeEntry
import com.solsanix.hsinghaipiano.pp.entity.PracticeHint
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutStyle
import com.solsanix.hsinghaipiano.pp.entity.Sheet
import com.solsanix.hsinghaipiano.pp.entity.UnitPlayedState
import com.solsanix.hsinghaipiano.pp.keyboard.ColorfulSeparator
import com.solsanix.hsinghaipiano.pp.keyboard.Keyboard
import com.solsanix.hsinghaipiano.pp.keyboard.KeyboardTouchable
import com.solsanix.hsinghaipiano.pp.keyboard.PlaySingKeyboardView
import app.util.DeviceUtils

class PracticePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Score-weighted practice counter that onUnitEnded compares against times. loadEntry resets it
     * to 0 unless keepProgress is true.
     */
    private var practiceCount = 0
    /**
     * Note range for the entry's hand. It starts from the entry's mp values, or from 0 and 110
     * when either mp value is 0. loadEntry then widens it and hands it to whichever engine starts.
     */
    private var maxNote = 0
    /**
     * Accompaniment merged into each loaded sequence. In the play-and-sing event model, whether it
     * is null decides the engines' user-accompany flag.
     */
    private var accompanyEvents: List<MidiEvent>? = null
    /**
     * resumeIndex and resumeTick are copied from the unit (configCursor, successCount) when each
     * unit ends, and are restored into the next PracticeUnit. Zero means start from the beginning;
     * resetProgress clears both.
     */
    private var resumeIndex = 0
    private var resumeTick = 0
    /**
     * Set once the accompaniment has been merged into the whole sequence, so it is not appended
     * twice. Only setSheetInfo clears it, when a different sheet is parsed.
     */
    private var accompanyLoaded = false

    /** In notation mode the note texture is hidden. */
    private var isNotationMode: Boolean = false

    /**
     * Cursor into notePositions for the keyboard's overlay text. getNextNote advances it, and unit
     * starts, loops and unit ends reset it to 0.
     */
    private var noteIndex = 0
    /**
     * Gates PracticeCallback.onTick so that only the first tick after a unit start, hint or unit
     * end advances the overlay text.
     */
    private var canPlay = true
    /**
     * Last set of on-events that triggered onFinished. Arrays are compared by content, so an
     * identical set of on-events does not fire onFinished again.
     */
    private var lastOnEvents: Array<MidiEvent>? = null
    /**
     * While true, the next note-off from the device fires onResumed and clears this flag.
     */
    private var awaitingRelease = false

    /**
     * True between an engine's start callback and its stop. onFinished is only forwarded while it
     * is set.
     */
    private var isPlaying = false

    // Timeline span and start, used to report progress
    private var timeScale = 0f
    /**
     * Progress percent is (time - startOffset) / timeScale * 100. For example, a start of 2000 and
     * an end of 12000 give timeScale 10000, so time 7000 reports 50.
     */
    private var startOffset = 0f

    /**
     * Filled in reverse order from the renderer each time rendering becomes ready, so index 0
     * holds the renderer's last position.
     */
    private val notePositions = ArrayList<NotePosition>()

    private var screenPlayOverlayCallback: Keyboard.ScreenPlayOverlayCallback? = null
    private var onRenderReady: (() -> Unit)? = null

    private var playPracticeCallback: PracticeListener? = null

    /**
     * Keyboard transposition seen at the previous note release. onNoteReleased uses it to shift a
     * released note when the transposition has changed.
     */
    private var lastTransposition = 0
    /**
     * Draws the falling notes. playerSurface receives its surface events as the texture listener,
     * set in init.
     */
    private val textureView = TextureView(context)
    private val playerSurface = SequenceRenderer()
    private val separator = ColorfulSeparator(context)
    private val leftFingering = FingeringHand(context)
    private val rightFingering = FingeringHand(context)
    private val choreographer = Choreographer.getInstance()
    /**
     * Shared by the backward replay after a failed unit and the forward cycle after a passed one.
     * stopPlayback cancels it and drops its listener.
     */
    private val timeAnimator = TimeAnimator()
    /**
     * Posted 100 ms after the backward replay ends. It restores upward cursors, clears note marks
     * and restarts the same unit.
     */
    private val restartUnit = Runnable {
        playerSurface.setUpwardCursors(true)
        playerSurface.clearMarks()
        practiceController?.start()
    }

    private var showFinger: Boolean = true

    /**
     * Starting minimum, restored by loadEntry when the entry gives no range. Any note below it
     * then lowers it.
     */
    private var minNote = 110

    /**
     * Target for practiceCount, copied from the entry on each loadEntry. At 0, scores are not
     * counted.
     */
    private var times = 0

    /**
     * Passed to the keyboard as its prompt state only when createKeyboard runs, so it must be set
     * before setSequenceLayoutStyle.
     */
    private var paused = false

    /**
     * playModel and handType are, like paused, applied only to a keyboard built afterwards by
     * createKeyboard.
     */
    private var playModel = 0

    private var handType = 0

    /**
     * When positive, loadEntry writes it over the loaded sequence's soundEnd.
     */
    private var soundEnd = 0L

    /** Event model of the loaded entry */
    private var eventModel = 0

    /** Staff mode runs practice entries through the note queue instead of the practice unit */
    private var isStaffLocalMode: Boolean = false

    private var sheet: Sheet? = null
    private var currentEntry: PracticeEntry? = null

    private var layoutStyle: SequenceLayoutStyle? = null

    private var sequence: MidiSequence? = null
    private var keyboard: Keyboard? = null
    private var playSingKeyboardView: PlaySingKeyboardView? = null
    private var autoPlayer: SequencePlayer? = null
    private var practiceController: PracticeUnit? = null
    private var noteQueue: MidiPracticePlayer? = null

    /** Listener fired when the note queue moves on to the next notes */
    private var onNextPlayNotes: (() -> Unit)? = null
    /** Listener fired when the note queue completes */
    private var onPlayCompleted: ((PracticeResult, Int) -> Unit)? = null

    /**
     * Forwarded to the practice unit that exists when the setter is called.
     */
    private var autoAccompaniment = false

    /** When set, a unit is repeated until the practice count reaches [times]. */
    private var intelligencePlayable = false

    fun setAutoAccompaniment(autoAccompaniment: Boolean) {
        this.autoAccompaniment = autoAccompaniment
        practiceController?.setAutoAccompaniment(autoAccompaniment)
    }

    /** Notes that the note queue still needs to be played */
    fun getNeedPlayNoteList(): ArrayList<Int>? {
        return noteQueue?.pendingNotes
    }

    /** Hands the notes that still need to be played to the note queue */
    fun setNeedPlayNotes(needPlayList: List<Int>) {
        noteQueue?.setPendingNotes(needPlayList)
    }

    /**
     * Children added later draw on top. So the separator, then the fingering panels, then the
     * transparent note surface stack upward, and createKeyboard adds the keyboard last.
     */
    init {
        textureView.surfaceTextureListener = playerSurface
        separator.setBackgroundColor(ContextCompat.getColor(context, R.color.kb_separator))
        addView(separator)
        leftFingering.visibility = GONE
        leftFingering.setHand(FingeringHand.LEFT_HAND_TYPE)
        addView(leftFingering)
        rightFingering.visibility = GONE
        rightFingering.setHand(FingeringHand.RIGHT_HAND_TYPE)
        addView(rightFingering)
        textureView.isOpaque = false
        addView(textureView)

        // On each render-ready event the positions are reloaded and the overlay shows the position
        // at the current noteIndex. noteIndex is not reset here.
        playerSurface.setOnRenderReady {
            onRenderReady?.invoke()
            notePositions.clear()
            playerSurface.getNotePositions()?.let { positions ->
                for (i in positions.size - 1 downTo 0) {
                    notePositions.add(positions[i])
                }
                getNextNote()
            }
        }
    }

    /**
     * Shows the overlay text for the position at noteIndex, then advances. Once the cursor passes
     * the end, or before positions exist, it does nothing.
     */
    private fun getNextNote() {
       if (notePositions.isNotEmpty() && noteIndex < notePositions.size) {
           val currentNote = notePositions[noteIndex]
           keyboard?.layoutOverlayText(currentNote)
           noteIndex++
       }
    }

    /**
     * Replays the timeline from startTime to endTime over 1000 ms; callers pass soundEnd first, so
     * the surface scrolls backward. For example, 12000 to 2000 at 500 ms gives 7000. At the end it
     * queues restartUnit for 100 ms later, which runs before the onPaused posted for 1200 ms.
     */
    private fun startPlayAnimation(startTime: Long, endTime: Long) {
        playerSurface.setUpwardCursors(false)
        timeAnimator.setTimeListener { animation, totalTime, _ ->
            val currentTimestamp = startTime + (endTime - startTime) * totalTime / 1000L
            updateTimeProgress(currentTimestamp)
            if (totalTime >= 1000L) {
                mainHandler.postDelayed(restartUnit, 100L)
                animation.cancel()
                animation.setTimeListener(null)
            }
        }
        timeAnimator.start()
        // Only removeCallbacksAndMessages on detach can drop this anonymous post. stopPlayback
        // removes only restartUnit.
        mainHandler.postDelayed({
            playPracticeCallback?.onPaused()
        }, 1200L)
    }

    /**
     * Runs a timeline over duration ms and reports progress only, without scrolling the surface.
     * When the time is used up it clears the marks, detaches itself and then runs onEnd.
     */
    private fun animateTimeline(startTime: Long, endTime: Long, onEnd: () -> Unit, duration: Long) {
        timeAnimator.setTimeListener { animation, totalTime, _ ->
            val currentTimestamp = startTime + (endTime - startTime) * totalTime / duration
            if (timeScale > 0f) {
                playPracticeCallback?.onTimeUpdated(
                    currentTimestamp,
                    ((currentTimestamp - startOffset) / timeScale * 100).toLong()
                )
            }
            if (totalTime >= duration) {
                playerSurface.clearMarks()
                animation.cancel()
                animation.setTimeListener(null)
                onEnd()
            }
        }
        timeAnimator.setCurrentPlayTime(0)
        timeAnimator.start()
    }

    /**
     * Forwards the controller's hint text with code 1 for success or 0 otherwise. Nothing is sent
     * when there is no controller or the text is empty.
     */
    private fun notifyPlayState(success: Boolean) {
        practiceController?.let { hint ->
            val message = hint.hintText
            if (!TextUtils.isEmpty(message)) {
                playPracticeCallback?.onMessage(message, if (success) 1 else 0)
            }
        }
    }

    /**
     * Applies a unit config to the renderer and keyboard, and resets every key first. A null
     * config changes nothing, including the fingering panels.
     */
    private fun applyConfig(config: PracticeConfig?) {
        if (config != null) {
            playerSurface.setPracticeConfig(config)
            keyboard?.setBackAllowed(config.backAllowed)
            keyboard?.setShowHitStar(config.showPlayStar)
            keyboard?.setKeyboardBlocked(config.blockKeyboard)
            keyboard?.setShowDoReMi(config.showHitNote)
            keyboard?.resetAllKeys()
            if (config.backAllowed) {
                // A back click restarts the unit only when goBack returns a positive value. The
                // hint is reported as a failure first.
                keyboard?.setBackwardClickListener { _ ->
                    practiceController?.goBack()?.takeIf { it > 0 }?.let {
                        notifyPlayState(false)
                        practiceController?.start()
                    }
                }
            }
            // Both panels are hidden first. One is shown only when both the config and showFinger
            // allow it; the all and right hands use the right panel.
            leftFingering.visibility = GONE
            rightFingering.visibility = GONE
            if (config.showFinger && showFinger) {
                leftFingering.clearFingers()
                rightFingering.clearFingers()
                when (config.hand) {
                    PlayHand.all, PlayHand.right -> rightFingering.visibility = VISIBLE
                    PlayHand.left -> leftFingering.visibility = VISIBLE
                    else -> {}
                }
            }

        }
    }

    /**
     * Completed parts of the current unit, or 0 when none exists.
     */
    val currentIndex: Int
        get() = practiceController?.completedParts() ?: 0

    /**
     * Affects only keyboards built later by createKeyboard.
     */
    fun setIsPaused(paused: Boolean) {
        this.paused = paused
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutChildren(right - left, bottom - top)
    }

    /**
     * Does nothing until a layout style is set. From the bottom up: keyboard, then an optional 180
     * dp gap (play-and-sing without a device), then the note surface ending at bottomY. For
     * example, height 1000, keyboard 300 and no gap give bottomY 700, so a 4 px separator covers
     * 696..700.
     */
    private fun layoutChildren(parentWidth: Int, parentHeight: Int) {
        layoutStyle?.let { style ->
            DeviceUtils.query(context)
            val slideDisplayAreaHeight = 180.dpToPx()
            // Extra space above the keyboard only for event model 1 without a connected device
            val slideHeight = if (eventModel == PracticeEntry.EVENT_MODEL_PLAY_AND_SING && !DeviceManager.isDeviceConnected) {
                slideDisplayAreaHeight
            } else 0.dpToPx()
            val keyboardHeight = style.keyboardPixelHeight
            val drawAreaTop = style.sequenceY
            val sideMargin = style.sideGap.toFloat()
            // Throws if the style has no draw style.
            val separatorHeight = style.drawStyle!!.separatorHeight.toFloat()
            val drawAreaWidth = style.fullWidth
            val bottomY = parentHeight - (keyboardHeight + slideHeight)
            textureView.layout(
                0,
                drawAreaTop,
                drawAreaWidth,
                bottomY.toInt()
            )
            separator.layout(
                0,
                (bottomY - separatorHeight).toInt(),
                parentWidth,
                bottomY.toInt()
            )
            // width71 and height102 are the fingering panel's width and height in pixels, read
            // from dimension resources.
            val width71 = resources.getDimensionPixelSize(R.dimen.dimen_dp_69)
            val height102 = resources.getDimensionPixelSize(R.dimen.dimen_dp_100)

            // Fingering views sit above the separator, inset by the side gap
            val fingerTop = bottomY - sideMargin - height102
            val fingerBottom = bottomY - sideMargin

            // Left finger view
            leftFingering.layout(
                sideMargin.toInt(),
                fingerTop.toInt(),
                (sideMargin + width71).toInt(),
                fingerBottom.toInt()
            )

            // Right finger view
            val rightLeft = parentWidth - sideMargin - width71
            rightFingering.layout(
                rightLeft.toInt(),
                fingerTop.toInt(),
                (rightLeft + width71).toInt(),
                fingerBottom.toInt()
            )

            // Placed against the parent's bottom edge, so any slide gap sits between the separator
            // and the keyboard.
            keyboard?.layout(
                0,
                parentHeight - keyboardHeight,
                style.fullWidth,
                parentHeight
            )
        }
    }


    /**
     * Updates the keyboard and the note marks for the notes that start and end.
     *
     * @param onEvents MIDI events representing key-on actions.
     * @param offEvents MIDI events representing key-off actions.
     */
    private fun handleNoteEvents(
        onEvents: Array<MidiEvent>, offEvents: Array<MidiEvent>
    ) {
        // Right-hand notes also show their label and advance the overlay. Every note-on lights its
        // key with its hand and marks the note by its sequence index.
        for (event in onEvents) {
            event.noteMessage?.let { note ->
                if (note.playHand() == PlayHand.right) {
                    keyboard?.showNoteLabel(event.noteMessage.note.toInt())
                    getNextNote()
                }
                keyboard?.setKeyPlayHand(note.note.toInt(), note.playHand())
                keyboard?.setKeyHighlight(event.noteMessage.note.toInt(), true)
                playerSurface.requestMark(event.seqIndex)
            }
        }
        for (event in offEvents) {
            event.noteMessage?.let { note ->
                if (note.releaseVelocity.toInt() != 13 && note.releaseVelocity.toInt() != 12) {
                    // A note that is released and struck again in the same batch keeps its key
                    // lit.
                    var hasOn = false
                    for (onEvent in onEvents) {
                        if (onEvent.noteMessage != null &&
                            onEvent.noteMessage.note == event.noteMessage.note
                        ) {
                            hasOn = true
                            break
                        }
                    }
                    if (!hasOn) {
                        keyboard?.setKeyPlayHand(note.note.toInt(), note.playHand())
                        keyboard?.setKeyHighlight(event.noteMessage.note.toInt(), false)
                        playerSurface.requestMark(event.seqIndex)
                    }
                }
            }
        }
    }


    /**
     * Stops every engine first, then rebuilds the note range, picks the sequence, merges
     * accompaniment, hands the sequence to the renderer and starts the engine for the entry's
     * category. Nothing starts when no sheet has been parsed yet.
     */
    fun loadEntry(entry: PracticeEntry, keepProgress: Boolean) {
        if (!keepProgress) {
            practiceCount = 0
        }
        stopPlayback()
        currentEntry = entry
        times = entry.times
        eventModel = entry.eventModel
        if (entry.mpMaxNote != 0 && entry.mpMinNote != 0) {
            maxNote = entry.mpMaxNote
            minNote = entry.mpMinNote
        } else {
            maxNote = 0
            minNote = 110
        }

        // Perform category 2 and event model 1 use the whole sequence, the rest only the entry's tick range
        val seq = if (entry.performCategory != PracticeEntry.PLAYER_CATEGORY_LISTENING_WHOLE &&
            eventModel != PracticeEntry.EVENT_MODEL_PLAY_AND_SING) {
            // subSequence returns a new sequence, so the merge below also runs every time a
            // sub-range is loaded.
            sequence?.subSequence(entry.startTick, entry.endTick)
        } else {
            sequence
        }
        if (seq != null) {
            // Accompaniment is merged into each new sub-sequence, and into the whole sequence only
            // once, as accompanyLoaded is cleared only when a new sheet is parsed. Prelude marking
            // runs before the merge, so only the sheet's own events are counted.
            if (!accompanyEvents.isNullOrEmpty() && (seq !== sequence || !accompanyLoaded)) {
                if (entry.eventModel == PracticeEntry.EVENT_MODEL_PLAY_AND_SING) {
                    val preludeIdx = entry.preludeIndex
                    if (preludeIdx > 0) {
                        markPreludeNotes(seq, preludeIdx)
                    }
                }
                // Appends directly to the sequence's event list. When seq is the whole sequence,
                // this changes the parsed sheet until another sheet is loaded.
                accompanyEvents?.let { seq.midiEvents.addAll(it) }
                if (seq === sequence) accompanyLoaded = true
                if (seq.soundEnd > 0) {
                    seq.soundEnd = seq.soundEnd
                }
            }
            if (soundEnd > 0) seq.soundEnd = soundEnd
            playerSurface.setSequence(seq)
            // The range is widened after the merge, so accompaniment notes of the entry's hand
            // count too. For example, an entry without mp values and hand notes 60..72 ends with
            // minNote 60 and maxNote 72.
            for (event in seq.midiEvents) {
                if (event.eventType == MidiEvent.EVENT_TYPE_NOTE && event.noteMessage.playHand() == entry.hand) {
                    val note = event.noteMessage.note.toInt()
                    if (note > maxNote) maxNote = note
                    if (note < minNote) minNote = note
                }
            }
            // Practicing goes to the note queue in staff mode and to PracticeUnit otherwise; every
            // other category uses the auto player.
            if (entry.performCategory == PracticeEntry.PLAYER_CATEGORY_PRACTICING) {
                if (isStaffLocalMode) {
                    startLocalQueueSession(seq)
                } else {
                    startPracticePlayer(seq)
                }
            } else {
                startAutoPlayer(seq)
            }
        }
    }

    fun resetProgress() {
        resumeIndex = 0
        resumeTick = 0
    }

    /**
     * Reads the colour setting on each call, defaulting to false. Does nothing until a layout
     * style is set.
     */
    fun updateKeyboardStyle() {
        layoutStyle?.let { style ->
            val useColorfulScale = SettingsStore.getInstance().get("display_keyboard_color", false) as Boolean
            separator.also {
                it.fullWidth = style.fullWidth
                it.setOffset(style.x)
                it.setKeys(style.keys)
                it.setDisplayColorful(useColorfulScale)
            }
        }
    }

    /**
     * Replaces any previous keyboard. A touchable style gets the touch subclass, and every stored
     * keyboard setting is handed to the new instance before it is added on top.
     */
    private fun createKeyboard() {
        keyboard?.let { removeView(it) }
        val newKeyboard = if (layoutStyle?.touchable == true) {
            KeyboardTouchable(context)
        } else {
            Keyboard(context)
        }
        keyboard = newKeyboard
        newKeyboard.setSequenceLayoutStyle(layoutStyle)
        newKeyboard.setPlayModel(playModel)
        newKeyboard.setHandType(handType)
        newKeyboard.setPromptKeyboard(paused)
        newKeyboard.setOnScreenPlayOverLayCallback(screenPlayOverlayCallback)
        layoutStyle?.let { keyboard?.setNoteRange(it.beginNote, it.endNote) }
        addView(keyboard)
    }

    /**
     * Skips configs already passed. It adds each config's totalSuccess until the next one would
     * exceed finishedParts; configs without a forward cost nothing. For example, totals 2,3,2 with
     * finishedParts 4 start at index 1; with finishedParts 7 the index reaches 3, the stack size,
     * and no unit starts.
     */
    private fun startPracticePlayer(sequence: MidiSequence) {
        currentEntry?.let { entry ->
            var childIndex: Int
            if (entry.finishedParts > 0) {
                var conditionCount = 0
                childIndex = 0
                while (childIndex < entry.stack!!.size) {
                    val forward: ConditionForward? = entry.stack!![childIndex].forward
                    if (forward != null) {
                        if (conditionCount + forward.totalSuccess > entry.finishedParts) {
                            break
                        }
                        conditionCount += forward.totalSuccess
                    }
                    childIndex++
                }
            } else {
                childIndex = 0
            }
            if (childIndex < entry.stack!!.size) {
                // Only one PracticeUnit is kept; the previous one is destroyed before the new one
                // replaces it.
                practiceController?.destroy()
                practiceController = PracticeUnit(sheet?.id ?: 0, currentEntry, childIndex, sequence)
                practiceController?.apply {
                    setMpMaxNote(maxNote)
                    setMpMinNote(minNote)
                    // The progress span comes from this unit's soundEnd and start timestamp, not
                    // from the view's soundEnd field.
                    timeScale = (this.soundEnd - startTimestamp).toFloat()
                    startOffset = startTimestamp.toFloat()

                    // Restores the cursor and success count saved by the previous onUnitEnded,
                    // when they are non-zero.
                    if (resumeIndex > 0) setConfigCursor(resumeIndex)
                    if (resumeTick > 0) setSuccessCount(resumeTick)

                    setUserAccompany(
                        if (entry.eventModel == PracticeEntry.EVENT_MODEL_PLAY_AND_SING) accompanyEvents != null
                        else true
                    )

                    // Fault tolerance is turned off in notation mode.
                    setFaultTolerant(!isNotationMode)
                    setEventModel(entry.eventModel)
                    setTickUnit(5)

                    // The listener is attached before start so that the start callbacks reach
                    // PracticeCallback.
                    setListener(PracticeCallback())
                    start()
                }
            }
        }
    }

    /**
     * Plays the sequence through the note queue and forwards its callbacks.
     */
   private fun startLocalQueueSession(sequence: MidiSequence) {
       // The note queue's callbacks are forwarded to the view's listeners. Unlike the other
       // engines, it does not set timeScale or apply a config, so progress reporting stays at the
       // values from the last engine.
       val queue = MidiPracticePlayer(sequence)
       noteQueue = queue

       queue.setOnNextPlayNotesCallback {
           onNextPlayNotes?.invoke()
       }

       queue.setOnPlayCompletedListener { result, count ->
           onPlayCompleted?.invoke(result, count)
       }

       queue.setOnLightsUpdateListener { lights ->
           keyboard?.applyLightsIgnoringHits(lights, 0)
       }

       queue.start()
    }

    /** Marks the first [preludeIdx] note-on events of the sequence as prelude notes. */
    private fun markPreludeNotes(sequence: MidiSequence, preludeIdx: Int) {
        var count = 0
        for (i in 0 until sequence.midiEvents.size) {
            val event = sequence.midiEvents[i]
            if (event.noteMessage != null && event.eventType == MidiEvent.EVENT_TYPE_NOTE) {
                count++
                if (count <= preludeIdx) {
                    if (event.noteMessage.releaseVelocity.toInt() != 13) {
                        event.noteMessage.releaseVelocity2 = event.noteMessage.releaseVelocity
                        event.noteMessage.releaseVelocity = 13
                    }
                }
            }
        }
    }

    /**
     * Builds the note colours and sizes from resources. Then it either applies the full layout
     * style, when the connected setting is false, or only sets a key range.
     */
    fun updateNoteStyle() {
        layoutStyle?.let { style ->
            val mode = NoteDrawStyle().apply {
                colorLeftHand = ContextCompat.getColor(context, R.color.both_hands_color)
                colorLeftHandMarked =
                    ContextCompat.getColor(context, R.color.both_hands_marked_color)
                colorRightHand = ContextCompat.getColor(context, R.color.right_hand_color)
                colorRightHandMarked =
                    ContextCompat.getColor(context, R.color.right_hand_marked_color)

                marginNote = resources.getDimensionPixelSize(R.dimen.dimen_dp_1)
                colorLevelLine = ContextCompat.getColor(context, R.color.levelSeparator)
                heightLevelLine = resources.getDimensionPixelSize(R.dimen.dimen_dp_1)

                cornerRadiusNote = resources.getDimensionPixelSize(R.dimen.dimen_dp_3)
                fingerFontSize = resources.getDimensionPixelSize(R.dimen.dimen_text_20)
            }
            playerSurface.setNoteDrawStyle(mode)
            val use61Keys = sequence?.canUse61Keys() == true
            val paired = SettingsStore.getInstance().get(
                "already_Connected", false
            ) as Boolean
            if (!paired) playerSurface.setLayoutStyle(style)
            else {

                // 36..96 spans 61 keys and 21..108 spans 88. Before a sheet is parsed, sequence is
                // null and the wider range is used.
                if (use61Keys) playerSurface.setKeyRange(36, 96)
                else playerSurface.setKeyRange(21, 108)

            }
        }
    }

    /**
     * Changes the entry's category in place and reloads it, keeping practiceCount.
     */
    fun restartAsAutoPlay() {
        currentEntry?.let { entry ->
            entry.performCategory = PracticeEntry.PLAYER_CATEGORY_LISTENING_UNIT
            loadEntry(entry, true)
        }
    }

    /**
     * Changes the entry's category in place and reloads it, keeping practiceCount.
     */
    fun restartAsPractice() {
        currentEntry?.let { entry ->
            entry.performCategory = PracticeEntry.PLAYER_CATEGORY_PRACTICING
            loadEntry(entry, true)
        }
    }

    /**
     * Pauses a running practice unit rather than destroying it. It unblocks the keyboard, hides
     * fingering, and plays at the speed of the entry's first config.
     */
    private fun startAutoPlayer(sequence: MidiSequence) {
        practiceController?.takeIf { !it.isStopped }?.pause()
        keyboard?.setKeyboardBlocked(false)
        keyboard?.setShowDoReMi(PlayHand.right)
        leftFingering.visibility = GONE
        rightFingering.visibility = GONE
        currentEntry?.let { entry ->
            val config = entry.stack!![0]
            autoPlayer = SequencePlayer(
                sequence, entry.hand, config!!.speed, config.localNotePlay
            ).apply {
                setTickUnit(5)
                setMpMaxNote(maxNote)
                setMpMinNote(minNote)
                if (entry.eventModel == PracticeEntry.EVENT_MODEL_PLAY_AND_SING) setUserAccompany(accompanyEvents != null)
                else setUserAccompany(true)
                setEventModel(entry.eventModel)
                timeScale = (soundEndTime - this.startTime).toFloat()
                startOffset = startTime.toFloat()
                // Reports the whole playback span to the listener before playback starts.
                playPracticeCallback?.onProgress(timeScale.toInt())
                setListener(PlaybackCallback())
                start()
            }
        }
    }

    /**
     * Relays auto-player events into keyboard highlights, surface scrolling and the practice
     * listener.
     */
    private inner class PlaybackCallback : SequencePlayer.PlaybackListener {
        /**
         * Applies the first config and restarts the overlay from position 0 when playback begins.
         */
        override fun onStart(timestamp: Long) {
            currentEntry?.let { entry ->
                playerSurface.setUpwardCursors(true)
                playerSurface.setLevelIndexBase(entry.from)
                entry.runIfAttached {
                    applyConfig(entry.stack!![0])
                    noteIndex = 0
                    getNextNote()
                    isPlaying = true
                    keyboard?.setOverlayTextVisibility(true)
                }
            }
        }


        override fun onTick(currentTimestamp: Long) {
            updateTimeProgress(currentTimestamp)
        }

        override fun onLightsUpdate(positions: SparseArray<PlayHand>?) {
            this.runIfAttached {
                playPracticeCallback?.onHandsUpdated(positions, null, true)
            }
        }

        /**
         * Refreshes the key layout before highlighting, so the new lights are drawn on the current
         * block layout.
         */
        override fun onMidiEvents(onEvents: Array<MidiEvent>, offEvents: Array<MidiEvent>) {
            this.runIfAttached {
                keyboard?.refreshBlockLayout()
                handleNoteEvents(onEvents, offEvents)
                if (isPlaying && onEvents.isNotEmpty() && !lastOnEvents.contentEquals(onEvents)) {
                    lastOnEvents = onEvents
                    playPracticeCallback?.onFinished()
                }
            }
        }

        /**
         * A looping stop resets the overlay cursor and reports a restart. Any stop clears
         * isPlaying.
         */
        override fun onStopped(looping: Boolean) {
            this.runIfAttached {
                playPracticeCallback?.onWaiting()
                if (looping) {
                    playPracticeCallback?.onRestart()
                    keyboard?.setOverlayTextVisibility(true)
                    noteIndex = 0
                }
                isPlaying = false
            }
        }

        override fun onAutoEvents(autoEvents: Array<MidiEvent>?) {}
    }

    /**
     * Binds the input view that will report notes to the unit. Play-and-sing binds the sing
     * keyboard, a touchable layout binds the keyboard, and other cases bind nothing. It then
     * applies the unit's current config.
     */
    private fun startSequencePlayback() {
        practiceController?.let { controller ->
            playerSurface.setUpwardCursors(true)
            if (controller.eventModel == PracticeEntry.EVENT_MODEL_PLAY_AND_SING) {
                playSingKeyboardView?.let { controller.bindKeyboardView(it) }
            } else if (layoutStyle?.touchable == true) {
                keyboard?.let { controller.bindKeyboard(it) }
            }
            currentEntry?.let { entry ->
                playerSurface.setLevelIndexBase(entry.from)
            }
            controller.runIfAttached {
                applyConfig(controller.currentConfig())
            }
        }
    }

    /**
     * Destroys the practice unit only if it has not stopped, and reports a failure state then. It
     * stops the other engines and the timeline, drops the pending restart, resets the device
     * lights and turns device output off. The engine references stay set.
     */
    fun stopPlayback() {
        practiceController?.takeIf { !it.isStopped }?.apply {
            destroy()
            notifyPlayState(false)
        }
        autoPlayer?.stop()
        noteQueue?.stop()
        timeAnimator.cancel()
        timeAnimator.setTimeListener(null)
        mainHandler.removeCallbacks(restartUnit)
        PPDeviceHolder.device().resetLightsIfPossible()
        PPDeviceHolder.device().configOutput(false)
    }

    /**
     * Installs a device receiver that reacts only to note-off, and only while awaitingRelease is
     * set.
     */
    private fun attachMidiReceiver() {
        PPDeviceHolder.setMidiMessageReceiver(object : MidiMessageReceiver {
            override fun receiveNoteOn(channel: Byte, note: Byte, velocity: Byte) {}
            override fun receiveNoteOff(channel: Byte, note: Byte) {
                if (awaitingRelease) {
                    playPracticeCallback?.onResumed()
                    awaitingRelease = false
                }
            }

            override fun receiveLog(log: String) {}
        })
    }

    /**
     * Relays PracticeUnit events into keyboard state, progress, scoring and the unit-to-unit
     * cycle.
     */
    private inner class PracticeCallback : PracticeUnit.PracticeListener {
        override fun onPlaybackStart() {
            playPracticeCallback?.onStarted()
            isPlaying = true
        }

        /**
         * Scrolls on every tick. The overlay advances only once after canPlay is set again.
         */
        override fun onTick(timestamp: Long) {
            updateTimeProgress(timestamp)
            this.runIfAttached {
                if (canPlay) {
                    getNextNote()
                    canPlay = false
                }
            }
        }

        override fun onAutoEvents(autoEvents: Array<MidiEvent>?) {}

        /**
         * Every hit attempt lights the key and marks the note. The overlay advances only for a
         * real hit.
         */
        override fun onNoteHit(playNote: PlayNote) {
            this.runIfAttached {
                keyboard?.setKeyPlayHand(playNote.note.toInt(), playNote.hand)
                keyboard?.enqueueNoteOn(playNote)
                playerSurface.requestMark(playNote.eventIndex)
                if (playNote.hitState == PlayHitState.hit) {
                    getNextNote()
                }
            }
        }

        override fun onNoteMissed(playNote: PlayNote?) {
        }

        /**
         * On an MP device whose transposition changed since the last release, the released note is
         * shifted by the previous transposition before the key is released. For example, previous
         * 2, current 0 and note 60 release key 62.
         */
        override fun onNoteReleased(playNote: PlayNote?) {
            this.runIfAttached {
                if (DeviceManager.isMpDevice && PPDeviceHolder.kbTransposition != lastTransposition) {
                    playNote?.let { it.note = (it.note + lastTransposition).toByte() }
                }
                keyboard?.enqueueNoteOff(playNote)
                lastTransposition = PPDeviceHolder.kbTransposition
            }
        }

        /**
         * Notation mode passes 0 as the second argument to applyLightsIgnoringHits; other modes
         * pass 1.
         */
        override fun onLightsUpdate(set: SparseArray<PlayHand>?, nextSet: SparseArray<PlayHand>?) {
            this.runIfAttached {
                if (DeviceManager.isDeviceConnected && DeviceManager.isMpDevice) {
                    keyboard?.refreshBlockLayout()
                }
                playPracticeCallback?.onHandsUpdated(set, nextSet, false)
                if (isNotationMode) {
                    keyboard?.applyLightsIgnoringHits(set, 0)
                } else {
                    keyboard?.applyLightsIgnoringHits(set, 1)
                }
            }
        }

        override fun onNextLights(positions: SparseArray<PlayHand>, clear: Boolean) {
            this.runIfAttached {
                playPracticeCallback?.onNextLights(positions, clear)
            }
        }

        /**
         * Saves resume state, scores the unit and starts the next step. With times > 0: 60..<80
         * adds 1, 80..<90 adds 2, 90 or more jumps to times, and below 60 adds nothing. For
         * example, times 3 with scores 70 then 85 gives 1, then 3.
         */
        override fun onUnitEnded(unitState: UnitPlayedState, result: PracticeResult, next: PracticeHint?) {
            practiceController?.let { unit ->
                resumeIndex = unit.configCursor
                resumeTick = unit.successCount
                if (times > 0) {
                    if (result.avgScore >= 60f && result.avgScore < 80f) {
                        practiceCount += 1
                    } else if (result.avgScore >= 80f && result.avgScore < 90f) {
                        practiceCount += 2
                    } else if (result.avgScore >= 90f) practiceCount = times
                }
                playPracticeCallback?.onUnitResult(result, practiceCount, unitState)
                if (next != null) {
                    playPracticeCallback?.onHintShown(next)
                }
                result.finishedParts = practiceCount
                // In intelligence mode the success message waits until practiceCount reaches
                // times; otherwise it is sent after every unit.
                if (intelligencePlayable) {
                    if (practiceCount >= times) {
                        notifyPlayState(true)
                    }
                } else {
                    notifyPlayState(true)
                }
                when (unitState) {
                    // A failed unit scrolls back from soundEnd to the start, then restartUnit
                    // repeats it.
                    UnitPlayedState.fail -> unit.runIfAttached {
                        canPlay = true
                        startPlayAnimation(unit.soundEnd, unit.startTimestamp)
                        noteIndex = 0
                    }
                    // A passed unit runs the forward cycle, which decides whether to continue.
                    UnitPlayedState.success, UnitPlayedState.finished -> unit.runIfAttached {
                        startPracticeCycle()
                        canPlay = true
                        noteIndex = 0
                    }
                    else -> {}
                }
                if (awaitingRelease) attachMidiReceiver()
            }
            // Runs after every unit end, even when no practice unit exists.
            PPDeviceHolder.setMidiMessageReceiver(null)
            PPDeviceHolder.device().resetLightsIfPossible()
        }

        /**
         * A hint starts playback of the next section: it rebinds input, reapplies the config and
         * restarts the overlay cursor.
         */
        override fun onHintShown(timestamp: Long, hint: PracticeHint?) {
            if (hint != null) {
                playPracticeCallback?.onHintShown(hint)
            }
            startSequencePlayback()
            this.runIfAttached {
                canPlay = true
                noteIndex = 0
                keyboard?.setOverlayTextVisibility(true)
            }
        }

        /**
         * Acts only when the config shows fingers or a note distance. Key highlighting for
         * practice comes from onNoteHit and onNoteReleased instead.
         */
        override fun onMidiEventsReceived(
            config: PracticeConfig?,
            onEvents: Array<MidiEvent>,
            offEvents: Array<MidiEvent>
        ) {
            config?.let { currentConfig ->
                if (currentConfig.showFinger || currentConfig.showNoteDistance != PlayHand.unknown) {
                   currentConfig.runIfAttached {
                        updateFingerings(currentConfig, onEvents, offEvents)
                        keyboard?.setFingerTexts(onEvents)
                        if (isPlaying && onEvents.isNotEmpty() && !lastOnEvents.contentEquals(onEvents)) {
                            lastOnEvents = onEvents
                                playPracticeCallback?.onFinished()
                        }
                    }
                }
            }
        }

        override fun onResume() {}
    }

    /**
     * update fingering view
     */
    private fun updateFingerings(config: PracticeConfig, onEvents: Array<MidiEvent>, offEvents: Array<MidiEvent>) {
        // Fingers come from the note messages. Both panels receive the same sets, including the
        // hidden one.
        val newFingers = HashSet<Int>()
        val removedFingers = HashSet<Int>()

        for (e in onEvents) {
            e.noteMessage?.let { newFingers.add(it.finger().toInt()) }
        }

        for (e in offEvents) {
            e.noteMessage?.let { removedFingers.add(it.finger().toInt()) }
        }

        leftFingering.updateFingers(newFingers, removedFingers)
        rightFingering.updateFingers(newFingers, removedFingers)
    }

    /**
     * Does nothing, not even scrolling, while timeScale is 0 or less, which is the case before any
     * engine has set it.
     */
    private fun updateTimeProgress(time: Long) {
        if (timeScale > 0) {
            val played = time - startOffset
          playerSurface.updateScroll(time)
            playerSurface.requestRedraw()
            playPracticeCallback?.onTimeUpdated(time, (played / timeScale * 100).toLong())
        }
    }

    /**
     * Drops the device receiver and every pending post on mainHandler, including restartUnit and
     * the delayed onPaused.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PPDeviceHolder.setMidiMessageReceiver(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Returns the unit's totalParts, or 0 when no unit exists.
     */
    fun getFinishedCount(): Int {
        return practiceController?.totalParts() ?: 0
    }

    /**
     * Animates the finished unit forward over 1600 ms, then reports the completed parts. In
     * intelligence mode it repeats until practiceCount reaches times and then resets the count.
     * Otherwise it continues until completedParts reaches totalParts.
     */
    private fun startPracticeCycle() {
        practiceController?.let { controller ->
            animateTimeline(
                controller.startTimestamp, controller.soundEnd, {
                    playPracticeCallback?.onUnitChanged(controller.completedParts())
                    if (intelligencePlayable) {
                        if (practiceCount < times) {
                            controller.start()
                        } else {
                            playPracticeCallback?.onResetProgress()
                            practiceCount = 0
                        }
                    } else if (controller.completedParts() < controller.totalParts()) {
                        controller.start()
                    } else playPracticeCallback?.onResetProgress()

                }, 1600L
            )
        }
    }

    fun setAccompanyMidiEventData(list: List<MidiEvent>?) {
        accompanyEvents = list
    }

    fun setHandType(handType: Int) {
        this.handType = handType
    }

    fun setIntelligencePlayable(intelligencePlayable: Boolean) {
        this.intelligencePlayable = intelligencePlayable
    }

    /**
     * INVISIBLE keeps the surface's layout space, so the other children do not move.
     */
    fun setNotationModel(notationModel: Boolean) {
        isNotationMode = notationModel
        textureView.visibility = if (notationModel) INVISIBLE else VISIBLE
    }

    fun setOnNextPlayNotesCallback(onNextPlayNotesCallback: () -> Unit) {
        onNextPlayNotes = onNextPlayNotesCallback
    }

    fun setOnPlayCompeted(onPlayCompeted: (PracticeResult, Int) -> Unit) {
        onPlayCompleted = onPlayCompeted
    }

    fun setOnPlayPracticeCallback(callback: PracticeListener?) {
        playPracticeCallback = callback
    }

    fun setOnRenderReady(onRenderReady: () -> Unit) {
        this.onRenderReady = onRenderReady
    }

    fun setOnScreenPlayOverLayCallback(onScreenPlayOverLayCallback: Keyboard.ScreenPlayOverlayCallback) {
        screenPlayOverlayCallback = onScreenPlayOverLayCallback
    }

    fun setPlayModel(playModel: Int) {
        this.playModel = playModel
    }

    fun setPlaySingKeyboardView(playSingKeyboardView: PlaySingKeyboardView?) {
        this.playSingKeyboardView = playSingKeyboardView
    }

    /**
     * Order matters: note style first, then a new keyboard built from the stored settings, then
     * the separator keys for the new style.
     */
    fun setSequenceLayoutStyle(seqLS: SequenceLayoutStyle) {
        layoutStyle = seqLS
        updateNoteStyle()
        createKeyboard()
        updateKeyboardStyle()
    }

    /**
     * Reparses only for the first sheet, or when the current raw data is empty or differs ignoring
     * case. Reloading the same sheet keeps the parsed sequence with its merged accompaniment and
     * prelude marks.
     */
    fun setSheetInfo(sheet: Sheet) {
        val current = this.sheet
        if (current == null || TextUtils.isEmpty(current.raw) ||
            !current.raw.equals(sheet.raw, true)
        ) {
            this.sheet = sheet
            this.sequence = SheetParserHelper.parseFromBase64(sheet.raw, sheet.timebase)
            accompanyLoaded = false
        }
    }

    fun setShowFinger(showFinger: Boolean) {
        this.showFinger = showFinger
    }

    /**
     * Takes effect at the next loadEntry.
     */
    fun setSoundEnd(soundEnd: Long) {
        this.soundEnd = soundEnd
    }

    /**
     * Checked only when loadEntry starts a practicing entry.
     */
    fun setStaffModel(staffModel: Boolean) {
        isStaffLocalMode = staffModel
    }

    companion object {
        const val MODEL_NORMAL = 0
        const val MODEL_SING = 1
    }
}
