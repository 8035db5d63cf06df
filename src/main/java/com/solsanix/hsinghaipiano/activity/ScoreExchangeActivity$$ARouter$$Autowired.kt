/*
 * Copies the launching intent's "avatar" and "score" extras into a ScoreExchangeActivity, so those
 * fields are set before the activity uses them.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ScoreExchangeActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(
                SerializationService::class.java
            )
        val instance = target as ScoreExchangeActivity
        // When there are no extras, or the key is missing, avatar keeps its current value.
        instance.avatar =
            if (instance.intent.extras == null) instance.avatar else instance.intent.extras!!
                .getString("avatar", instance.avatar)
        // A missing "score" extra returns the current value as the default.
        instance.score = instance.intent.getIntExtra("score", instance.score)
    }
}
