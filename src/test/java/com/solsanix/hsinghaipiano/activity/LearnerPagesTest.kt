/*
 * Covers screens a signed-in user reaches from sheet details and the home screen: replaying
 * another user's practice log, their profile and report form, the medal grid and the avatar-frame
 * exchange. Unlike the other tests, it edits AppStart.server.state directly, adding an account
 * with a practice log, clearing medals or setting points, and reads it back to check what the app
 * sent. openLog seeds the data and navigates to the log screen, and home signs in and opens
 * MainActivity with any dialog dismissed. Two tests run with a wide screen qualifier.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.dialog.ShowMedalDialog
import app.router.Router
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pp.player.LogPlayerView
import database.UserCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.Account
import standin.server.PracticeLog
import standin.server.now
import kotlin.concurrent.thread

/** A ranking user's practice replayed, their profile and a report, my medals, and avatar frames bought with points. */
@RunWith(RobolectricTestRunner::class)
class LearnerPagesTest {
    private val ui = AppStart()
    private val state get() = AppStart.server.state
    /**
     * The account with id 1, which the tests expect the phone sign-in to reach; first throws if it
     * is missing.
     */
    private val demo get() = state.users.first { it.id == 1 }

    @After
    fun signOut() = thread { UserCache.clear() }.join()

    private fun <T : View> view(id: Int) = ui.activity!!.findViewById<T>(id)!!

