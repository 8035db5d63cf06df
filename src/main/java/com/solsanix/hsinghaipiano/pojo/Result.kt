/*
 * Holds an operation's outcome as either Success with data or Error with an exception and a code
 * that defaults to -1; the companion holds shared code values.
 */
package com.solsanix.hsinghaipiano.pojo

sealed class Result<out T> {


    companion object{
        const val RESULT_LOGIN_TIMEOUT_CODE = -89898
        const val RESULT_USER_INVALID_CODE = -89897
        const val RESULT_SUCCESS_CODE = 0
    }

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception, var code: Int = -1) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
