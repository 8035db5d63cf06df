/*
 * Tests the VIP centre, the purchase inside a practice lesson, and the gift a connected piano
 * unlocks, all against the in-process server. `@Before` signs in the first server user, so every
 * test starts signed in. `UnifyPayPlugin.answer` is set before paying and decides whether the app
 * shows the success or the failure toast. `signOut` restores the answer, the user's VIP fields,
 * the progress for sheet 5 and the piano list, because all of them outlive the test.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Looper
import android.widget.TextView
import app.dialog.PianoGiftPromptDialog
import app.router.Router
import app.util.SettingsStore
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.fragment.VipProductsFragment
import com.solsanix.hsinghaipiano.model.DeviceViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import database.UserCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** The VIP centre and the in-lesson purchase (ending unpaid at the pay stand-ins), and the piano's VIP gift. */
@RunWith(RobolectricTestRunner::class)
class VipCenterTest {
    private val ui = AppStart()
    /**
     * A getter, so each read takes the current first user from the server state.
     */
    private val me get() = AppStart.server.state.users.first()

    @Before
    fun signIn() {
        // The host must point at the test server before the login below sends its request.
        SettingsStore.getInstance().put("api_host", AppStart.server.url)
        val users = UserViewModel().apply { loginPhone("13800000001", "123456", "86") }
        // Polls up to 200 times, idling the main looper so the login result is posted. If no
        // result arrives, the cast below fails.
        repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        users.saveUserBean((users.userLoginResult.value as Result.Success).data)
    }

    @After
    fun signOut() {
        // Restores the answer the first test pays under, because the gift test's `"0000"` would
        // otherwise carry over.
        UnifyPayPlugin.answer = "1003"
        // Clears the VIP fields and the progress entry that tests set, so each test starts as a
        // non-VIP user.
        me.vipExpire = 0; me.vipType = 0; me.progress.remove(5)
        AppStart.server.state.pianos.clear()
        thread { UserCache.clear() }.join()
    }

    /**
     * Returns null when the latest dialog is already dismissed.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Pays with Alipay in the showing pay-way dialog. */
    private fun payByAlipay() {
        (ui.views(ui.screen()).first { it is TextView && it.text == "支付宝支付" }.parent as android.view.View).performClick()
        // After choosing the pay way, two seconds of settling let the pay result and the following
        // server calls finish.
        ui.click("Pay")
        ui.settle(2000)
    }

    @Test
    fun aPurchaseInTheVipCentreEndsUnpaidAndLeavesTheUserWithoutVip() {
        Router.navigate("xhpiano://VipCenter")
        ui.settle(2000)
        val centre = ui.activity as VipCenterActivity
        // These texts come from the server's product list and the user's VIP state, before any
        // purchase.
        assertTrue(ui.texts().containsAll(listOf("Demo", "Not a VIP member", "30 days", "365 days")))
        ui.click("Buy")
        ui.click("Confirm subscribe")
        payByAlipay()
        // The purchase leaves a new order on the server, and the last one is taken as this test's
        // order.
        val order = AppStart.server.state.orders.last()
        // Expects product "01", paid by `alipay`, with `paid` false.
        assertEquals(listOf("01", "alipay", false), listOf(order.product, order.way, order.paid))
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertNull(dialog())
        // The unpaid order grants nothing, so the user stays without VIP on both the server and
        // the screen.
        assertFalse(me.vip)
        assertEquals("Not a VIP member", centre.findViewById<TextView>(R.id.vip_state_tv)!!.text.toString())
    }

    @Test
    fun aPaidAnswerInALessonRefreshesThroughPayEventAndClosesTheProducts() {
        // The test expects this answer to produce the success toast.
        UnifyPayPlugin.answer = "0000"
        // Gives sheet 5 a saved progress before the player opens, and the test expects a "Bars
        // 3-4" stage in that state.
        me.progress[5] = standin.server.Progress().apply { cursor = 1 }
        Router.navigate("xhpiano://Player?id=5&type=practice")
        ui.settle(2000)
        val player = ui.activity as SheetPlayerActivity
        val item = ui.views().first { it is TextView && it.text == "Bars 3-4" }
        // Climbs from the label to the ancestor whose parent is `stage_rv`, which is the row
        // itself, and taps that row.
        generateSequence(item) { it.parent as? android.view.View }.first { (it.parent as? android.view.View)?.id == R.id.stage_rv }.performClick()
        ui.settle(1000)
        // The products fragment can be nested, so child fragment managers are searched too.
        fun products() = player.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<VipProductsFragment>()
        assertTrue(products().isNotEmpty())
        ui.click("Buy")
        payByAlipay()
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        // A paid answer closes the products fragment even though the server's user stays without
        // VIP.
        assertTrue(products().isEmpty())
        assertFalse(me.vip)
    }

    @Test
    fun aConnectedPianosSerialOffersTheGiftAndTheServerGrantsVip() {
        SettingsStore.getInstance().put("accept_privacy", true)
        SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        // Builds `MainActivity` directly, skipping the splash screen, and stores it where the `ui`
        // helpers look.
        ui.activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ui.settle(2000)
        // the serial a connected piano reports, as MainActivity's device-info listener hands it on
        val devices = (ui.activity as MainActivity).getViewModel<DeviceViewModel>()
        // a serial the server does not know as one of its pianos offers nothing
        devices.pianoVerify("PP-0001")
        ui.settle(1000)
        assertNull(dialog())
        // This serial is expected to open the gift prompt.
        devices.pianoVerify("VP000123456789")
        ui.settle(1000)
        assertTrue(dialog() is PianoGiftPromptDialog)
        ui.click("Receive")
        ui.settle(1000)
        // Receiving the gift sets the server user's VIP, and the dialog shows the new expiry.
        assertTrue(me.vip)
        assertTrue(ui.texts(dialog()!!.window!!.decorView).any { it.startsWith("Member until") })
        ui.click("Start now")
        Router.navigate("xhpiano://VipCenter")
        ui.settle(2000)
        // The VIP centre opened afterwards shows the granted membership and its expiry.
        assertTrue(ui.texts().any { it.startsWith("VIP ") && it.endsWith("expires") })
    }
}
