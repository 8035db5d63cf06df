/*
 * Copies route extras from an EditSheetFingerActivity's intent into its staffId, isInternal and
 * editType fields. A field keeps its current value when its extra is missing, and staffId also
 * keeps it when the intent has no extras at all; the target must be that activity, or the cast
 * throws.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditSheetFingerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as EditSheetFingerActivity
        activity.staffId = if (activity.intent.getExtras() == null) activity.staffId else activity.intent.extras!!
            .getString("staffId", activity.staffId)
        activity.isInternal = activity.intent.getBooleanExtra("isInternal", activity.isInternal)
        activity.editType = activity.intent.getIntExtra("editType", activity.editType)
    }
}
