/*
 * Copies the "video" string extra from a VideoPlayerActivity's launch intent into its videoUrl
 * field. The current value is kept when the intent has no extras or no such key.
 */
package com.solsanix.hsinghaipiano.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoPlayerActivity$$ARouter$$Autowired` : ISyringe {


    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // If the target is anything other than a VideoPlayerActivity, this cast throws
        // ClassCastException.
        val substitute: VideoPlayerActivity = target as VideoPlayerActivity
        substitute.videoUrl = substitute.intent.extras?.getString("video", substitute.videoUrl)
            ?: substitute.videoUrl
    }
}
