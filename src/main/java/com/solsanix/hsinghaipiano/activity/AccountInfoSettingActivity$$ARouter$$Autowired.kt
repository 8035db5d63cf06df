/*
 * Copies the launching intent's "isGuide" and "nickname" extras into AccountInfoSettingActivity's
 * guideMode and nickname when ARouter injects into that activity; callers must use those key
 * names, and for guideMode the key differs from the field.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AccountInfoSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any other target throws ClassCastException here.
        val substitute = target as AccountInfoSettingActivity
        // Keeps the field's current value when the extra is missing or the intent has no extras.
        substitute.guideMode = substitute.intent.extras?.getBoolean("isGuide", substitute.guideMode) ?: substitute.guideMode
        substitute.nickname = substitute.intent.extras?.getString("nickname", substitute.nickname) ?: substitute.nickname
    }
}
