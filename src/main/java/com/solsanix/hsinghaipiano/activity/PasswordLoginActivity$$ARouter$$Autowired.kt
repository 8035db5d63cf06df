/*
 * When ARouter injects into PasswordLoginActivity, this copies the "phone" extra into its phone
 * field. That field keeps its current value if there are no extras or no such key.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PasswordLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as PasswordLoginActivity
        t.phone = t.intent.extras?.getString("phone", t.phone) ?: t.phone
    }
}
