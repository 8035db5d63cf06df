/*
 * Copies the phone, type and way extras from the launching intent into an AccountCancelActivity,
 * keeping each field's current value when an extra is absent.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AccountCancelActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as AccountCancelActivity

        // A null extras bundle or a missing key leaves phone as it was, and way behaves the same
        // way.
        substitute.phone = substitute.intent.extras?.getString("phone", substitute.phone) ?: substitute.phone

        substitute.type = substitute.intent.getIntExtra("type", substitute.type)

        substitute.way = substitute.intent.extras?.getString("way", substitute.way) ?: substitute.way
    }
}
