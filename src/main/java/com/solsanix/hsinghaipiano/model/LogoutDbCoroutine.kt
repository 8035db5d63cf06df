package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.event.UserEvent
import org.greenrobot.eventbus.EventBus
import app.sheet.repository.UserRepository
import kotlin.coroutines.cancellation.CancellationException

class LogoutDbCoroutine {
    suspend operator fun invoke() {
        // LOGOUT is posted only after clearLocalUser returns; cancellation is rethrown, any other throwable is printed and swallowed.
        try {
            UserRepository.clearLocalUser()
            EventBus.getDefault().post(UserEvent(UserEvent.LOGOUT))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
