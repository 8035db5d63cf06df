/*
 * Decides at launch whether the privacy terms still need accepting: if the stored "accept_privacy"
 * flag is true, it initializes the app through AppInitializer and schedules navigation to
 * MainActivity, otherwise it shows PrivacyDialog. Accepting initializes, stores the flag and
 * navigates after 1000 ms, while refusing only navigates after 300 ms. Every navigation goes
 * through one shared Runnable posted on mainHandler, so onDestroy can cancel whichever one is
 * pending.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.Intent
import android.view.View
import animation.mainHandler
import app.dialog.PrivacyDialog
import startup.AppInitializer
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.databinding.ActivitySplashBinding

/**
 * Splash页面
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private val privacyDialog: PrivacyDialog by lazy { PrivacyDialog(this) }

    /**
     * One shared instance, so removeCallbacks in onDestroy matches every post made by
     * postNavigateToMain.
     */
    private val navigateRunnable = Runnable { navigateToMain() }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing the splash keeps it out of the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    private fun postNavigateToMain(delay: Long = 1000) {
        mainHandler.postDelayed(navigateRunnable, delay)
    }

    private fun setupPrivacyDialog() {
        privacyDialog.setOnAcceptListener {
            AppInitializer.initialize()
            SettingsStore.getInstance().put("accept_privacy", true)
            postNavigateToMain()
        }
        privacyDialog.setOnRefuseListener {
            // Refusal neither initializes nor stores the flag, so the dialog shows again on the
            // next launch.
            postNavigateToMain(300)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Drops a pending navigation so a destroyed splash cannot start MainActivity later.
        mainHandler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }

    override fun createBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Default false means a first launch shows the dialog; the cast expects the store to hand
        // back a Boolean for this key.
        if (SettingsStore.getInstance().get("accept_privacy", false) as Boolean) {
            AppInitializer.initialize()
            postNavigateToMain()
        } else {
            privacyDialog.show()
        }
    }

    override fun initData() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setupPrivacyDialog()
    }
}
