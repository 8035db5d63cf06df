/*
 * Sets MineActivity's title from the launching intent's "title" extra when ARouter injects the
 * activity; if the extra is missing, the title stays as it was.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as MineActivity
        // The getString default covers a missing key, and the elvis covers an intent with no
        // extras at all.
        substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
    }
}
