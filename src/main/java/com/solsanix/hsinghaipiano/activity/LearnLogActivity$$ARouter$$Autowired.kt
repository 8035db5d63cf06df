/*
 * Copies the launching intent's "userId", "logId", "sheetId" and "score" extras into
 * LearnLogActivity's fields of the same names when ARouter injects into it; each is read as a
 * String.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LearnLogActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any other target throws ClassCastException here.
        val substitute = target as LearnLogActivity
        // Keeps the field's current value when the extra is missing or the intent has no extras.
        substitute.userId = substitute.intent.extras?.getString("userId", substitute.userId) ?: substitute.userId
        substitute.logId = substitute.intent.extras?.getString("logId", substitute.logId) ?: substitute.logId
        substitute.sheetId = substitute.intent.extras?.getString("sheetId", substitute.sheetId) ?: substitute.sheetId
        // A score put as a number rather than a String is not returned by getString, so it too
        // leaves the field as it was.
        substitute.score = substitute.intent.extras?.getString("score", substitute.score) ?: substitute.score
    }
}
