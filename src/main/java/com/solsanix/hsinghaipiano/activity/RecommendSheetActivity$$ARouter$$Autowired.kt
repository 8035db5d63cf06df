/*
 * Fills a RecommendSheetActivity's sheetId and sheetTitle from its intent extras "id" and "title"
 * when inject receives that activity.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RecommendSheetActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val instance = target as RecommendSheetActivity
        // With no extras or no such key, the field keeps its current value, empty by default.
        instance.sheetId = instance.intent.extras?.getString("id", instance.sheetId) ?: instance.sheetId
        instance.sheetTitle = instance.intent.extras?.getString("title", instance.sheetTitle) ?: instance.sheetTitle
    }
}
