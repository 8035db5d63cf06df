/*
 * Covers uploading sheets and the editors' tools (search, fingering, phrase limits) by driving the
 * real screens in Robolectric against an in-process server whose `state` the tests fill in and
 * then read back. `home()` signs in through `UserViewModel`, then launches from the splash screen
 * to `MainActivity`. Every test must set its server data before `home()`, so the app loads that
 * data. Both `settle` and `settleUntil` are needed because the server answers on real threads.
 * `signOut` undoes each change a test makes to the shared `state`, because it outlives the test.
 */
package com.solsanix.hsinghaipiano.activity

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.NoteLimitDialog
import app.dialog.TipMessageDialog
import app.dialog.VipPrivilegeDialog
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent
import com.solsanix.hsinghaipiano.midi.MidiSequence
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.EditSheetEvent
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pp.entity.NotePosition
import com.solsanix.hsinghaipiano.widget.FingerEditPlayerView
import database.EventDatabase
import database.UserCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.Sheet
import standin.server.Upload
import standin.server.now
import kotlin.concurrent.thread

/** Uploading sheets (my uploads, the upload screen) and the fingering / phrase-limit editor. */
@RunWith(RobolectricTestRunner::class)
class UploadEditTest {
    /**
     * Each test gets fresh files to answer the system picker with, and JUnit deletes them after
     * the test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val ui = AppStart()
    /**
     * `state` is shared by every test in the run, so any user, sheet or upload added here must be
     * removed in `signOut`.
     */
    private val state = AppStart.server.state
    private val me = state.users[0]

    @After
    fun signOut() {
        // Clears the VIP time and the internal flag that `vipNameSearch` and the editor tests set,
        // so the next test starts as a plain user.
        me.vipExpire = 0; me.internal = 0
        state.uploads.clear()
        // Tests only add sheets with ids 90 and 91, and this removes them, so later searches and
        // lists see the seeded sheets only.
        state.sheets.removeIf { it.id >= 90 }
        me.edits.clear()
        // The clear runs on a worker thread, and `join` waits for it, so the next test cannot
        // start while the previous user is still cached.
        thread { UserCache.clear() }.join()
    }

    /**
     * Returns null once the latest dialog is dismissed, so assertions only ever see a dialog that
     * is still on screen.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Signs in like the program, then goes from SplashActivity to MainActivity. */
    private fun home() {
        // Must run before the login below, or the login request would not reach the test server.
        SettingsStore.getInstance().put("api_host", AppStart.server.url)
        SettingsStore.getInstance().put("accept_privacy", true)
        SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        // The login answers asynchronously. Each of the up to 200 rounds idles the main looper, so
        // the posted `LiveData` value arrives, then sleeps 20 ms. If no answer comes, the cast on
        // the next line fails the test.
        val users = UserViewModel().apply { loginPhone("13800000001", "123456", "86") }
        repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        users.saveUserBean((users.userLoginResult.value as Result.Success).data)
        // Two seconds of settling let the splash screen hand over to `MainActivity` before the
        // assertion.
        ui.launch(); ui.settle(2000)
        assertTrue(ui.activity is MainActivity)
    }

    /** Settles until cond holds: the server and ARouter's interceptor thread answer in real time. */
    private fun settleUntil(cond: () -> Boolean) = repeat(100) { if (!cond()) { ui.settle(100); Thread.sleep(60) } }

    /** The list page's Upload button (the title row has an Upload tab too). */
    private fun uploadButton() {
        // `last` picks the list page's button, because the title row's Upload tab comes earlier in
        // the view list.
        ui.views().last { it.id == R.id.upload_tv && it.isShown }.performClick()
        ui.settle()
    }

