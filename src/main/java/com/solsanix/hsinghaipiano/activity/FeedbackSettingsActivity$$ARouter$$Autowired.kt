/*
 * Injected by ARouter into FeedbackSettingsActivity: copies the launching intent's "title" extra
 * into the activity's title, keeping the existing value when the extras or that key are missing.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FeedbackSettingsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as FeedbackSettingsActivity
        activity.title = activity.intent.extras?.getString("title", activity.title) ?: activity.title

    }
}
