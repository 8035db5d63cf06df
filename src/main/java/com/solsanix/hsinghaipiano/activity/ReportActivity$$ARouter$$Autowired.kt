/*
 * Fills a ReportActivity's userId from the "userId" intent extra when inject receives that
 * activity. Without extras or that key, userId keeps its current value, empty by default.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReportActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val instance = target as ReportActivity
        instance.userId = instance.intent.extras?.getString("userId", instance.userId) ?: instance.userId
    }
}
