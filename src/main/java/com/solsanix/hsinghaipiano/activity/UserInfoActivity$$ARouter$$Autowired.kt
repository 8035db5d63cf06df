/*
 * Copies the launching intent's "userId", "avatar", "nickname" and "decoration" string extras into
 * UserInfoActivity's userId, avatarUrl, nickname and decorationUrl when ARouter injects into it.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any other target throws ClassCastException here.
        val substitute = target as UserInfoActivity
        // Keeps the field's current value when the extra is missing or the intent has no extras.
        substitute.userId = substitute.intent.extras?.getString("userId", substitute.userId) ?: substitute.userId
        // The keys "avatar" and "decoration" differ from the field names, so callers must put the
        // extras under those keys.
        substitute.avatarUrl = substitute.intent.extras?.getString("avatar", substitute.avatarUrl) ?: substitute.avatarUrl
        substitute.nickname = substitute.intent.extras?.getString("nickname", substitute.nickname) ?: substitute.nickname
        substitute.decorationUrl = substitute.intent.extras?.getString("decoration", substitute.decorationUrl) ?: substitute.decorationUrl
    }
}
