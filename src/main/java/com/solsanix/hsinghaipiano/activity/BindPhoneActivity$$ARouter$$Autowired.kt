/*
 * Copies the "uid" extra from the launching intent into BindPhoneActivity.userId when ARouter
 * injects that activity.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindPhoneActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if the target is any other type.
    val substitute = target as BindPhoneActivity
    // A missing extras bundle or a missing "uid" key leaves userId at its current value.
    substitute.userId = substitute.getIntent().getExtras()?.getString("uid", substitute.userId) ?: substitute.userId
  }
}
