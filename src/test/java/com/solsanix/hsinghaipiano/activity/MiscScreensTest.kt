/*
 * Drives the feedback chat, the About screen's upgrade check, the in-app web page, the video
 * player and the debug host switch through the app's router, with a test server answering every
 * network call. Each test opens its screen with open(), which navigates by URI and returns
 * whatever activity is current afterwards. Screens that need an account call signIn() first; it
 * logs in through UserViewModel and saves the user. signOut() clears the cached user after each
 * test. Tests that change server or client state put it back in a finally block so later tests
 * start from the defaults.
 */
package com.solsanix.hsinghaipiano.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.CheckVersionDialog
import app.router.Router
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.FeedbackMessageAdapter
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.solsanix.hsinghaipiano.video.VideoView
import database.UserCache
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.Account
import standin.server.Feedback
import java.io.File
import kotlin.concurrent.thread

/** Feedback, About with the upgrade check, web pages, the video player and the debug host switch. */
@RunWith(RobolectricTestRunner::class)
class MiscScreensTest {
    /**
     * The tests use it to click, type, read texts and settle the main looper, and its activity
     * field is read as the current screen.
     */
    private val ui = AppStart()

    /**
     * The cache is cleared on a separate thread that is joined, so the next test starts signed
     * out.
     */
    @After
    fun signOut() = thread { UserCache.clear() }.join()

    /** The client's host: the stand-in server (launch() would also put it, behind the privacy dialog). */
    private fun host() = DeviceInfo.setApiHost(AppStart.server.url)

    /**
     * Polls up to 200 times, idling the main looper and sleeping 20 ms each time (about 4 s),
     * until the login LiveData has a value. The cast to Result.Success throws if the login failed
     * or never answered. The user is then saved so that later screens see a signed-in account.
     */
    private fun signIn(phone: String = "13800000001"): UserBean {
        host()
        val users = UserViewModel().apply { loginPhone(phone, "123456", "86") }
        repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        return (users.userLoginResult.value as Result.Success).data.also { users.saveUserBean(it) }
    }

    /** Lets the server answer until cond holds (at most about 5 s). */
    private fun until(cond: () -> Boolean) = repeat(50) { if (!cond()) { ui.settle(100); Thread.sleep(80) } }

    /**
     * The !! throws if navigation left no current activity.
     */
    private fun open(uri: String): android.app.Activity {
        Router.navigate(uri)
        ui.settle(1000)
        return ui.activity!!
    }

    @Test
    fun aFeedbackMessageIsSentAndListed() {
        signIn()
        assertTrue(open("xhpiano://FeedbackSettings") is FeedbackSettingsActivity)
        ui.type(R.id.message_et, "The metronome is too quiet")
        // Waits for "Send" to show after typing, before clicking it.
        until { ui.texts().contains("Send") }
        ui.click("Send")
        val chat = { ui.texts(ui.activity!!.findViewById(R.id.chat_rv)!!) }
        until { chat().contains("The metronome is too quiet") }
        assertTrue(chat().contains("The metronome is too quiet"))
        // After sending, the input box must be empty again.
        assertEquals("", ui.activity!!.findViewById<android.widget.EditText>(R.id.message_et)!!.text.toString())
    }

