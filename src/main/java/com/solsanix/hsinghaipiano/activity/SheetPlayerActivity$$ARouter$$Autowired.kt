/*
 * When ARouter injects SheetPlayerActivity, this copies the route extras type, id, showStyle and
 * landscape from the activity's intent into its fields; id goes into sheetId.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SheetPlayerActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val targetContext = target as SheetPlayerActivity
    val paramsBundle = targetContext.getIntent().getExtras()
    // A missing key or a null extras bundle keeps the field's current value, so re-injection never
    // blanks a field that the new intent omits.
    targetContext.landscape = paramsBundle?.getString("landscape", targetContext.landscape) ?: targetContext.landscape
    targetContext.showStyle = paramsBundle?.getString("showStyle", targetContext.showStyle) ?: targetContext.showStyle
    targetContext.sheetId = paramsBundle?.getString("id", targetContext.sheetId) ?: targetContext.sheetId
    targetContext.type = paramsBundle?.getString("type", targetContext.type) ?: targetContext.type
  }
}
