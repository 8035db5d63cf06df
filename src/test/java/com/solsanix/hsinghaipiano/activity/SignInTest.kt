/*
 * Signs in from the home screen's gated tab by phone password, SMS registration, password reset,
 * QQ and WeChat, all against the test server. openSignIn() sets the privacy and recommendation
 * settings, launches the app and opens the login screen. It then checks that nothing starts until
 * the agreement is ticked. The QQ and WeChat tests mark the platform as installed inside OneShare
 * and send the platform's answer themselves, and the account the server creates must then appear
 * on the profile screen. After each test, RxJava's scheduler hooks are reset and the cached user
 * is cleared.
 */
package com.solsanix.hsinghaipiano.activity

import android.app.Activity
import android.content.Intent
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.share.OneShare
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import database.UserCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Sign-in (phone or QQ), registration and password reset from the home screen's gated tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val ui = AppStart()
    /**
     * A getter, so each use reads the server's current state.
     */
    private val server get() = AppStart.server.state
    /**
     * The text of the latest toast, or null if no toast was shown.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @After
    fun signOut() {
        // Removes the TestScheduler hook that the registration test installs.
        RxJavaPlugins.reset()
        thread { UserCache.clear() }.join()
    }

    /**
     * Reads the cached user on a joined background thread. The result is null when no one is
     * signed in.
     */
    private fun signedIn(): UserBean? {
        var user: UserBean? = null
        thread { user = UserCache.getUser() }.join()
        return user
    }

    /** Home → the gated "我的" tab → the sign-in screen, which starts nothing until the agreement is ticked. */
    private fun openSignIn(): LoginActivity {
        // With accept_privacy already true, the launch shows no privacy dialog. The recommendation
        // time is written in seconds.
        SettingsStore.getInstance().put("accept_privacy", true)
        SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        ui.launch()
        // Waits up to 60 rounds for the tab to appear.
        repeat(60) { if ("我的" !in ui.texts()) { ui.settle(200); Thread.sleep(60) } }
        ui.click("我的")
        val login = ui.activity as LoginActivity
        // Clicking the phone button before ticking the box keeps the same screen and shows only
        // the agreement toast.
        ui.click(R.id.phone_login_tv)
        assertSame(login, ui.activity)
        assertEquals(ui.app.getString(R.string.agree_protocol), toast)
        login.findViewById<CheckBox>(R.id.agreement_cb)!!.isChecked = true
        return login
    }

    private fun openPhoneScreen(): LoginActivity = openSignIn().also {
        ui.click(R.id.phone_login_tv)
        assertTrue(ui.activity is PhoneLoginActivity)
    }

    /**
     * Types and then settles 1 s. It is used for the code field, where typing alone moves the flow
     * on.
     */
    private fun enter(id: Int, text: String) {
        ui.type(id, text)
        ui.settle(1000)
    }

    @Test
    fun aKnownPhoneSignsInWithItsPasswordAndAWrongOneShowsTheServersMessage() {
        val login = openPhoneScreen()
        val phoneScreen = ui.activity!!
        ui.type(R.id.phone_et, "13800000001")
        ui.click(R.id.ok_tv)
        val passwordScreen = ui.activity as PasswordLoginActivity
        ui.type(R.id.password_et, "wrong-password")
        ui.click(R.id.ok_tv)
        // A wrong password shows the server's message and leaves the password screen open.
        assertEquals("The password is wrong", toast)
        assertFalse(passwordScreen.isFinishing)
        ui.type(R.id.password_et, "123456")
        ui.click(R.id.ok_tv)
        assertEquals("13800000001", signedIn()?.phone)
        // A successful sign-in finishes the login, phone and password screens.
        assertTrue(login.isFinishing && phoneScreen.isFinishing && passwordScreen.isFinishing)
    }

    @Test
    fun aNewPhoneRegistersWithTheSmsCodeAndAWrongCodeIsRefused() {
        val clock = TestScheduler() // the resend countdown ticks on RxJava's clock, not the looper's
        // Every computation-scheduler lookup now returns the test clock, so the countdown moves
        // only when the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        openPhoneScreen()
        val phone = "13900000002"
        ui.type(R.id.phone_et, phone)
        ui.click(R.id.ok_tv)
        val verify = ui.activity as VerifyCodeActivity
        val resend = verify.findViewById<TextView>(R.id.countdown_tv)!!
        clock.advanceTimeBy(59, TimeUnit.SECONDS)
        ui.settle(100)
        // After 59 s, one second is left and resend is disabled. At 60 s it becomes enabled with
        // the resend text.
        assertEquals(false to "1s", resend.isEnabled to resend.text.toString())
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        ui.settle(100)
        assertEquals(true to ui.app.getString(R.string.send_agin), resend.isEnabled to resend.text.toString())
        val code = server.lastCode(phone)!!
        // A code that is always different from the sent one: the sent code plus one, modulo
        // 1,000,000, padded to six digits. For example, 999999 becomes 000000.
        enter(R.id.vet, "%06d".format((code.toInt() + 1) % 1_000_000))
        assertEquals("The verification code is wrong or has expired", toast)
        assertSame(verify, ui.activity)
        enter(R.id.vet, code)
        assertTrue(ui.activity is SettingPasswordActivity)
        // A five-character password is refused with the pw_length message.
        ui.type(R.id.password_et, "12345")
        ui.click(R.id.ok_tv)
        assertEquals(ui.app.getString(R.string.pw_length), toast)
        ui.type(R.id.password_et, "654321")
        ui.click(R.id.ok_tv)
        ui.settle(1000)
        assertTrue(ui.activity is AccountInfoSettingActivity)
        assertTrue(ui.activity!!.findViewById<TextView>(R.id.skip_tv)!!.isShown)
        assertEquals(phone, signedIn()?.phone)
        // The server stores the password that was chosen.
        assertEquals("654321", server.users.first { it.phone == phone }.password)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSmsCode() {
        // The server's own account object, which the reset changes in place. The finally block
        // puts back 123456 for the other tests.
        val account = server.users.first { it.phone == "13800000001" }
        openPhoneScreen()
        ui.type(R.id.phone_et, account.phone)
        ui.click(R.id.ok_tv)
        ui.click(R.id.forget_password_tv)
        ui.settle(1000)
        assertTrue(ui.activity is VerifyCodeActivity)
        enter(R.id.vet, server.lastCode(account.phone)!!)
        val reset = ui.activity as ForgetPasswordActivity
        try {
            ui.type(R.id.password_et, "abcdef")
            ui.click(R.id.ok_tv)
            ui.settle(1000)
            assertEquals("abcdef", account.password)
            assertTrue(reset.isFinishing)
            // Resetting the password does not sign the user in.
            assertEquals(null, signedIn()?.phone)
        } finally {
            account.password = "123456"
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun qqSignInSendsQqsTokenToTheServerAndANewAccountIsGuidedToItsProfile() {
        val login = openSignIn()
        // QQ installed: OneShare keeps what it found when it started, so it is told too
        shadowOf(ui.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        // Marks QQ as installed in OneShare's private map. The finally block clears the mark.
        val platforms = OneShare.javaClass.getDeclaredField("installedPlatforms").apply { isAccessible = true }.get(OneShare) as MutableMap<String, Boolean>
        platforms["qq"] = true
        try {
            login.findViewById<View>(R.id.qq_iv)!!.performClick()
            val ask = shadowOf(login).nextStartedActivityForResult
            assertEquals(11101, ask.requestCode)
            // Removes QQ's screen from the started list, and the test answers for it instead.
            shadowOf(ui.app).nextStartedActivity // QQ's screen is not here: the test answers for it
            // Returns QQ's answer as a key_response JSON holding an access token.
            shadowOf(login).receiveResult(ask.intent, Activity.RESULT_OK, Intent().putExtra("key_response", """{"access_token":"qq-token-7"}"""))
            ui.settle(1000)
        } finally {
            platforms["qq"] = false
        }
        // The server account is created with the QQ token as its qq platform value.
        val account = server.users.first { it.platforms["qq"] == "qq-token-7" }
        assertTrue(ui.activity is AccountInfoSettingActivity)
        assertEquals(account.nickname, ui.activity!!.findViewById<EditText>(R.id.nickname_et)!!.text.toString())
        assertEquals(account.nickname, signedIn()?.nickname)
        assertTrue(login.isFinishing)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun weChatSignInSendsWeChatsCodeToTheServerAndANewAccountIsGuidedToItsProfile() {
        val login = openSignIn()
        // Marks WeChat as installed in OneShare's private map until the finally block clears it.
        val platforms = OneShare.javaClass.getDeclaredField("installedPlatforms").apply { isAccessible = true }.get(OneShare) as MutableMap<String, Boolean>
        platforms["weixin"] = true
        try {
            login.findViewById<View>(R.id.wechat_iv)!!.performClick()
            // WeChat is not here: its answer is sent as WeChat sends it, through the SDK's channel to WXEntryActivity
            val weChat = object : ContextWrapper(ui.app) { override fun getPackageName() = "com.tencent.mm" }
            // Sends an authorization answer with code wx-code-8 and no error to the app's
            // WXEntryActivity through the SDK channel.
            MMessageActV2.send(weChat, MMessageActV2.Args().apply {
                targetPkgName = ui.app.packageName
                targetClassName = "${ui.app.packageName}.wxapi.WXEntryActivity"
                token = "com.tencent.mm.openapi.token"
                content = "weixin://sendresp"
                bundle = Bundle().also { SendAuth.Resp().apply { code = "wx-code-8"; errCode = 0 }.toBundle(it) }
            })
            shadowOf(ui.app).peekNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token") // WeChat's mark
            ui.settle(1000)
        } finally {
            platforms["weixin"] = false
        }
        // The server account is created with the WeChat code as its wechat platform value.
        val account = server.users.first { it.platforms["wechat"] == "wx-code-8" }
        assertTrue(ui.activity is AccountInfoSettingActivity)
        assertEquals(account.nickname, ui.activity!!.findViewById<EditText>(R.id.nickname_et)!!.text.toString())
        assertEquals(account.nickname, signedIn()?.nickname)
        assertTrue(login.isFinishing)
    }
}
