/*
 * Copies the launching intent's "phone", "verifyType", "verifyToken" and "uid" string extras into
 * VerifyCodeActivity's fields of the same names when ARouter injects into it.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VerifyCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any other target throws ClassCastException here.
        val substitute = target as VerifyCodeActivity
        // Keeps the field's current value when the extra is missing or the intent has no extras.
        substitute.phone = substitute.intent.extras?.getString("phone", substitute.phone) ?: substitute.phone
        substitute.verifyType = substitute.intent.extras?.getString("verifyType", substitute.verifyType) ?: substitute.verifyType
        substitute.verifyToken = substitute.intent.extras?.getString("verifyToken", substitute.verifyToken) ?: substitute.verifyToken
        // A value put as a type other than String, such as a numeric uid, is not returned by
        // getString and leaves the field unchanged.
        substitute.uid = substitute.intent.extras?.getString("uid", substitute.uid) ?: substitute.uid
    }
}
