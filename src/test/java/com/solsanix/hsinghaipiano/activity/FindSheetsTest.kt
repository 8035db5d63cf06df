/*
 * Drives the search, difficulty filter, sheet details and recommendation screens under Robolectric
 * through the AppStart harness against AppStart.server, and checks visible texts, view states,
 * started intents and EventBus events. Each test starts with home, which writes consent, the
 * recommendation time and the API host into SettingsStore before launching, and can sign in first.
 * The helpers view, page, tap and asked all read the harness's current activity, so they are only
 * meaningful after a navigation has settled. UserCache is cleared after every test.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.router.Router
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import com.solsanix.hsinghaipiano.pojo.Result
import database.UserCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** Finding sheets from the home screen: search, the difficulty filter, sheet details, recommended and newest lists. */
@RunWith(RobolectricTestRunner::class)
class FindSheetsTest {
    private val ui = AppStart()
    /**
     * Collects the type of each SheetEvent delivered while this object is registered on EventBus;
     * only the favourite test registers, so in every other test it stays empty.
     */
    private val events = mutableListOf<String>()

    /**
     * Clears the cached user on a separate thread and joins it, so the clearing has finished
     * before the next test starts.
     */
    @After
    fun signOut() = thread { UserCache.clear() }.join()

    @Subscribe
    fun onSheetEvent(e: SheetEvent) { events += e.type }

    private fun home(signIn: Boolean = false) {
        SettingsStore.getInstance().put("accept_privacy", true)
        // The current time in seconds marks the new-sheet recommendation as just shown, so it is
        // not due at launch.
        SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        SettingsStore.getInstance().put("api_host", AppStart.server.url)
        if (signIn) {
            // The login result arrives asynchronously on userLoginResult, so the next line polls
            // for it.
            val users = UserViewModel().apply { loginPhone("13800000001", "123456", "86") }
            // Polls up to 200 times, idling the main looper and sleeping 20 ms each round, about 4
            // seconds of real time at most; once the value is set, the remaining rounds do
            // nothing. If login never answers, the cast below fails the test.
            repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            // Persists the returned user so the activity launched next finds it signed in.
            users.saveUserBean((users.userLoginResult.value as Result.Success).data)
        }
        ui.launch(); ui.settle(2000)
    }

    /**
     * Both non-null assertions make a missing activity or view fail at once instead of later.
     */
    private fun <T : View> view(id: Int) = ui.activity!!.findViewById<T>(id)!!

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>", so
     * this finds the page at a ViewPager position; a page the adapter has not yet created fails
     * the assertion.
     */
    private fun page(position: Int) = (ui.activity as FragmentActivity).supportFragmentManager
        .findFragmentByTag("android:switcher:${R.id.sheet_vp}:$position")!!.requireView()

    /** Clicks the nearest view holding a click listener around the text, as a finger on that row or tab would. */
    private fun tap(text: String, root: View = ui.screen()) {
        // Throws if no shown TextView has exactly this text.
        var v = ui.views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs parents until one has a click listener; if none has one, the walk reaches the
        // view root, which is not a View, and the cast fails.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); ui.settle(1000)
    }

