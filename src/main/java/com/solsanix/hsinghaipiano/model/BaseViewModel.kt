/*
 * Wraps coroutine launching and blocking OkHttp calls for view models. The suspend request helpers
 * move work onto the IO dispatcher, execute the call synchronously, read the whole body and let
 * Gson turn it into the requested type. GET calls either prepend a fixed host to a path or take a
 * full URL with a separate client, while POST sends a multipart form.
 */
package com.solsanix.hsinghaipiano.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import network.ApiClient
import network.ApiJson
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.Request

open class BaseViewModel : ViewModel() {
    /**
     * IO，用这个，额外创建一个协程
     */
    suspend fun <T> launchOnIO(block: suspend CoroutineScope.() -> T) {
        withContext(Dispatchers.IO) {
            block()
        }
    }

    /**
     * Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        this.viewModelScope.launch { block() }
    }

    /**
     * 同步发送get请求
     * @param url String
     * @param clazz Type
     * @return T
     */
    suspend inline fun <reified T> getSync(url: String, clazz: Type) = withContext(Dispatchers.IO) {
        val request: Request = Request.Builder()
            .url("https://api.piano.example" + url)
            .build()
        val response: okhttp3.Response =
            ApiClient.httpClient().newCall(request).execute()
        // There is no status check, so whatever body arrives is parsed; a missing body throws
        // instead of returning.
        val json = response.body!!.string()
        val result = ApiJson.gson().fromJson<T>(json,clazz)
        result
    }
    /**
     * 同步发送get请求
     * @param url String
     * @param clazz Type
     * @return T
     */
    suspend inline fun <reified T> getCustomUrlSync(url: String, clazz: Type) = withContext(Dispatchers.IO) {
        val request: Request = Request.Builder()
            .url(url)
            .build()
        val response: okhttp3.Response =
            ApiClient.customUrlClient().newCall(request).execute()
        val json = response.body!!.string()
        val result = ApiJson.gson().fromJson<T>(json,clazz)
        result
    }
    suspend inline fun <reified T> postSync(url: String, param: Map<String, String>, clazz: Type): T = withContext(Dispatchers.IO) {

        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (key in param.keys) {
            // Each map entry becomes one form field, and a key whose value is null is sent as an
            // empty string.
            builder.addFormDataPart(key, param[key] ?: "")
        }
        val requestBody: MultipartBody = builder.build()
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()
        val response: okhttp3.Response = ApiClient.httpClient().newCall(request).execute()
        val json = response.body!!.string()
        val result = ApiJson.gson().fromJson<T>(json,clazz)
        result
    }
}
