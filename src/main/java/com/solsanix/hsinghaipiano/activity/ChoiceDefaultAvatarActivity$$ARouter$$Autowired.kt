/*
 * Copies the launching intent's "avatarList" and "choiceAvatar" extras into a
 * ChoiceDefaultAvatarActivity when ARouter calls inject, after looking up a SerializationService.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatarList

// Injects the extras of the fields annotated with @Autowired
open class `ChoiceDefaultAvatarActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChoiceDefaultAvatarActivity
        // The !! throws a NullPointerException when the intent has no parcelable "avatarList"
        // extra, so every launch must supply it.
        substitute.avatarList = substitute.intent.getParcelableExtra<AccountDefaultAvatarList>("avatarList")!!
        // When the extras or the key are absent, choiceAvatar keeps its initial value.
        substitute.choiceAvatar =
            substitute.intent.extras?.getString("choiceAvatar", substitute.choiceAvatar)
                ?: substitute.choiceAvatar
    }
}
