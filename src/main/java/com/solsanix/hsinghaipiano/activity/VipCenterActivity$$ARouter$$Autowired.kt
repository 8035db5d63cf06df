/*
 * Copies the launching intent's "title" extra into a VipCenterActivity's pageTitle when ARouter
 * injects it; inject casts its target, so any other type throws ClassCastException.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VipCenterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VipCenterActivity
        // With no extras, no "title" key or a null value, pageTitle keeps its current value.
        substitute.pageTitle = substitute.intent.extras?.getString("title", substitute.pageTitle) ?: substitute.pageTitle
    }
}