    /** Clicks a view that opens a system picker and answers it with the file. */
    private fun pick(id: Int, file: java.io.File) {
        // Only works on an activity screen whose `id` view starts an activity for a result.
        val a = ui.activity!!
        a.findViewById<View>(id)!!.performClick()
        // Takes the recorded request, so the result can be delivered to the same intent and
        // request code.
        val asked = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(ui.app).nextStartedActivity.action)
        // Answers with a file URI, as a document picker would, then settles so the screen reads
        // the file.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ui.settle()
    }

    @Test
    fun myUploadsShowTheirStatusAndARejectedRowItsReason() {
        // An upload with status 2 and deny 1 is expected to appear as rejected with the reason
        // checked below.
        state.uploads += Upload(state.nextId(), me.id, "Old tune", "", "", listOf("a.jpg", "a.mid")).apply { status = 2; deny = 1 }
        home()
        ui.click(R.id.upload_iv)
        settleUntil { ui.views().any { it.id == R.id.upload_edit_vp } }
        assertTrue(ui.activity is UploadSheetActivity)
        settleUntil { ui.views().any { it.id == R.id.state_tv } }
        // This local `state` hides the server `state` field for the rest of the test.
        val state = ui.views().filterIsInstance<TextView>().first { it.id == R.id.state_tv }
        assertEquals("Rejected: The score can't be read", state.text.toString().trim())
        assertEquals(ContextCompat.getColor(ui.app, R.color.red43), state.currentTextColor)
        // Tapping the status shows a dialog whose text must contain the full reason.
        state.performClick(); ui.settle()
        assertTrue(ui.texts(dialog()!!.window!!.decorView).contains("The score can't be read"))
        dialog()!!.dismiss()
        // without VIP the Upload button shows the privilege dialog
        uploadButton()
        // `vipExpire` is 0 here, so the upload path stops at the privilege dialog.
        assertTrue(dialog() is VipPrivilegeDialog)
    }

    /** A VIP's way from home to the upload screen's name search. */
    private fun vipNameSearch() {
        // An expiry one day after `now()` makes this user a VIP for the whole test. `signOut` sets
        // it back to 0.
        me.vipExpire = now() + 86400
        home()
        ui.click(R.id.upload_iv)
        settleUntil { ui.views().any { it.id == R.id.upload_edit_vp } }
        uploadButton()
        // Waits for the search screen that a VIP reaches from the Upload button.
        settleUntil { ui.activity is UploadSheetSearchActivity }
    }

    @Test
    fun aVipUploadsASheetWithItsCover() {
        vipNameSearch()
        assertTrue(ui.activity is UploadSheetSearchActivity)
        ui.type(R.id.sheet_name_et, "Unknown tune")
        ui.click(R.id.ok_tv)
        settleUntil { ui.activity is UploadSheetFileActivity }
        // no sheet matches: the upload screen opens with the name as title
        assertTrue(ui.activity is UploadSheetFileActivity)
        assertTrue(ui.texts().contains("Unknown tune"))
        pick(R.id.file_select_tv, folder.newFile("tune.mid").apply { writeBytes(byteArrayOf(0x4D, 0x54, 0x68, 0x64)) })
        pick(R.id.file_pic_select_tv, folder.newFile("cover.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        ui.type(R.id.author_et, "Me")
        ui.click(R.id.upload_file_tv)
        settleUntil { ui.activity!!.isFinishing }
        assertTrue(ui.activity!!.isFinishing)
        val up = state.uploads.single()
        assertEquals(listOf("Unknown tune", "Me"), listOf(up.title, up.author))
        // The server's file list puts the cover first and the score second, whatever order they
        // were picked in.
        assertTrue(up.files[0].endsWith("cover.jpg") && up.files[1].endsWith("tune.mid"))
        // `state.files` is keyed by the name after the last slash. The first part of each entry is
        // the content type, here a JPEG for the cover and MIDI for the score.
        assertEquals("image/jpeg" to "audio/midi", state.files[up.files[0].substringAfterLast('/')]!!.first to state.files[up.files[1].substringAfterLast('/')]!!.first)
    }

    @Test
    fun aNameThatMatchesSheetsListsThemAlsoWhenTheScreenIsRecreated() {
        vipNameSearch()
        ui.type(R.id.sheet_name_et, "Joy")
        ui.click(R.id.ok_tv)
        settleUntil { "Ode to Joy" in ui.texts() }
        // Re-creating the screen must keep the search results without a new search, so the title
        // has to be present right after.
        ui.recreate()
        assertTrue("Ode to Joy" in ui.texts())
    }

    @Test
    fun anEditorsSecondSearchReplacesBothLists() {
        // An extra sheet whose title matches "Joy" is added before signing in, so the search sees
        // it.
        state.sheets += Sheet(91, "Joyful etude", "Exercise", 1, 1, "C4/4", "C3/4", online = false)
        // Marks this user as internal, and the test expects the editor view with `search_iv` and
        // `edit_tv`.
        me.internal = 1
        home()
        ui.click(R.id.upload_iv)
        settleUntil { ui.views().any { it.id == R.id.upload_edit_vp } }
        ui.click(R.id.search_iv)
        settleUntil { ui.activity is EditSearchSheetsActivity }
        // "Joy" finds a sheet in the library and one coming soon, "Minuet" only one in the library
        fun counts() = listOf(R.id.sheets_libs_rv, R.id.online_sheets_rv).map { ui.activity!!.findViewById<RecyclerView>(it)!!.adapter!!.itemCount }
        // Counts are pairs of (library list, online list). The second word must give exactly 1 and
        // 0, so results kept from "Joy" would fail the check.
        for ((word, found) in listOf("Joy" to listOf(1, 1), "Minuet" to listOf(1, 0))) {
            ui.type(R.id.search_et, word)
            ui.click(R.id.search_iv)
            settleUntil { counts() == found }
            assertEquals(found, counts())
        }
    }

    @Test
    fun aSlowerSpeedKeepsChordsTogetherAndRestsInTheirPlace() {
        home()
        val player = FingerEditPlayerView(ui.activity!!)
        // Only `tick` and `pitch` vary. Every other field is the same for all three notes.
        fun note(tick: Int, pitch: Int) = EditSheetEvent(480, 0, pitch, 0L, tick, "note", 0, 80)
        // a two-note chord, a rest of one beat, then a note
        player.loadEvents(listOf(note(0, 60), note(0, 48), note(960, 62)), 480)
        // At this speed, the note at tick 960 is expected at tick 1920, so only the gap is
        // stretched and the two chord notes stay together at tick 0.
        player.updateSpeed(1)
        // Reads the private `sequence` field by reflection, because the view exposes no getter for
        // it.
        val sequence = FingerEditPlayerView::class.java.getDeclaredField("sequence").apply { isAccessible = true }.get(player) as MidiSequence
        // Keyed by pitch, which is safe here because the three pitches differ.
        val starts = sequence.midiEvents.filter { it.eventType == MidiEvent.EVENT_TYPE_NOTE }.associate { it.noteMessage.note.toInt() to it.tick }
        assertEquals(mapOf(60 to 0, 48 to 0, 62 to 1920), starts)
    }

    @Test
    fun anEditorsFingerMarkIsSavedSyncedAndSubmittedOnlyFromEightyFivePercent() {
        // 16 of 20 notes come fingered (80 %); the sheet is being edited by this user
        val sheet = Sheet(90, "Scale to finger", "Exercise", 3, 1, "C4/1 D4/1 E4/1 F4/1 | G4/1 A4/1 B4/1 C5/1 | C5/1 B4/1 A4/1 G4/1 | F4/1 E4/1 D4/1 C4/1",
            "C3/4 | G2/4 | C3/4 | G2/4", online = false).apply { notes.take(4).forEach { it.finger = 0 }; editUser = me.id }
        // The sheet's `editUser` is this user, so the edit list offers it with a visible Finger
        // button.
        state.sheets += sheet
        me.internal = 1
        home()
        ui.click(R.id.upload_iv)
        settleUntil { ui.views().any { it.id == R.id.upload_edit_vp } }
        ui.click(R.id.edit_tv)
        settleUntil { ui.views().any { it.id == R.id.finger_tv && it.isShown } }
        ui.views().first { it.id == R.id.finger_tv && it.isShown }.performClick()
        settleUntil { ui.activity is EditSheetFingerActivity }
        val editor = ui.activity as EditSheetFingerActivity
        val player = editor.findViewById<FingerEditPlayerView>(R.id.edit_player_view)!!
        // the host draws no TextureView: hand the renderer its surface as a device would
        (player.getChildAt(0) as TextureView).surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1000, 600)
        ui.click(R.id.start_edit_tv)
        // Starting the edit syncs the 16 fingered notes, so `marked` becomes 16, which is 80 % of
        // the 20 notes.
        settleUntil { sheet.marked == 16 }
        assertEquals(16, sheet.marked)
        // below 85 % saving only syncs the progress
        ui.click(R.id.edit_save_tv)
        // At 16 of 20, saving neither closes the editor nor records this user as the last editor.
        assertFalse(editor.isFinishing)
        assertEquals(0, sheet.lastEditUser)
        // select an unfingered right-hand note and give it the thumb
        val note = player.markedNoteList.first { !it.marked && it.note >= 60 }
        val x = (note.left + note.right) / 2
        // `findNoteAt` takes y first. The scan returns the first row, from the top, where the note
        // is hit, and throws if there is none.
        val y = (0 until 600).first { player.findNoteAt(it, x)?.eventIndex == note.eventIndex }.toFloat()
        // A down and an up at the same point with the same times act as a tap that selects the
        // note.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y, 0))
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), y, 0))
        ui.settle()
        // Pressing "1" in the right-hand panel is stored as finger 6 in the database and on the
        // server, as the assertions below check.
        ui.views(editor.findViewById(R.id.finger_right)!!).first { it is TextView && it.text.toString() == "1" }.performClick()
        settleUntil { sheet.marked == 17 }
        var rows = emptyList<Any>()
        // The database is queried on a worker thread, polling until the new mark appears. Only
        // this one note is expected as a row.
        settleUntil { thread { rows = EventDatabase.queryEvents("90", me.id.toString()).map { it.eventIndex to it.finger } }.join(); rows.isNotEmpty() }
        assertEquals(listOf(note.eventIndex to 6), rows)
        assertEquals(17, sheet.marked)
        // Now 17 of 20 notes are marked, which is 85 %. Saving submits, closes the editor and sets
        // `lastEditUser`.
        ui.click(R.id.edit_save_tv)
        settleUntil { editor.isFinishing }
        assertTrue(editor.isFinishing)
        assertEquals(me.id, sheet.lastEditUser)
        assertEquals(6, sheet.notes.single { it.tick == note.tick && it.note == note.note }.finger)
        // the three notes still without a finger stay so
        assertEquals(17 to 3, sheet.marked to sheet.notes.count { it.finger == 0 })
    }

    @Test
    fun theLimitMenuCountsTheNotesOfEachRangeFromTheStartOfThePiece() {
        home()
        // three single notes, each a sentence boundary; a larger top is an earlier note
        val notes = arrayListOf(300f, 200f, 100f).mapTo(ArrayList()) { top -> NotePosition().apply { this.top = top; bottom = top + 10; limit = 1 } }
        val menu = NoteLimitDialog(ui.activity!!).apply { show() }
        // Each range counts one note, so the menu must show "1" three times.
        menu.computeLimits(notes)
        ui.settle()
        assertEquals(listOf("1", "1", "1"), ui.texts(menu.findViewById(R.id.limit_ll)!!))
    }
}
