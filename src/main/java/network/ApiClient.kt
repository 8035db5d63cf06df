package network

import app.api.LibraryApi
import app.api.PayApi
import app.api.PianistApi
import app.api.PianistApi2
import app.sign.SignInterceptor
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one HTTP client. The Retrofit services share the signed client and take DeviceInfo's API host as base URL
 * (rebuilt when the host changes); replies are read with Gson, which reads every bean. customUrlClient serves
 * absolute third-party URLs without signing.
 */
object ApiClient {
    private val signed: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(SignInterceptor()).build() }
    private val plain: OkHttpClient by lazy { OkHttpClient() }
    private var host = ""
    private var retrofit: Retrofit? = null

    @Synchronized
    private fun <T> service(type: Class<T>): T {
        val apiHost = DeviceInfo.getApiHost()
        if (retrofit == null || apiHost != host) {
            retrofit = Retrofit.Builder().baseUrl(apiHost).client(signed)
                .addConverterFactory(GsonConverterFactory.create(ApiJson.gson())).build()
            host = apiHost
        }
        return retrofit!!.create(type)
    }

    fun httpClient(): OkHttpClient = signed

    fun customUrlClient(): OkHttpClient = plain

    fun pianistApi(): PianistApi2 = service(PianistApi2::class.java)

    fun libraryApi(): LibraryApi = service(LibraryApi::class.java)

    fun deviceApi(): PianistApi = service(PianistApi::class.java)

    fun payApi(): PayApi = service(PayApi::class.java)
}
