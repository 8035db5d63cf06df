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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Practising a sheet: the stages, playing along on the touch keyboard, listening, staff mode. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest {
    private val ui = AppStart()

    /** Opens a sheet the way its list item does (the server's actionUri). */
    private fun open(id: Int) {
        SettingsStore.getInstance().put("api_host", AppStart.server.url)
        Router.navigate("xhpiano://Player?id=$id&type=practice")
        ui.settle(2000)
    }

    /** A lesson cell of the current stage page (paragraph titles are drawn as a map, the text hidden). */
    private fun item(title: String) {
        val text = ui.views().first { it is TextView && it.text == title }
        generateSequence(text) { it.parent as? View }.first { (it.parent as? View)?.id == R.id.stage_rv }.performClick()
        ui.settle(1000)
    }

    private fun touch(key: View, action: Int) =
        key.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    /** Presses and releases a key of the touch keyboard. */
    private fun press(pitch: Int) {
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
        assertEquals(listOf(4, 2, 0, 3840), listOf(log.sheet, log.hand, log.from, log.to))
        assertEquals(100.0, log.score, 0.5)
        assertTrue(log.star > 0)
        repeat(100) { if (!ui.texts().contains("Bars 3-4")) ui.settle(100) }
        assertTrue(ui.texts().contains("Bars 3-4"))
    }

    @Test
    fun aWrongKeyLowersTheScore() {
        open(2)
        item("Bars 1-2")
        val log = play(wrong = 1)
        assertEquals(2 to 0, log.sheet to log.from)
        assertTrue(log.score < 100.0)
    }
}
