package com.solsanix.hsinghaipiano.wxapi

import android.app.Activity
import android.os.Bundle
import app.share.OneShare

/** WeChat answers a request by opening this screen; the answer goes to OneShare.onResp. */
class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OneShare.handleWxIntent(intent)
        finish()
    }
}
