/*
 * Saves the logged-in user, then posts a login refresh and a category refresh on the default
 * EventBus before calling LoginSync.onLogin.
 */
package com.solsanix.hsinghaipiano.model

import account.LoginSync
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.pojo.UserBean
import org.greenrobot.eventbus.EventBus
import app.sheet.repository.UserRepository

/**
 * 保存用户信息
 */
suspend fun setLoginUserTask(bean: UserBean) {
    try {
        UserRepository.saveUser(bean)
        EventBus.getDefault().post(UserEvent(UserEvent.LOGIN_REFRESH))
        EventBus.getDefault().post(SheetEvent(SheetEvent.REFRESH_CATEGORY))
        LoginSync.onLogin()
    } catch (throwable: Throwable) {
        // A failure at any step is only printed, the steps after it are skipped, and the caller
        // gets no error.
        throwable.printStackTrace()
    }
}
