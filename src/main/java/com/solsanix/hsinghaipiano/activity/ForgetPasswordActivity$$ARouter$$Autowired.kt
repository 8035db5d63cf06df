/*
 * Copies the phone, verifyToken and code extras from the target activity's launch intent into its
 * matching fields. Each field keeps its current value when the intent has no extras or lacks that
 * key.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the routed extras into the fields of ForgetPasswordActivity
class `ForgetPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if given any object other than a ForgetPasswordActivity.
        val target: ForgetPasswordActivity = `object` as ForgetPasswordActivity
        target.phone = if (target.intent.extras == null) {
            target.phone
        } else {
            // Bundle.getString with a default returns the field's current value when the key is
            // missing or maps to null.
            target.intent.extras!!.getString(
                "phone",
                target.phone)
        }
        target.verifyToken = if (target.intent.extras == null) {
            target.verifyToken
        } else {
            target.intent.extras!!.getString(
                "verifyToken",
                target.verifyToken)
        }
        target.code = if (target.intent.extras == null) {
            target.code
        } else {
            target.intent.extras!!.getString(
                "code",
                target.code)
        }
    }
}