    /** The route's activity started with the extra. */
    private fun asked(type: Class<*>, key: String, value: String): Boolean {
        // Each of up to 40 rounds advances the main looper clock by 50 ms and sleeps 10 ms.
        // nextStartedActivity consumes the first started intent, so only that intent decides the
        // answer; false means nothing was started in time.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10)
            shadowOf(ui.app).nextStartedActivity?.let { return it.component?.className == type.name && it.getStringExtra(key) == value }
        }
        return false
    }

    @Test
    fun searchFindsSheetsKeepsHistoryAndClearsIt() {
        home(signIn = true)
        ui.click(R.id.search_tv)
        assertTrue(ui.activity is SearchActivity)
        ui.type(R.id.search_et, "Joy")
        // Submits through an Enter key press, unlike the search icon used in the empty-result
        // test.
        view<EditText>(R.id.search_et).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        ui.settle(1000)
        assertTrue(ui.texts().contains("Ode to Joy"))
        val history = view<ViewGroup>(R.id.search_history_fl)
        // The most recent search word is the first chip.
        assertEquals("Joy", (history.getChildAt(0) as TextView).text.toString())
        ui.click(R.id.delete_history_iv)
        assertEquals(0, history.childCount)
        // opened again, the server keeps no history, while the search counts among the hot words
        Router.navigate("xhpiano://SearchActivity")
        ui.settle(1000)
        assertEquals(0, view<ViewGroup>(R.id.search_history_fl).childCount)
        // The tap is limited to the hot-word view so the "Joy" still shown elsewhere on screen
        // cannot match first.
        tap("Joy", view(R.id.hot_search_fl))
        assertEquals(View.VISIBLE, view<View>(R.id.search_result_rv).visibility)
        tap("Ode to Joy")
        assertTrue(ui.activity is SheetDetailsActivity)
    }

    @Test
    fun aSearchAfterClearingTheHistoryKeepsOnlyTheNewWord() {
        home(signIn = true)
        ui.click(R.id.search_tv)
        for (word in listOf("Joy", "Minuet")) {
            ui.type(R.id.search_et, word)
            view<EditText>(R.id.search_et).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            ui.settle(1000)
            // The history is cleared right after "Joy", so "Joy" showing up again beside "Minuet"
            // would mean cleared words come back.
            if (word == "Joy") ui.click(R.id.delete_history_iv)
        }
        val history = view<ViewGroup>(R.id.search_history_fl)
        // Reads every history chip in order.
        assertEquals(listOf("Minuet"), (0 until history.childCount).map { (history.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun aSearchWithoutResultShowsTheEmptyStateAndOffersUpload() {
        // Not signed in: the empty result and upload link need no account.
        home()
        ui.click(R.id.search_tv)
        ui.type(R.id.search_et, "Nocturne")
        ui.click(R.id.search_iv)
        assertEquals(View.VISIBLE, view<View>(R.id.no_search_result_ll).visibility)
        assertEquals(View.GONE, view<View>(R.id.search_result_rv).visibility)
        assertTrue(ui.texts().contains("No search result"))
        view<View>(R.id.upload_sheet_tv).performClick()
        // The upload screen must receive the searched word as its "keyword" extra.
        assertTrue(asked(UploadSheetFileActivity::class.java, "keyword", "Nocturne"))
    }

    @Test
    fun theFilterPagesSheetsByDifficulty() {
        home()
        ui.click(R.id.search_tv)
        ui.click(R.id.filter_tv)
        assertTrue(ui.activity is FilterSheetActivity)
        ui.settle(1000)
        // Page 0 lists sheets of every level, while page 1's level has none.
        assertTrue(ui.texts(page(0)).containsAll(listOf("C Major Scale", "Ode to Joy", "Minuet in G")))
        assertTrue(ui.texts(page(1)).contains("No sheets at this level"))
        tap("Lv.1")
        // The "Lv.1" tab maps to pager position 2.
        assertEquals(2, view<androidx.viewpager.widget.ViewPager>(R.id.sheet_vp).currentItem)
        val lv1 = ui.texts(page(2))
        assertTrue(lv1.containsAll(listOf("C Major Scale", "Twinkle, Twinkle, Little Star", "Mary Had a Little Lamb")))
        // "Ode to Joy" is Lv.2, so it must be absent from the Lv.1 page.
        assertFalse(lv1.contains("Ode to Joy"))
        // re-created, as after a rotation, each page shows its own level again
        ui.recreate()
        // After re-creation the pages are found again by the same tags.
        assertTrue(ui.texts(page(2)).containsAll(listOf("C Major Scale", "Twinkle, Twinkle, Little Star", "Mary Had a Little Lamb")))
        assertTrue(ui.texts(page(0)).contains("Ode to Joy"))
        // Limited to page 2 because the same title can also appear on page 0.
        tap("Mary Had a Little Lamb", page(2))
        assertTrue(ui.activity is SheetDetailsActivity)
        assertTrue(ui.texts().contains("Mary Had a Little Lamb"))
    }

    @Test
    fun sheetDetailsShowTheBoardToggleTheFavouriteAndAskForThePlayer() {
        home(signIn = true)
        tap("Ode to Joy")
        assertTrue(ui.activity is SheetDetailsActivity)
        // The details show the title, its level and the hand boards.
        assertTrue(ui.texts().containsAll(listOf("Ode to Joy", "Level: Lv.2", "Right hand", "Both hands")))
        // The ranking board shows exactly 10 rows.
        assertEquals(10, view<RecyclerView>(R.id.ranking_rv).adapter!!.itemCount)
        val favourite = view<ImageView>(R.id.favorite_iv)
        // createdFromResId records which drawable resource the image came from, so a different
        // value after the click shows the favourite icon changed.
        val before = shadowOf(favourite.drawable).createdFromResId
        // Registered only around the click, so events holds just what the favourite toggle posts.
        EventBus.getDefault().register(this)
        ui.click(R.id.favorite_iv)
        EventBus.getDefault().unregister(this)
        assertTrue(shadowOf(favourite.drawable).createdFromResId != before)
        // Exactly one event, of type REFRESH_CATEGORY.
        assertEquals(listOf(SheetEvent.REFRESH_CATEGORY), events)
        view<View>(R.id.sheet_play_rl).performClick()
        // The player must be started with this sheet's id, which the test expects to be "3".
        assertTrue(asked(SheetPlayerActivity::class.java, "id", "3"))
    }

    @Test
    fun recommendedAndNewestListsOpenSheetDetails() {
        home()
        // The query id picks the category and the second argument is the title shown on the page.
        Router.navigate("xhpiano://recommendCategorySheets?id=2", "Classical")
        ui.settle(1000)
        assertTrue(ui.activity is RecommendSheetActivity)
        val classical = ui.texts()
        assertTrue(classical.containsAll(listOf("Classical", "Ode to Joy", "Minuet in G")))
        // A sheet from another category must not appear.
        assertFalse(classical.contains("Twinkle, Twinkle, Little Star"))
        tap("Minuet in G")
        assertTrue(ui.activity is SheetDetailsActivity)
        Router.navigate("xhpiano://recommendNewSheets", "New sheets")
        ui.settle(1000)
        assertTrue(ui.activity is RecommendNewSheetActivity)
        val newest = ui.texts()
        assertTrue(newest.containsAll(listOf("New sheets", "C Major Scale", "Twinkle, Twinkle, Little Star", "Minuet in G")))
        // "Broken Chords" must not be among the newest sheets.
        assertFalse(newest.contains("Broken Chords"))
        tap("Twinkle, Twinkle, Little Star")
        assertTrue(ui.activity is SheetDetailsActivity)
        assertTrue(ui.texts().contains("Twinkle, Twinkle, Little Star"))
    }

    @Test
    fun aNewestListThatFailsToLoadOffersAReload() {
        home()
        // no server listens on this machine's port 1
        DeviceInfo.setApiHost("http://127.0.0.1:1/")
        Router.navigate("xhpiano://recommendNewSheets", "New sheets")
        ui.settle(1000)
        assertTrue(ui.activity is RecommendNewSheetActivity)
        val error = ui.app.getString(R.string.load_error_retry)
        // The failure comes over a real connection, so this polls up to 50 times (100 ms of
        // settling plus 60 ms of sleep each) until the retry text appears.
        repeat(50) { if (error !in ui.texts()) { ui.settle(100); Thread.sleep(60) } }
        // The host is restored before retrying, so the reload reaches the server and lists sheets.
        DeviceInfo.setApiHost(AppStart.server.url)
        ui.click(error)
        ui.settle(1000)
        assertTrue(ui.texts().containsAll(listOf("C Major Scale", "Minuet in G")))
    }
}
