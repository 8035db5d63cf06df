/*
 * Fills SettingPasswordActivity's phone, verifyToken, code and verifyType from string extras of
 * the launching intent, each read under a key equal to its field name.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the intent extras into the @Autowired fields of SettingPasswordActivity.
class `SettingPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as SettingPasswordActivity
        // With no extras bundle, the safe call yields null and the elvis keeps the current value,
        // so none of these fields becomes null; the same holds for the next three lines.
        activity.phone = activity.intent.extras?.getString("phone", activity.phone) ?: activity.phone
        activity.verifyToken = activity.intent.extras?.getString("verifyToken", activity.verifyToken) ?: activity.verifyToken
        activity.code = activity.intent.extras?.getString("code", activity.code) ?: activity.code
        activity.verifyType = activity.intent.extras?.getString("verifyType", activity.verifyType) ?: activity.verifyType
    }
}
