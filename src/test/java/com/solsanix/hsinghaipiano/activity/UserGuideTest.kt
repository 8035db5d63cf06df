package com.solsanix.hsinghaipiano.activity

import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.util.SettingsStore
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import database.UserCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.Account
import kotlin.concurrent.thread

/** The first-run guide after registration: profile in guide mode, three questions, a recommended sheet opened from home. */
@RunWith(RobolectricTestRunner::class)
class UserGuideTest {
    private val ui = AppStart()
    private val server get() = AppStart.server.state

    @After
    fun signOut() = thread { UserCache.clear() }.join()

    /** Lets the server answer until cond holds (a loaded machine may take seconds), then checks it. */
    private fun until(cond: () -> Boolean) {
        repeat(60) { if (!cond()) { ui.settle(100); Thread.sleep(60) } }
        assertTrue(cond())
    }

    @Test
    fun aNewUserSavesTheProfileAnswersTheGuideAndOpensARecommendedSheet() {
        SettingsStore.getInstance().put("accept_privacy", true)
        SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        val account = Account(server.nextId(), "13700000021", "123456").also { server.users += it }
        ui.launch()
        until { App.guideRecommend != null }
        val main = ui.activity as MainActivity
        val users = UserViewModel().apply { loginPhone(account.phone, "123456", "86") }
        repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        users.saveUserBean((users.userLoginResult.value as Result.Success).data)
        // as registration ends: the profile in guide mode, where back is blocked
        ARouter.getInstance().build("/xhpiano/AccountInfoSettingActivity").withBoolean("isGuide", true).navigation(main)
        ui.settle()
        val profile = ui.activity as AccountInfoSettingActivity
        profile.onBackPressed()
        assertFalse(profile.isFinishing)
        ui.type(R.id.nickname_et, "Gina")
        ui.click(R.id.female_rl)
        ui.click(R.id.save_tv)
        until { profile.isFinishing && ui.activity is UserGuideActivity }
        assertEquals("Gina" to "W", account.nickname to account.gender)
        // no piano basics, the first style, yes to the last question
        ui.click(R.id.no_tv)
        ui.activity!!.findViewById<RecyclerView>(R.id.music_style_rv)!!.getChildAt(0).performClick()
        ui.click(R.id.ok_tv)
        ui.click(R.id.yes_tv)
        until { ui.activity!!.findViewById<RecyclerView>(R.id.sheets_rv)?.childCount ?: 0 > 0 }
        assertEquals(mapOf("pbasis" to "0", "mstyle" to "1", "pkind" to "1"), account.guide)
        // re-created, as after a rotation, the last step keeps the answers it recommends from
        ui.recreate()
        until { ui.activity!!.findViewById<RecyclerView>(R.id.sheets_rv)?.childCount ?: 0 > 0 }
        ui.activity!!.findViewById<RecyclerView>(R.id.sheets_rv)!!.getChildAt(0).performClick()
        val home = shadowOf(ui.app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 && home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // the running home screen gets the intent (CLEAR_TOP + SINGLE_TOP) and opens the sheet
        val sheet = server.sheets.first { it.id.toString() == home.getStringExtra("sheetId") }
        assertTrue(sheet.category == 1 && sheet.star <= 3)
        Instrumentation().callActivityOnNewIntent(main, home)
        until { ui.activity is SheetDetailsActivity && sheet.title in ui.texts() }
    }
}
