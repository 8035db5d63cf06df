/*
 * Injects the "platformToken" and "way" intent extras into an AccountCancelConfirmActivity when
 * ARouter's inject runs on it. Each field keeps its current value when the intent has no extras
 * bundle or the bundle lacks that key.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AccountCancelConfirmActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed an object of any other type.
        val substitute = `object` as AccountCancelConfirmActivity
        substitute.platformToken = if (substitute.getIntent().getExtras() == null)
            substitute.platformToken else substitute.getIntent()
            .getExtras()!!.getString("platformToken", substitute.platformToken)
        substitute.way = if (substitute.getIntent().getExtras() == null)
            substitute.way else substitute.getIntent()
            .getExtras()!!.getString("way", substitute.way)
    }
}