    @Test
    fun aVideoSentInTheChatComesBackOnTheUsersSideAsAVideoThatOpensThePlayer() {
        // Adds an account used only by this test, so its chat holds only what this test sends.
        AppStart.server.state.users += Account(8, "13800000008", "123456")
        signIn("13800000008")
        val chat = open("xhpiano://FeedbackSettings")
        // Granted up front so that picking a file raises no permission prompt.
        shadowOf(ui.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Robolectric's MimeTypeMap knows no extensions until told, so without this the picked
        // .mp4 would not be typed as video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        chat.findViewById<View>(R.id.pick_iv)!!.performClick()
        // The pick button starts an activity for a result. The app's started-activity list is then
        // checked to make sure that the request was ACTION_GET_CONTENT.
        val asked = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(ui.app).nextStartedActivity.action)
        // A 64-byte file of zeros is enough: only its name and type matter to the chat.
        val clip = File(ui.app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        // Finds the sender-side message card once it is laid out and visible.
        val row = { ui.views(chat.findViewById(R.id.chat_rv)!!).firstOrNull { it.id == R.id.right_iv_cv && it.isShown } }
        until { row() != null }
        row()!!.performClick()
        ui.settle(1000)
        assertTrue(ui.activity is VideoPlayerActivity)
        // The player receives exactly the video URL that the server stored with the newest
        // feedback entry.
        assertEquals(AppStart.server.state.feedback.last().video, ui.activity!!.intent.getStringExtra("video"))
    }

    @Test
    fun olderFeedbackPagesComeInAboveTheNewestWithoutRepeats() {
        signIn()
        val server = AppStart.server.state
        // Adds 25 entries for user 1, numbered "Note 0" to "Note 24", in order.
        repeat(25) { server.feedback += Feedback(server.nextId(), 1, "Note $it", null, "setting", "0", "test") }
        open("xhpiano://FeedbackSettings")
        val refresh = ui.activity!!.findViewById<SwipeRefreshLayout>(R.id.sf)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val items = (ui.activity!!.findViewById<RecyclerView>(R.id.chat_rv)!!.adapter as FeedbackMessageAdapter).items
        until { items.size > 20 }
        // Only the "Note" rows are compared, because earlier tests may have left other messages
        // for this user. All 25 must appear once each, oldest first.
        assertEquals((0 until 25).map { "Note $it" }, items.map { it.text }.filter { it!!.startsWith("Note ") })
    }

    @Test
    fun anUpgradeIsOfferedOnlyWhenTheServerHasANewerVersionAndAForcedOneHidesCancel() {
        // The server starts with no newer version, so the first check only shows a toast.
        host()
        assertTrue(open("xhpiano://AboutUs") is AboutActivity)
        ui.click("Upgrade")
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast())
        val server = AppStart.server.state
        try {
            // Makes the server offer 1.1.0 as a forced upgrade. The finally block puts back 1.0.0
            // and 0 for later tests.
            server.latest = "1.1.0"; server.forceUpgrade = 1
            ui.click("Upgrade")
            until { ShadowDialog.getLatestDialog() != null }
            val dialog = ShadowDialog.getLatestDialog() as CheckVersionDialog
            assertTrue(dialog.isShowing && ui.texts(dialog.window!!.decorView).contains("Version 1.1.0 is out"))
            // A forced upgrade hides the cancel option.
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancel_tv)!!.visibility)
            dialog.findViewById<View>(R.id.download_tv)!!.performClick()
            val download = shadowOf(ui.app).nextStartedActivity
            // Download hands off to an ACTION_VIEW intent for the server's download page.
            assertEquals(Intent.ACTION_VIEW to "${AppStart.server.url}/page/Download", download.action to download.dataString)
        } finally {
            server.latest = "1.0.0"; server.forceUpgrade = 0
        }
    }

    @Test
    fun aWebPageLoadsWithTheTokenHeaderAndAnAppLinkLoadsItsInnerUri() {
        val user = signIn()
        val page = "${AppStart.server.url}/page/User_agreement"
        // The page URL is passed encoded inside the url query parameter.
        assertTrue(open("xhpiano://Web?title=Agreement&url=" + Uri.encode(page)) is POPWebViewActivity)
        val web = shadowOf(ui.activity!!.findViewById<WebView>(R.id.webview))
        until { web.lastLoadedUrl != null }
        assertEquals(page, web.lastLoadedUrl)
        // The signed-in user's token goes out as a "token" request header.
        assertEquals(user.token, web.lastAdditionalHttpHeaders["token"])
        val inner = "${AppStart.server.url}/page/Help"
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("pianoabc://Web?uri=" + Uri.encode(inner))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning true means the client handled the link itself. It then loads the inner URI
        // with the same token header.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(ui.activity!!.findViewById(R.id.webview), link))
        assertEquals(inner to user.token, web.lastLoadedUrl to web.lastAdditionalHttpHeaders["token"])
    }

    @Test
    fun theVideoScreenPlaysItsUrl() {
        val url = "${AppStart.server.url}/files/guide.mp4"
        open("xhpiano://VideoPlayer?video=" + Uri.encode(url))
        val video = ui.activity!!.findViewById<VideoView>(R.id.help_video)!!
        // The app's VideoView is cast to the platform VideoView so that its Robolectric shadow can
        // report the URI it was given.
        assertEquals(url, shadowOf(video as android.widget.VideoView).videoURIString)
        assertTrue(video.isPlaying)
    }

    @Test
    fun theDebugSwitchSetsTheHostTheClientUsesNext() {
        host()
        // Calls pianistApi() and then reads ApiClient's private host field by reflection, so each
        // check sees the host behind the client's latest call.
        val clientHost = { ApiClient.pianistApi(); ApiClient::class.java.getDeclaredField("host").apply { isAccessible = true }.get(ApiClient) }
        try {
            assertEquals(AppStart.server.url, clientHost())
            open("xhpiano://DebugActivity")
            // Release mode is the checked option when the screen opens.
            assertTrue(ui.activity!!.findViewById<android.widget.RadioButton>(R.id.release_mode_rb)!!.isChecked)
            ui.click(R.id.test_mode_rb)
            assertEquals("https://test-api.example", clientHost())
            ui.click(R.id.release_mode_rb)
            assertEquals("https://api.example", clientHost())
        } finally {
            // Points the client back at the test server whichever mode the test left selected.
            DeviceInfo.setApiHost(AppStart.server.url)
        }
    }
}