    /** Clicks the nearest view holding a click listener around the text. */
    private fun tap(text: String, root: View = ui.screen()) {
        var v = ui.views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); ui.settle(1000)
    }

    private fun signIn() {
        SettingsStore.getInstance().put("api_host", AppStart.server.url)
        val users = UserViewModel().apply { loginPhone("13800000001", "123456", "86") }
        // Polls up to 200 rounds of idling plus 20 ms of sleep for the login result; the cast
        // below fails if none arrives.
        repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        users.saveUserBean((users.userLoginResult.value as Result.Success).data)
    }

    private fun home() {
        SettingsStore.getInstance().put("accept_privacy", true)
        SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        signIn()
        ui.launch(); ui.settle(2000)
        // Dismisses the latest dialog, if any, so it does not hide home views.
        ShadowDialog.getLatestDialog()?.dismiss()
    }

    /** Lina tops the right-hand board of the scale; her row on the sheet details opens her practice log. */
    private fun openLog() {
        SettingsStore.getInstance().put("api_host", AppStart.server.url)
        // Seeded only when user 7 is absent, so a second call, or a later test sharing the same
        // server state, adds no duplicate account or log.
        if (state.users.none { it.id == 7 }) {
            // 1200 seconds of play is the "0.3 hours" and the single play day is the "1 days" on
            // the profile.
            state.users += Account(7, "13800000007", "123456").apply { nickname = "Lina"; playDays += "2026-01-01"; playSeconds = 1200 }
            // Notes 60, 62 and 64 start at 0, 400 and 800 ms, and each is released 300 ms after it
            // starts, giving six events that end at 1100 ms.
            val events = listOf(60 to 0L, 62 to 400L, 64 to 800L).flatMap { (n, at) ->
                listOf(mapOf("type" to "noteOn", "at" to at, "note" to n, "velocity" to 80, "hit" to 1, "hand" to 2, "sequenceTime" to at),
                    mapOf("type" to "noteOff", "at" to at + 300, "note" to n, "velocity" to 0, "hit" to 1, "hand" to 2, "sequenceTime" to at + 300))
            }
            // The 99.0 here is the "99" checked on the log screen.
            state.logs += PracticeLog(state.nextId(), 7, 1, 2, 0, 3840, 99.0, 3, events, state.config(2, 12), false)
        }
        Router.navigate("xhpiano://sheet?sheetId=1")
        ui.settle(1000)
        // the details come through ARouter's interceptor thread and the server in real time
        repeat(100) { if (ui.activity !is SheetDetailsActivity || "Lina" !in ui.texts()) { ui.settle(100); Thread.sleep(60) } }
        tap("Lina")
        assertTrue(ui.activity is LearnLogActivity)
    }

    @Test
    @Config(qualifiers = "w960dp-h600dp")
    fun aRankingUsersPracticeIsReplayedPausedAndResumedToItsEnd() {
        openLog()
        assertTrue(ui.texts().containsAll(listOf("C Major Scale", "Lina", "99")))
        val player = view<LogPlayerView>(R.id.log_player)
        // The replay starts by itself when the log opens.
        assertTrue(player.player!!.isPlaying)
        // leaving the screen pauses the replay until the play button is tapped
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ui.activity!!)
        assertFalse(player.player!!.isPlaying)
        assertEquals(View.VISIBLE, view<View>(R.id.play_iv).visibility)
        ui.click(R.id.play_iv)
        assertTrue(player.player!!.isPlaying)
        // Waits up to 60 rounds of 100 ms for the replay to reach its end, then settles once more.
        repeat(60) { if (player.player!!.isPlaying) ui.settle(100) }
        ui.settle(200)
        assertFalse(player.player!!.isPlaying)
        assertEquals(View.VISIBLE, view<View>(R.id.play_iv).visibility)
        ui.click(R.id.play_iv)
        // Playing again hides the play button.
        assertEquals(View.GONE, view<View>(R.id.play_iv).visibility)
        assertTrue(player.player!!.isPlaying)
        // leaving stops the replay's timer, whose frame requests from its thread could otherwise land while Robolectric
        // resets the main looper for the next test and leave its Choreographer waiting for a frame that never comes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ui.activity!!)
        ui.settle(100)
    }

    @Test
    @Config(qualifiers = "w960dp-h600dp")
    fun theProfileShowsHonoursAndReportsTheUser() {
        // Signs in first; openLog on its own only sets the host.
        signIn()
        openLog()
        ui.settle(1000)
        ui.click(R.id.avatar_rl)
        assertTrue(ui.activity is UserInfoActivity)
        // "0.3 hours" comes from the seeded 1200 seconds, and "1 days" from the single play day.
        assertTrue(ui.texts().containsAll(listOf("Lina", "0/0", "0.3 hours", "1 days")))
        ui.click(R.id.report_tv)
        assertTrue(ui.activity is ReportActivity)
        // The second click, on the report form with nothing chosen, only shows the toast.
        ui.click(R.id.report_tv)
        assertEquals("Please choose what to report", ShadowToast.getTextOfLatestToast())
        ui.click("Nickname")
        ui.type(R.id.report_content_et, "Rude nickname")
        ui.click(R.id.report_tv)
        ui.settle(1000)
        // The server must record the "Nickname" choice as type "2", the typed text and the
        // reported user's id 7.
        assertEquals(mapOf("types" to "2", "content" to "Rude nickname", "uid" to "7"), state.reports.last())
        // A sent report closes the form.
        assertTrue(ui.activity!!.isFinishing)
    }

    @Test
    fun myMedalsShowTheGridAndAMedalsRequirement() {
        // Only medal 2 is held, hence "1/5".
        demo.medals.clear(); demo.medals[2] = now()
        home()
        ui.click(R.id.honour_iv)
        assertTrue(ui.activity is MyMedalActivity)
        assertTrue(ui.texts().containsAll(listOf("1/5", "First Notes", "Right Hand", "Virtuoso")))
        tap("Virtuoso")
        assertTrue(ShadowDialog.getLatestDialog() is ShowMedalDialog)
        // The medal dialog's requirement is read from the screen.
        assertTrue(ui.texts(ui.screen()).contains("Finish 1 sheets of ★3 with both hands scoring at least 90.0"))
    }

    @Test
    fun aFrameIsWornAnotherBoughtWithPointsAndOneRefused() {
        // 30 points, no frames owned and none worn.
        demo.point = 30; demo.decorations.clear(); demo.decoration = 0
        home()
        val main = ui.activity!!
        ui.click(R.id.score_tv)
        assertTrue(ui.activity is ScoreExchangeActivity)
        val frames = view<RecyclerView>(R.id.avatar_frame_rv)
        // Tapping the first frame wears it, making the worn frame 1.
        frames.getChildAt(0).performClick(); ui.settle(1000)
        assertEquals(1, demo.decoration)
        tap("20", frames)
        ui.click("Exchange")
        ui.settle(1000)
        // The 20-point frame costs 20 of 30, leaving 10, and is worn as frame 2.
        assertEquals(listOf(10, 2), listOf(demo.point, demo.decoration))
        assertEquals("10", view<TextView>(R.id.score_tv).text.toString())
        // The home screen's score view also shows 10, though it was created before the exchange.
        assertEquals("10", main.findViewById<TextView>(R.id.score_tv)!!.text.toString())
        tap("50", frames)
        // 50 exceeds the 10 points left, so the purchase is refused and nothing changes.
        assertEquals("Not enough points", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(10, 2), listOf(demo.point, demo.decoration))
    }
}
