/*
 * Fills POPWebViewActivity's title and url from the launching intent's "title" and "url" extras
 * when ARouter injects into it.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `POPWebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as POPWebViewActivity
        // A missing extra, or an intent with no extras, leaves the field as it was.
        t.title = (t.intent.extras?.getString("title", t.title) ?: t.title)
        t.url = (t.intent.extras?.getString("url", t.url) ?: t.url)
    }
}
