package app.sheet.repository

import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.pojo.ResponseData
import com.solsanix.hsinghaipiano.pojo.Result
import database.UserCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import org.greenrobot.eventbus.EventBus

/**
 * Turns the server's envelope into a Result: code 0 gives Success(data), any other code Error(desc, code). A
 * login-timeout or invalid-user code also drops the signed-in user and tells the screens through a UserEvent.
 */
open class BaseRepository {

    suspend fun <T> handleResponse(response: ResponseData<T>): Result<T> {
        if (response.code == Result.RESULT_SUCCESS_CODE) return Result.Success(response.data)
        val event = when (response.code) {
            Result.RESULT_LOGIN_TIMEOUT_CODE -> UserEvent.LOGIN_TIMEOUT
            Result.RESULT_USER_INVALID_CODE -> UserEvent.LOGIN_INVALID
            else -> null
        }
        if (event != null) {
            withContext(Dispatchers.IO) { UserCache.clear() }
            EventBus.getDefault().post(UserEvent(event))
        }
        return Result.Error(Exception(response.desc), response.code)
    }

    /** Runs a request; a thrown exception (no connection, HTTP error, unreadable reply) becomes Result.Error. */
    suspend fun <T> launchRequest(block: suspend () -> Result<T>): Result<T> =
        try {
            block()
        } catch (e: Exception) {
            Result.Error(e)
        }

    /** The type of the text parts of a multipart request. */
    fun mediaType(): MediaType = "multipart/form-data".toMediaType()
}
