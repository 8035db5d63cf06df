/*
 * Fills SetNicknameActivity's nickname and nicknameChangeCount from the launching intent, and
 * keeps each field's current value when its extra is missing.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the intent extras into the @Autowired fields of SetNicknameActivity.
class `SetNicknameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as SetNicknameActivity
        // When the intent carries no extras bundle, the safe call yields null and the elvis keeps
        // the existing nickname, so the field never becomes null.
        activity.nickname = activity.intent.extras?.getString("nickname", activity.nickname) ?: activity.nickname
        // The extra key nicknameChangedTimes differs from the field name, and getIntExtra returns
        // the current count when that key is absent.
        activity.nicknameChangeCount = activity.intent.getIntExtra("nicknameChangedTimes", activity.nicknameChangeCount)
    }
}
