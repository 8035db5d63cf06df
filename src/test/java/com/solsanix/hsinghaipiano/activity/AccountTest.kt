/*
 * End-to-end account flows under Robolectric. Each test adds an Account straight to the shared
 * server's state, signs in through UserViewModel, opens Mine from home's avatar, and walks the
 * screens with AppStart's helpers while checking the server's records. Answers arrive
 * asynchronously, so checks go through until, which keeps the main looper turning. nextAsk catches
 * the intents started for a result and lets the test answer for the outside app. WeChat is
 * simulated by setting OneShare's installed flag and feeding SendAuth responses, and every test
 * ends signed out.
 */
package com.solsanix.hsinghaipiano.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AccountBindTipDialog
import app.dialog.AccountCancelVipDialog
import app.share.OneShare
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yalantis.ucrop.UCrop
import database.UserCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.Account
import java.io.File
import kotlin.concurrent.thread

/** The account pages from home's avatar: Mine, profile, phone, linked WeChat and cancellation, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * A new AppStart per test, but its server is the shared companion one, so accounts from
     * earlier tests stay in server.users; each test uses its own phone number.
     */
    private val ui = AppStart()
    private val server get() = AppStart.server.state
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @After
    fun signOut() = thread { UserCache.clear() }.join()

    private fun signedIn(): UserBean? {
        var user: UserBean? = null
        thread { user = UserCache.getUser() }.join()
        return user
    }

    /** Lets the server answer until cond holds (a loaded machine may take seconds), then checks it. */
    private fun until(cond: () -> Boolean) {
        // At most 60 rounds of 100 ms clock time and 60 ms real time; settling stops once cond
        // holds, and the final assert fails if it never did.
        repeat(60) { if (!cond()) { ui.settle(100); Thread.sleep(60) } }
        assertTrue(cond())
    }

    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Home, signed in as the program signs in (phone, or WeChat for a phone-less account), then its avatar → Mine. */
    private fun openMine(phone: String, wechat: String? = null): MineActivity {
        // Stored before launch so that the first screen reads them already set.
        SettingsStore.getInstance().put("accept_privacy", true)
        SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        ui.launch()
        ui.settle(1000)
        val users = UserViewModel().apply { if (wechat == null) loginPhone(phone, "123456", "86") else authWechatLogin(wechat) }
        // Waits up to about 4 s of real time for the login LiveData, idling the main looper so
        // that posted values land.
        repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // Saving the returned user is what signs the app in; the cast fails the test if the login
        // was an Error.
        users.saveUserBean((users.userLoginResult.value as Result.Success).data)
        ui.click(R.id.avatar_rl)
        // The Mine list gets children only once its data has loaded.
        until { ui.activity!!.findViewById<RecyclerView>(R.id.mine_rv)!!.childCount > 0 }
        return ui.activity as MineActivity
    }

    /** What the screen asked another app for (the camera, the crop screen): they are not here, the test answers for them. */
    private fun nextAsk(a: Activity): ShadowActivity.IntentForResult {
        var ask: ShadowActivity.IntentForResult? = null
        // Skips launches with request code -1, which are plain starts, and polls up to 250 times
        // for a real request.
        repeat(250) { if (ask == null) ask = shadowOf(a).nextStartedActivityForResult?.takeIf { it.requestCode != -1 } ?: null.also { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // Drains the queue of plain starts so that a later settle doesn't open them in place of
        // the current activity.
        while (shadowOf(ui.app).nextStartedActivity != null) continue
        return ask!!
    }

    /**
     * Created directly in the server's state with the same password, 123456, that openMine signs
     * in with.
     */
    private fun newAccount(phone: String) = Account(server.nextId(), phone, "123456").also { server.users += it }

    private fun openSettings(mine: Activity): AccountSettingActivity {
        ui.activity = mine
        ui.click(R.id.account_setting_rl)
        // An empty nickname field means the profile has not loaded yet.
        until { ui.activity!!.findViewById<TextView>(R.id.nickname_tv)!!.text.isNotEmpty() }
        return ui.activity as AccountSettingActivity
    }

    private fun enterCode(phone: String) {
        // Waits up to 20 rounds for the code screen, then types the code the server last issued to
        // that phone.
        repeat(20) { if (ui.activity !is VerifyCodeActivity) { ui.settle(200); Thread.sleep(120) } }
        assertTrue(ui.activity is VerifyCodeActivity)
        ui.type(R.id.vet, server.lastCode(phone)!!)
        ui.settle(1000)
    }

    /** WeChat answers OneShare's sign-in request with this code (WeChat itself is not here). */
    @Suppress("UNCHECKED_CAST")
    private fun weChatAnswers(code: String) {
        // errCode 0 marks the authorization as successful; the code is what the server matches in
        // an account's wechat platform.
        OneShare.onResp(SendAuth.Resp().apply { this.code = code; errCode = 0 })
        ui.settle(1000)
    }

    @Suppress("UNCHECKED_CAST")
    private fun weChatInstalled(on: Boolean) {
        // Reflects into a private map; setting "weixin" makes the screens treat WeChat as
        // installed.
        val platforms = OneShare.javaClass.getDeclaredField("installedPlatforms").apply { isAccessible = true }.get(OneShare) as MutableMap<String, Boolean>
        platforms["weixin"] = on
    }

    @Test
    fun mineShowsTheUserOpensItsEntriesBySeverUriAndSignsOut() {
        newAccount("13700000011").nickname = "Mina"
        val mine = openMine("13700000011")
        // A fresh account shows its nickname and "Not a member".
        assertTrue(ui.texts().containsAll(listOf("Mina", "VIP membership", "Not a member", "Feedback", "About")))
        (ui.views().first { it is TextView && it.text == "About" }.parent as View).performClick()
        until { ui.activity is AboutActivity }
        assertTrue(ui.texts().containsAll(listOf("Upgrade", "User Agreement", "Privacy Policy")))
        ui.activity = mine
        (ui.views().first { it is TextView && it.isShown && it.text == ui.app.getString(R.string.login_sign_out) }.parent as View).performClick()
        ui.click(ui.app.getString(R.string.login_sign_out))
        until { mine.isFinishing }
        assertNull(signedIn())
        // The server holds no token for this account's id any more.
        assertTrue(server.tokens.values.none { id -> server.users.first { it.phone == "13700000011" }.id == id })
    }

    @Test
    fun profileAvatarFromTheDefaultListAndTheCameraAtMostTwiceNicknameAndGender() {
        val account = newAccount("13700000012")
        val mine = openMine(account.phone)
        val settings = openSettings(mine)
        assertEquals("137****0012", settings.findViewById<TextView>(R.id.phone_tv)!!.text.toString())
        // a default avatar
        ui.click(R.id.avatar_ll)
        ui.click(ui.app.getString(R.string.choice_default_avatar))
        val choice = ui.activity as ChoiceDefaultAvatarActivity
        // OK with nothing checked only shows the prompt as a toast.
        ui.click(R.id.ok_tv) // no avatar yet: none is checked, so none is sent
        assertEquals(ui.app.getString(R.string.choice_default_avatar), toast)
        choice.findViewById<RecyclerView>(R.id.avatar_rv)!!.getChildAt(1).performClick()
        ui.click(R.id.ok_tv)
        until { choice.isFinishing }
        // The second item of the list is default_male_2.png.
        assertEquals(server.file("default_male_2.png"), account.avatar)
        // a photo from the camera, cropped to 200×200 and uploaded
        ui.activity = settings
        shadowOf(ui.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ui.click(R.id.avatar_ll)
        ui.click(ui.app.getString(R.string.take_photo))
        // The OK of the dialog that shows before the camera.
        ui.views(ui.screen()).first { it is TextView && it.text == "OK" }.performClick()
        val camera = nextAsk(settings)
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Answers the camera with a 400×300 bitmap in the "data" extra.
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
        val crop = nextAsk(settings)
        // 69 is the crop's request code; the crop is limited to 200 px wide and compressed at
        // quality 80.
        assertEquals(69, crop.requestCode)
        assertEquals("com.yalantis.ucrop.UCropActivity", ui.app.packageManager.resolveActivity(crop.intent, 0)!!.activityInfo.name)
        assertEquals(200, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0))
        assertEquals(80, crop.intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 0))
        // The crop screen doesn't run, so its output file is written here and returned as
        // EXTRA_OUTPUT_URI.
        val cropped = File(settings.cacheDir, "cropped.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)))
        until { account.avatar.endsWith("_cropped.jpg") }
        // The default avatar and the photo count as two changes, which the next attempt finds at
        // the limit.
        assertEquals(2, account.avatarChanged)
        // back in the settings later: no change left
        val again = openSettings(mine)
        ui.click(R.id.avatar_ll)
        ui.click(ui.app.getString(R.string.take_photo))
        // The limit is checked before the camera opens and is answered only with the modify_max
        // toast.
        assertEquals(ui.app.getString(R.string.modify_max), toast)
        // nickname and gender
        ui.click(R.id.nickname_rl)
        ui.type(R.id.nickname_et, "Nora")
        ui.click(R.id.ok_tv)
        until { "Nora" == account.nickname }
        ui.activity = again
        ui.click(R.id.female_rl)
        until { "W" == account.gender }
        ui.click(R.id.birthday_rl)
        // Months are 0-based, so 5 is June, shown as 2015年6月, while the server stores the date in
        // seconds.
        ui.screen().findViewById<android.widget.DatePicker>(R.id.date_picker)!!.updateDate(2015, 5, 1)
        ui.views(ui.screen()).first { it.id == R.id.ok_tv }.performClick()
        until { account.birthday.isNotEmpty() }
        assertEquals("2015年6月", again.findViewById<TextView>(R.id.birthday_tv)!!.text.toString())
        // Calendar fields 1 and 2 are YEAR and MONTH.
        assertEquals(2015 to 5, java.util.Calendar.getInstance().apply { timeInMillis = account.birthday.toLong() * 1000 }.let { it.get(1) to it.get(2) })
    }

    @Test
    fun thePhoneIsChangedWithCodesSentToTheOldAndTheNewNumber() {
        val account = newAccount("13700000013")
        openSettings(openMine(account.phone))
        ui.click(R.id.phone_password_rl)
        assertTrue(ui.activity is ModifyPasswordPhoneActivity)
        ui.click(R.id.modify_phone_rl)
        // A code goes first to the old number, then another to the new one.
        enterCode(account.phone)
        until { ui.activity is BindNewPhoneActivity }
        ui.type(R.id.phone_et, "13700000113")
        ui.click(R.id.ok_tv)
        enterCode("13700000113")
        until { "13700000113" == account.phone }
    }

    @Test
    fun weChatIsLinkedAndUnlinkedAndAWeChatOnlyAccountIsOfferedToBindAPhone() {
        weChatInstalled(true)
        try {
            val account = newAccount("13700000014")
            val settings = openSettings(openMine(account.phone))
            ui.click(R.id.wechat_rl)
            weChatAnswers("wx-14")
            until { "wx-14" == account.platforms["wechat"] && "WeChat" == settings.findViewById<TextView>(R.id.wechat_tv)!!.text.toString() }
            ui.click(R.id.wechat_rl)
            ui.click("Unbind")
            // Unbinding also goes through a WeChat authorization.
            weChatAnswers("wx-14")
            until { "wechat" !in account.platforms }
            // the only way to sign in can't be unbound: bind a phone (code, then a password) instead
            ui.activity!!.finish()
            signOut()
            // An empty phone with a WeChat code signs in as an account that has only WeChat.
            openSettings(openMine("", wechat = "wx-15"))
            val only = server.users.first { it.platforms["wechat"] == "wx-15" }
            ui.click(R.id.wechat_rl)
            // With WeChat as the only way to sign in, tapping it offers to bind a phone instead of
            // unbinding.
            assertTrue(dialog() is AccountBindTipDialog)
            ui.click("Bind phone")
            assertTrue(ui.activity is BindPhoneActivity)
            ui.type(R.id.phone_et, "13700000015")
            ui.click(R.id.ok_tv)
            enterCode("13700000015")
            until { ui.activity is SettingPasswordActivity }
            ui.type(R.id.password_et, "abcdef")
            ui.click(R.id.ok_tv)
            until { "13700000015" to "abcdef" == only.phone to only.password }
        } finally {
            // Resets the shared OneShare flag so that later tests see WeChat as absent.
            weChatInstalled(false)
        }
    }

    @Test
    fun aVipIsWarnedThenTheAccountIsCancelledWithAPhoneCode() {
        // The VIP expires a day from now, counted in seconds, so cancelling first shows the
        // membership warning.
        val account = newAccount("13700000016").apply { vipExpire = System.currentTimeMillis() / 1000 + 86400 }
        openSettings(openMine(account.phone))
        ui.click(R.id.account_cancel_tv)
        assertTrue(dialog() is AccountCancelVipDialog)
        ui.click("Account cancel")
        assertTrue(ui.activity is AccountCancelActivity)
        ui.click(R.id.account_cancel_bt)
        enterCode(account.phone)
        until { ui.activity is AccountCancelConfirmActivity }
        ui.click(R.id.account_cancel_bt)
        // Cancelling removes the account from the server and returns to home signed out.
        until { account !in server.users && ui.activity is MainActivity }
        assertNull(signedIn())
    }

    @Test
    fun aWeChatOnlyAccountIsCancelledAfterSigningInToWeChatAgain() {
        openSettings(openMine("", wechat = "wx-17"))
        val account = server.users.first { it.platforms["wechat"] == "wx-17" }
        ui.click(R.id.account_cancel_tv)
        ui.click(R.id.account_cancel_bt)
        // Without a phone, confirmation goes through the first way offered, which is answered as a
        // WeChat sign-in with the account's own code.
        ui.screen().findViewById<RecyclerView>(R.id.way_rv)!!.getChildAt(0).performClick()
        weChatAnswers("wx-17")
        until { ui.activity is AccountCancelConfirmActivity }
        ui.click(R.id.account_cancel_bt)
        until { account !in server.users && ui.activity is MainActivity }
    }
}
