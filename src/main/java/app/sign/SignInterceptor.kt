/*
 * Signs outgoing OkHttp requests by attaching device fields, a timestamp, the cached user's token,
 * pending analytics events and a short MD5-derived signature. intercept chooses the path by HTTP
 * method. GET requests get these values as query parameters through signUrl. POST requests go to
 * signPostBody, which rebuilds a form or multipart body with the same values appended. Both paths
 * compute the signature the same way, and both drain AnalyticsEventTool's queue while holding a
 * lock on that object.
 */
package app.sign

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import animation.tryRun
import com.solsanix.hsinghaipiano.event.AnalyticsEventTool
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import app.util.Md5Hasher
import database.UserCache
import java.io.IOException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

class SignInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request: Request
        val httpUrl = original.url
        // Only GET and POST are altered; PUT, DELETE and any other method are sent exactly as
        // built.
        return if ("GET" == original.method) {
            request = original.newBuilder()
                .url(signUrl(httpUrl))
                .build()
            // newBuilder copies the method, headers and body of the original, so only the URL
            // differs in the request that is sent.
            chain.proceed(request)
        } else if ("POST" == original.method) {
            signPostBody(chain)
        } else {
            chain.proceed(original)
        }
    }

    /**
     * Returns a copy of the URL with parameters appended. addQueryParameter adds rather than
     * replaces, so a name already in the query, such as token, would appear twice.
     */
    fun signUrl(httpUrl: HttpUrl): HttpUrl {
        val httpBuilder = httpUrl.newBuilder()
        // One timestamp string feeds both the timestamp parameter and the signature, so sign is
        // derived from exactly the value that is sent.
        val timestamp = System.currentTimeMillis().toString()
        val deviceInfo = DeviceInfo
        httpBuilder.addQueryParameter("sx", deviceInfo.getSX().toString())
            .addQueryParameter("sy", deviceInfo.getSY().toString())
            .addQueryParameter("pr", DeviceInfo.getPR().toString())
            .addQueryParameter("appid", deviceInfo.appId)
            .addQueryParameter("build", deviceInfo.build)
            .addQueryParameter("v", DeviceInfo.appVersion)
            .addQueryParameter("uuid", DeviceInfo.getUUID())
            .addQueryParameter("platform", deviceInfo.platform)
            .addQueryParameter("timestamp", timestamp)
            .addQueryParameter("locale", DeviceInfo.locale)
            .addQueryParameter("country", deviceInfo.country)
            .addQueryParameter("mcc", DeviceInfo.getMCC())
            .addQueryParameter("channel", deviceInfo.channel)
        // Pending analytics events are sent along, Base64 encoded
        synchronized(AnalyticsEventTool) {
            // Reading and clearing the events happen inside one lock, so two interceptor calls
            // running at once cannot both attach the same batch.
            if (AnalyticsEventTool.events.isNotEmpty()) {
                val events = AnalyticsEventTool.getEventsData()
                val bytes = events.toByteArray(Charsets.UTF_8)
                // The DEFAULT flag wraps the output with newline characters, which the URL builder
                // then percent-encodes.
                val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
                httpBuilder.addQueryParameter("_tk_", base64)
                AnalyticsEventTool.clearEvents()
            }
        }
        // Signature: characters 11..17 of md5(platform + timestamp [+ token] + md5(timestamp))
        var sign = deviceInfo.platform + timestamp
        // Despite its name, token is the cached user object. Its token field is both sent and
        // hashed, so signed-in and anonymous requests hash different inputs.
        val token = UserCache.getUser()
        if (token != null) {
            httpBuilder.addQueryParameter("token", token.token)
            sign += token.token
        }
        // For platform P and timestamp T with no user, the hashed string is P + T + md5Hex(T); a
        // user with token K makes it P + T + K + md5Hex(T).
        sign = sign + Md5Hasher.md5Hex(timestamp)
        sign = Md5Hasher.md5Hex(sign)
        // substring(11, 18) keeps seven characters and throws if the digest is shorter than 18
        // characters.
        sign = sign.substring(11, 18)
        httpBuilder.addQueryParameter("sign", sign)
        // A configured API host replaces the request's host
        if (!TextUtils.isEmpty(DeviceInfo.getApiHost()))
            // Only the host is swapped here; the scheme, port and path of the original URL stay
            // unchanged.
            tryRun {
                val host = Uri.parse(DeviceInfo.getApiHost()).host
                if (host != null) {
                    httpBuilder.host(host)
                }
            }

        return httpBuilder.build()
    }

    @Throws(IOException::class)
    fun signPostBody(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // A POST without a body falls through to the final proceed unchanged.
        if (body != null) {
            if (body is FormBody) {
                // The form is rebuilt rather than edited: original fields are copied first, in
                // their order, and the signing fields are appended after them.
                val builder = FormBody.Builder()
                val timestamp = System.currentTimeMillis().toString()
                for (index in 0 until body.size) {
                    builder.add(body.name(index), body.value(index))
                }
                val deviceInfo = DeviceInfo
                builder.add("sx", deviceInfo.getSX().toString())
                    .add("sy", deviceInfo.getSY().toString())
                    .add("pr", DeviceInfo.getPR().toString())
                    .add("appid", deviceInfo.appId)
                    .add("build", deviceInfo.build)
                    .add("v", DeviceInfo.appVersion)
                    .add("uuid", deviceInfo.getUUID())
                    .add("platform", deviceInfo.platform)
                    .add("timestamp", timestamp)
                    .add("locale", DeviceInfo.locale)
                    .add("country", deviceInfo.country)
                    .add("mcc", DeviceInfo.getMCC())
                    .add("channel", deviceInfo.channel)

                // This uses the same lock as the GET path, so a batch of events goes out with only
                // one request of either kind.
                synchronized(AnalyticsEventTool) {
                    if (AnalyticsEventTool.events.isNotEmpty()) {
                        val events = AnalyticsEventTool.getEventsData()
                        val bytes = events.toByteArray(Charsets.UTF_8)
                        builder.add("_tk_", Base64.encodeToString(bytes, Base64.DEFAULT))
                        AnalyticsEventTool.clearEvents()
                    }
                }
                val token = UserCache.getUser()
                var sign = deviceInfo.platform + timestamp
                if (token != null) {
                    builder.add("token", token.token)
                    sign = sign + token.token
                }
                sign = sign + Md5Hasher.md5Hex(timestamp)
                sign = Md5Hasher.md5Hex(sign)
                sign = sign.substring(11, 18)
                builder.add("sign", sign)
                val requestBuilder = request.newBuilder()
                val httpUrlBuilder = request.url.newBuilder()
                // Unlike the GET path, the host is always replaced here, using the configured API
                // host when one is set and otherwise the host of the fixed fallback URL.
                val host = Uri.parse(
                    if (!TextUtils.isEmpty(DeviceInfo.getApiHost())) DeviceInfo.getApiHost()
                    else "https://api.example"
                ).host
                // post() swaps in the new form body, while the headers copied by newBuilder stay.
                return chain.proceed(
                    requestBuilder.url(httpUrlBuilder.host(host ?: "").build())
                        .post(builder.build()).build()
                )
            } else if (body is MultipartBody) {
                // The type is forced to multipart/form-data whatever the original subtype was, and
                // the new builder generates its own boundary.
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                val timestamp = System.currentTimeMillis().toString()
                // Parts are reused as they are, so their headers and bodies come first, in the
                // original order, before the added fields.
                for (part in body.parts) {
                    builder.addPart(part)
                }
                val deviceInfo = DeviceInfo
                builder.addFormDataPart("sx", deviceInfo.getSX().toString())
                    .addFormDataPart("sy", deviceInfo.getSY().toString())
                    .addFormDataPart("pr", DeviceInfo.getPR().toString())
                    .addFormDataPart("appid", deviceInfo.appId)
                    .addFormDataPart("build", deviceInfo.build)
                    .addFormDataPart("v", DeviceInfo.appVersion)
                    .addFormDataPart("uuid", deviceInfo.getUUID())
                    .addFormDataPart("platform", deviceInfo.platform)
                    .addFormDataPart("timestamp", timestamp)
                    .addFormDataPart("locale", DeviceInfo.locale)
                    .addFormDataPart("country", deviceInfo.country)
                    .addFormDataPart("mcc", DeviceInfo.getMCC())
                    .addFormDataPart("channel", deviceInfo.channel)

                synchronized(AnalyticsEventTool) {
                    if (AnalyticsEventTool.events.isNotEmpty()) {
                        val events = AnalyticsEventTool.getEventsData()
                        val bytes = events.toByteArray(Charsets.UTF_8)
                        builder.addFormDataPart(
                            "_tk_",
                            Base64.encodeToString(bytes, Base64.DEFAULT)
                        )
                        AnalyticsEventTool.clearEvents()
                    }
                }
                val user = UserCache.getUser()
                var sign = deviceInfo.platform + timestamp
                if (user != null) {
                    builder.addFormDataPart("token", user.token)
                    sign = sign + user.token
                }
                sign = sign + Md5Hasher.md5Hex(timestamp)
                sign = Md5Hasher.md5Hex(sign)
                sign = sign.substring(11, 18)
                builder.addFormDataPart("sign", sign)
                val httpUrl = request.url
                val host = Uri.parse(
                    if (!TextUtils.isEmpty(DeviceInfo.getApiHost())) DeviceInfo.getApiHost()
                    else "https://api.example"
                ).host

                val httpUrlBuilder = httpUrl.newBuilder()
                httpUrlBuilder.host(host ?: "")
                // url is set twice on this builder; the second call, with the swapped host, is the
                // one that takes effect.
                return chain.proceed(
                    request.newBuilder().url(httpUrl).post(builder.build())
                        .url(httpUrlBuilder.build()).build()
                )
            }
        }
        // This is reached for a null body and for any body type other than FormBody and
        // MultipartBody, which are sent without signing.
        return chain.proceed(request)
    }
}
