/*
 * An ARouter injector that copies the launch intent's "title" extra into
 * RecommendNewSheetActivity.title, keeping the current value when the extras or the key are
 * missing.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RecommendNewSheetActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not that activity.
        val substitute = target as RecommendNewSheetActivity
        substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
    }

}
