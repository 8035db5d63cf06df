/*
 * Drives MidiSequencer and PracticeUnit on a short sheet parsed from a base64 string, advancing
 * Robolectric's main-looper clock by hand. Listener calls are captured through dynamic proxies
 * into calls as short strings, and the PracticeResult of the last ended unit is kept in result.
 * The sequencer tests check which notes sound and light at each beat. The unit tests feed key
 * presses at chosen sequence times and check scores, stars, counts and whether the unit moves on
 * to its next config.
 */
package app.player

import android.os.Looper
import android.util.SparseArray
import com.solsanix.hsinghaipiano.midi.MidiSequencer
import com.solsanix.hsinghaipiano.midi.SheetParser
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pp.entity.ConditionForward
import com.solsanix.hsinghaipiano.pp.entity.PracticeConfig
import com.solsanix.hsinghaipiano.pp.entity.PracticeEntry
import com.solsanix.hsinghaipiano.pp.entity.PracticeMode
import com.solsanix.hsinghaipiano.pp.entity.PracticePhase
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult
import com.solsanix.hsinghaipiano.pp.entity.UnitPlayedState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The practice engine on the hand-made sheet (right 60 at 0 ms, left 48 at 0, right 64 at 500, right 67 at 1000,
 * end 1500): the sequencer driven by Robolectric's clock, and a practice unit scoring key presses.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeEngineTest {
    private val sequence = SheetParser.parseFromBase64("AAA8UDBGQFBDUH8AAAcgAAAG4AAABcAA4BjgAMAH4AChAAEAAwEBAwED", 480)
    /**
     * Callbacks may arrive off the test thread, which awaitCall polls for, so the list takes
     * concurrent appends.
     */
    private val calls = CopyOnWriteArrayList<String>()

    /**
     * Implements any listener interface T by recording each call's name; onMidiEvents becomes the
     * note numbers of its on, off and auto-play arrays, such as "on[60] off[] auto[48]", and
     * onStopped and onUnitEnded add their first argument.
     */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += when (m.name) {
                "onMidiEvents" -> "on${notes(args[0])} off${notes(args[1])} auto${notes(args[2])}"
                "onStopped", "onUnitEnded" -> "${m.name}(${args[0]})"
                else -> m.name
            }
            if (m.name == "onUnitEnded") result = args[1] as PracticeResult
            null
        } as T

    private var result: PracticeResult? = null

    /**
     * Gives null when the argument is not an array, and that shows as "null" in the recorded
     * string.
     */
    private fun notes(events: Any?) = (events as? Array<*>)?.map { (it as MidiEvent).noteMessage.note }

    /**
     * Polls for up to 3 s of wall time; on timeout it returns quietly, and the assertion that
     * follows fails instead.
     */
    private fun awaitCall(prefix: String) {
        val end = System.currentTimeMillis() + 3000
        while (calls.none { it.startsWith(prefix) } && System.currentTimeMillis() < end) Thread.sleep(5)
    }

    /**
     * Moves Robolectric's main-looper clock forward and runs whatever falls due.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun sequencerPlaysBeatsAsTheClockAdvances() {
        val sequencer = MidiSequencer(sequence, recorder<MidiSequencer.EventListener>(), PlayHand.right)
        sequencer.setAutoPlayHand(PlayHand.left)
        sequencer.start(0)
        // The beat at 0 ms arrives after start without any clock advance.
        awaitCall("on[60]")
        assertEquals("on[60] off[] auto[48]", calls.first { it.startsWith("on[") })
        advance(500)
        awaitCall("on[64]")
        advance(1000)
        awaitCall("onStopped")
        // Each beat switches off what was sounding: at 500 ms the right 60 ends, and at 1000 ms
        // both the left 48 and the right 64 end; the left hand only ever appears as auto.
        assertEquals(listOf("on[60] off[] auto[48]", "on[64] off[60] auto[]", "on[67] off[48, 64] auto[]"),
            calls.filter { it.startsWith("on[") })
        // Playing through to the end ends the recording with onStopped(true).
        assertEquals("onStopped(true)", calls.last())
        assertFalse(sequencer.isPlaying)
    }

    @Test
    fun eachStartLightsTheFirstKeysFromItsPositionWhateverWasPressedBefore() {
        val lit = CopyOnWriteArrayList<List<Int>>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MidiSequencer.EventListener::class.java)) { _, m, args ->
            if (m.name == "onNextLights" && args[1] == true) (args[0] as SparseArray<*>).let { a -> lit += (0 until a.size()).map(a::keyAt) }
            null
        } as MidiSequencer.EventListener
        val sequencer = MidiSequencer(sequence, listener, PlayHand.right)
        sequencer.start(500); sequencer.stop()
        sequencer.start(0); sequencer.receiveInputNote(60); sequencer.stop()
        sequencer.start(0); sequencer.stop()
        // Starting at 500 ms lights 64; the press of 60 in the second run doesn't carry into the
        // third run, which lights 60 again.
        assertEquals(listOf(listOf(64), listOf(60), listOf(60)), lit)
    }

    private fun config() = PracticeConfig().apply {
        hand = PlayHand.right
        mode = PracticeMode.practice
        noteCheckLimit = 0.3f
        diffGrade = floatArrayOf(0.1f, 0.2f, 0.3f, 1f)
        scoreGrade = floatArrayOf(100f, 80f, 60f, 0f)
        starGrade = floatArrayOf(60f, 75f, 90f)
        passScore = 60f
        nonsenseFactor = 0.5f
        forward = ConditionForward().apply { missedOrNonsense = 1; avgScore = 60f; totalSuccess = 1 }
    }

    /** Plays [presses] (pitch to sequence ms) on a unit of two configs and ends it as the sequencer would. */
    private fun practise(vararg presses: Pair<Int, Long>): PracticeUnit {
        val entry = PracticeEntry().apply {
            hand = PlayHand.right; phase = PracticePhase.learn; endTick = 1440; stack = arrayOf(config(), config())
        }
        val unit = PracticeUnit(1, entry, 0, sequence)
        unit.setListener(recorder<PracticeUnit.PracticeListener>())
        unit.start()
        presses.forEach { (pitch, at) -> unit.matchNoteOn(pitch.toByte(), at, System.currentTimeMillis()) }
        // Pauses rather than letting the clock run, then calls onStopped(true) directly so the
        // unit ends at once.
        unit.sequencer.pause()
        unit.onStopped(true)
        unit.destroy()
        return unit
    }

    @Test
    fun scoresHitsWrongKeysAndMissedNotesAndFailsPastTheLimit() {
        // 60 at 0 ms is exact and 64 at 620 ms is 120 ms late; 61 at 700 ms matches no note, and
        // 67 at 1000 ms is never pressed.
        val unit = practise(60 to 0L, 64 to 620L, 61 to 700L)
        // The exact press scores 100, and the one 120 ms late scores 80.
        assertEquals(listOf(100, 80), unit.playedNotes.filter { it.eventIndex >= 0 }.map { it.score })
        assertEquals(listOf(3, 2), unit.playedNotes.filter { it.eventIndex >= 0 }.map { it.star })
        val r = result!!
        assertEquals(listOf(3, 2, 1, 1), listOf(r.total, r.hit, r.missed, r.nonsense))
        // 180 is the two scores summed, and 3.5 is the three notes plus the one wrong key counted
        // with nonsenseFactor 0.5.
        assertEquals(180f / 3.5f, r.avgScore, 0.01f)
        // Below passScore 60 the unit earns no star, fails and stays on config 0.
        assertEquals(0, r.star)
        assertEquals("onUnitEnded(${UnitPlayedState.fail})", calls.last { it.startsWith("onUnitEnded") })
        assertEquals(0, unit.configIndex)
    }

    @Test
    fun passingRunEarnsStarsAndMovesToTheNextConfig() {
        // 64 pressed 50 ms late still scores full, like the exact presses.
        val unit = practise(60 to 0L, 64 to 550L, 67 to 1000L)
        val r = result!!
        assertEquals(100f, r.avgScore, 0.01f)
        assertEquals(3, r.star)
        assertEquals("onUnitEnded(${UnitPlayedState.success})", calls.last { it.startsWith("onUnitEnded") })
        // Success moves the unit on to the second config in the stack.
        assertEquals(1, unit.configIndex)
    }
}
