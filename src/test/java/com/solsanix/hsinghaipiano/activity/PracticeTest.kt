/*
 * Practises sheets on the player screen against the test server: choosing a stage lesson, playing
 * it on the touch keyboard until its log is uploaded, the result screen, listening, the layout
 * width, and staff mode with a connected virtual piano. The Sound shadow replaces the phone
 * synthesizer and records each pitch it is asked to sound. open() sets the API host and routes to
 * the player. item() clicks a lesson cell. play() reads the pending note from the player's private
 * PracticeUnit and presses the matching key until the server gets a new log.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.player.PracticeUnit
import app.router.Router
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.pp.keyboard.PianoKey
import com.solsanix.hsinghaipiano.pp.player.PracticePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.server.PracticeLog
import standin.server.Progress
import com.solsanix.hsinghaipiano.fragment.PlayScoreResultFragment
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.Manifest
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.webkit.DsBridgeWebView
import org.json.JSONObject
import standin.piano.VirtualPiano
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.solsanix.hsinghaipiano.pp.TsfGlue

/** Practising a sheet: the stages, playing along on the touch keyboard, listening, staff mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PracticeTest.Sound::class], instrumentedPackages = ["com.solsanix.hsinghaipiano.pp.TsfGlue"])
class PracticeTest {
    /** The phone's synthesizer, recording the notes it is asked to sound. */
    @Implements(TsfGlue::class)
    class Sound {
        /**
         * Static, so it keeps notes across tests until it is cleared.
         */
        companion object { val notes = mutableListOf<Int>() }
        /**
         * Reports a successful start without loading any sound font.
         */
        @Implementation fun init(am: android.content.res.AssetManager?, f: String?) = true
        /**
         * Only the pitch is recorded, and the channel and velocity are ignored.
         */
        @Implementation fun noteOn(c: Int, n: Int, v: Int) = notes.add(n)
    }

    private val ui = AppStart()

    /** Opens a sheet the way its list item does (the server's actionUri). */
    private fun open(id: Int) {
        // Stored before routing, so the player loads from the test server.
        SettingsStore.getInstance().put("api_host", AppStart.server.url)
        Router.navigate("xhpiano://Player?id=$id&type=practice")
        ui.settle(2000)
    }

    /** A lesson cell of a stage page (paragraph titles are drawn as a map, the text hidden). */
    private fun item(title: String, stage: Int = 0) {
        // With stage 1, the second cell with that title is used. The index throws if there are
        // fewer matches.
        val text = ui.views().filter { it is TextView && it.text == title }[stage]
        // Climbs from the text to the direct child of the stage list and clicks that cell.
        generateSequence(text) { it.parent as? View }.first { (it.parent as? View)?.id == R.id.stage_rv }.performClick()
        ui.settle(1000)
    }

    /**
     * Down time and event time are both now, at point (1, 1), with no meta state.
     */
    private fun touch(key: View, action: Int) =
        key.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    /** Presses and releases a key of the touch keyboard. */
    private fun press(pitch: Int) {
        // The first touch-keyboard key whose note equals the pitch. It throws if that key is not
        // on screen.
        val key = ui.views().filterIsInstance<PianoKey>().first { it.note.toInt() == pitch }
        touch(key, MotionEvent.ACTION_DOWN)
        ui.settle(100)
        touch(key, MotionEvent.ACTION_UP)
    }

    private fun unit() = ui.views().filterIsInstance<PracticePlayerView>().first().let { v ->
        PracticePlayerView::class.java.getDeclaredField("practiceController").apply { isAccessible = true }.get(v) as PracticeUnit?
    }

    /** Plays the lesson on screen: each key as the player waits for it (the first `wrong` times a wrong key first), until it is uploaded. */
    private fun play(wrong: Int = 0): PracticeLog {
        // Runs at most 200 rounds, stopping once the server log count grows. Each round either
        // presses the pending key or settles 100 ms. The left-- check only runs when a note is
        // pending. With wrong = 1, the first pending note gets the key a semitone above and then
        // the right key, and every later note gets only the right key. Returns the newest log,
        // which is an older one if nothing was uploaded.
        val logs = AppStart.server.state.logs.size
        var left = wrong
        repeat(200) {
            if (AppStart.server.state.logs.size > logs) return@repeat
            val u = unit()!!
            val pending = u.pendingIndexes.firstOrNull()?.let { u.sequence.getEvent(it).noteMessage.note.toInt() }
            if (pending != null && left-- > 0) press(pending + 1)
            pending?.let { press(it) } ?: ui.settle(100)
        }
        return AppStart.server.state.logs.last()
    }

    @Test
    fun aLessonPlayedOnTheTouchKeyboardIsScoredUploadedAndTheNextOneOpens() {
        open(4)
        item("Bars 1-2")
        assertTrue(ui.texts().contains("Bars 1-2"))
        val log = play()
        // Sheet 4, hand 2, ticks 0 to 3840.
        assertEquals(listOf(4, 2, 0, 3840), listOf(log.sheet, log.hand, log.from, log.to))
        assertEquals(100.0, log.score, 0.5)
        assertTrue(log.star > 0)
        // Waits up to about 10 s for the next lesson to open on its own.
        repeat(100) { if (!ui.texts().contains("Bars 3-4")) ui.settle(100) }
        assertTrue(ui.texts().contains("Bars 3-4"))
        // the lesson that opened by itself keeps the touch keyboard
        assertEquals(3840, play().from)
    }

    @Test
    fun theLastLessonEndsOnTheResultScreenWhichReplaysTheLatestLog() {
        // Gives the guest's progress on sheet 1 stage 1 and cursor 2 before the sheet opens.
        AppStart.server.state.guest.progress[1] = Progress().apply { stage = 1; cursor = 2 }
        open(1)
        item("Whole piece", stage = 1)
        val log = play()
        assertEquals(0 to 7680, log.hand to log.to)
        // Looks for the result fragment among the activity's fragments and their child fragments.
        fun result() = ui.activity!!.let { it as SheetPlayerActivity }.supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<PlayScoreResultFragment>().firstOrNull()
        // Reads the result fragment's private practiceLog by reflection. It is null until the log
        // is handed over.
        val replayed = { result()?.let { f -> PlayScoreResultFragment::class.java.getDeclaredField("practiceLog").apply { isAccessible = true }.get(f) as PracticeLogBean? } }
        repeat(100) { if (replayed() == null) ui.settle(100) }
        assertEquals(log.score, replayed()!!.score, 0.01)
        // re-created, as after a rotation, the player and its result screen come back with their arguments
        ui.recreate()
        repeat(100) { if (replayed() == null) ui.settle(100) }
        assertEquals(log.score, replayed()!!.score, 0.01)
        ui.click(R.id.close_iv) // closing the screen ends the replay, which would sound into the next test
    }

    @Test
    fun anOpenLessonComesBackWithItsTitleWhenTheScreenIsRecreated() {
        open(2)
        item("Bars 1-2")
        ui.recreate()
        assertTrue(ui.texts().contains("Bars 1-2"))
    }

    @Test
    fun aWrongKeyLowersTheScore() {
        // Uses sheet 2 with one wrong key first. The score must fall below 100.
        open(2)
        item("Bars 1-2")
        val log = play(wrong = 1)
        assertEquals(2 to 0, log.sheet to log.from)
        assertTrue(log.score < 100.0)
    }

    @Test
    fun listeningPlaysTheLessonToThePhoneAndAdvancesTheBar() {
        open(3)
        item("Bars 1-2")
        // Cleared so only the notes of this listening run are counted.
        Sound.notes.clear()
        ui.click(R.id.listen_fl)
        val bar = ui.views().first { it.id == R.id.listen_pv }
        // The listening bar's private progress value, read by reflection.
        val at = { bar.javaClass.getDeclaredField("progress").apply { isAccessible = true }.getInt(bar) }
        // Merges consecutive repeats of a pitch into one, so 64, 64, 65, 67, 67, 65 becomes 64,
        // 65, 67, 65.
        val runs = { Sound.notes.fold(listOf<Int>()) { l, n -> if (l.lastOrNull() == n) l else l + n } }
        ui.settle(500)
        assertTrue(bar.isShown)
        val seen = mutableListOf<Int>()
        // Samples the progress after each 100 ms step until four distinct runs have sounded, for
        // at most 100 steps.
        repeat(100) { if (runs().size < 4) ui.settle(100).also { seen += at() } }
        // At least two samples must be strictly between 0 and 100, and the last of them must be
        // higher than the first.
        assertTrue(seen.filter { it in 1..99 }.let { it.size > 1 && it.last() > it.first() })
        assertEquals(listOf(64, 65, 67, 65), runs().take(4))
    }

    @Test
    fun staffModeWithoutAPianoSaysOneMustBeConnected() {
        open(3)
        ui.click(R.id.staff_ll)
        // Without a piano, staff mode shows the not-connected text with an OK button.
        assertTrue(ui.texts(ui.screen()).containsAll(listOf(ui.app.getString(R.string.piano_not_connected), "OK")))
    }

    /** The player lays out at 768 dp across; a screen opened after it is back at its own 360 dp design width. */
    @Test
    fun aScreenOpenedAfterThePlayerHasItsOwnDesignWidth() {
        // The width in dp, found as widthPixels divided by density.
        val width = { ui.activity!!.resources.displayMetrics.let { it.widthPixels / it.density } }
        open(3)
        assertEquals(768f, width(), 1f)
        Router.navigate("xhpiano://sheet?sheetId=3")
        ui.settle(2000)
        assertTrue(ui.activity is SheetDetailsActivity)
        assertEquals(360f, width(), 1f)
    }

    /** Staff mode needs a piano: the virtual one plays what the notation page (answered here, as Robolectric runs no JS) puts under its cursor. */
    @Test
    fun staffModeCountsThePlayedNotesAndUploadsTheResult() {
        shadowOf(ui.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val piano = VirtualPiano.switchOn("Virtual Piano", "12:34:56:78:9A:BC", "VP000123456789")
        try {
            // Connects the piano directly through DeviceManager rather than through the connect
            // screen.
            DeviceManager.scanAndConnect()
            ui.settle(2000)
            assertTrue(DeviceManager.isDeviceConnected)
            open(3)
            ui.click(R.id.staff_ll)
            ui.settle(1000)
            val page = shadowOf(ui.views().filterIsInstance<DsBridgeWebView>().first { it.isShown })
            // Reports the notation page as fully loaded. The app then asks the page which notes
            // are under its cursor.
            page.webChromeClient.onProgressChanged(null, 100)
            val sheet = AppStart.server.state.sheets.first { it.id == 3 }
            // Groups the sheet's notes by tick, in rising tick order, into one list of pitches per
            // chord.
            val chords = sheet.notes.groupBy { it.tick }.toSortedMap().values.map { c -> c.map { it.note } }
            val logs = AppStart.server.state.logs.size
            var cursor = page.lastEvaluatedJavascriptCallback
            assertTrue(page.lastEvaluatedJavascript.startsWith("notesUnderCursorData"))
            chords.forEachIndexed { i, chord ->
                cursor.onReceiveValue(JSONObject.quote(chord.joinToString(",")))
                ui.settle(100)
                chord.forEach { piano.press(it, 100) }
                ui.settle(100)
                // After the chord is pressed, the app asks for the next cursor. That callback is
                // kept before the keys are released.
                cursor = page.lastEvaluatedJavascriptCallback
                chord.forEach { piano.release(it) }
                ui.settle(100)
                assertTrue(page.lastEvaluatedJavascript.startsWith("endReached"))
                // Answers endReached with true only for the last chord, which ends the run.
                page.lastEvaluatedJavascriptCallback.onReceiveValue((i == chords.size - 1).toString())
            }
            ui.settle(2000)
            // Exactly one new log must have been uploaded during this run.
            val log = AppStart.server.state.logs.drop(logs).single()
            assertTrue(log.staff && log.sheet == 3)
            assertEquals(100.0, log.score, 0.5)
            assertTrue(ui.texts().contains("100"))
        } finally {
            DeviceManager.disconnect()
            piano.switchOff()
        }
    }
}
