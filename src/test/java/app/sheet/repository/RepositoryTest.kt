/*
 * Runs the repositories against a MockWebServer on a free local port, with the app's API host
 * pointed at it and this test subscribed to EventBus for UserEvent messages. reply builds the
 * server's code/desc/data envelope. handleResponse turns that envelope into a Result, and the
 * invalid-login code also clears the cached user and posts LOGIN_INVALID. The other tests read the
 * recorded requests to check the signing parameters in a GET query and in a multipart POST body,
 * the path for each home tab type, and the content type of an uploaded file.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.HomeSheetListLoader
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import com.solsanix.hsinghaipiano.pojo.ResponseData
import com.solsanix.hsinghaipiano.pojo.Result
import database.UserCache
import database.testUser
import java.math.BigInteger
import java.net.InetAddress
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.ApiClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RepositoryTest {
    private val server = MockWebServer()
    private val events = mutableListOf<String>()

    @Subscribe
    fun onUserEvent(event: UserEvent) {
        events += event.msg
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is then read back through server.port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        DeviceInfo.setApiHost("http://127.0.0.1:${server.port}")
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // The default EventBus keeps this instance until it is unregistered, so each test removes
        // itself.
        EventBus.getDefault().unregister(this)
        server.shutdown()
    }

    /**
     * For example, reply() enqueues {"code":0,"desc":"d0","data":{}}.
     */
    private fun reply(data: String = "{}", code: Int = 0) =
        server.enqueue(MockResponse().setBody("""{"code":$code,"desc":"d$code","data":$data}"""))

    /**
     * Lowercase hex of the MD5, left-padded to 32 digits so that leading zero bytes are kept.
     */
    private fun md5(s: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    private fun assertSigned(request: RecordedRequest, get: (String) -> String?, token: String?) {
        for (name in "sx sy pr appid build v uuid platform timestamp locale country mcc channel".split(" ")) {
            assertTrue(name, get(name) != null)
        }
        assertEquals(token, get("token"))
        val ts = get("timestamp")!!
        // sign is characters 11 to 17 of md5("android" + timestamp + token + md5(timestamp)), with
        // an empty token when signed out.
        assertEquals(md5("android" + ts + (token ?: "") + md5(ts)).substring(11, 18), get("sign"))
        assertEquals("android", get("platform"))
    }

    @Test
    fun envelopeBecomesResultAndLoginInvalidSignsOut() = runBlocking(Dispatchers.IO) {
        assertEquals(Result.Success("x"), UserRepository.handleResponse(ResponseData("x", 0, "")))
        val error = SheetRepository.handleResponse(ResponseData(null, 5, "bad")) as Result.Error
        assertEquals("bad" to 5, error.exception.message to error.code)
        UserCache.save(testUser("7", "tk"))
        // This code also signs the user out, clearing the cache and posting one event.
        val invalid = UserRepository.handleResponse(ResponseData(null, Result.RESULT_USER_INVALID_CODE, "")) as Result.Error
        assertEquals(Result.RESULT_USER_INVALID_CODE, invalid.code)
        assertNull(UserCache.getUser())
        assertEquals(listOf(UserEvent.LOGIN_INVALID), events)
        server.enqueue(MockResponse().setResponseCode(500))
        // An HTTP 500 with no envelope comes back as an Error instead of throwing.
        assertTrue(UserRepository.checkUpgrade() is Result.Error)
    }

    @Test
    fun requestsCarryTheSigningParameters() = runBlocking(Dispatchers.IO) {
        UserCache.clear()
        reply()
        UserRepository.checkUpgrade()
        val get = server.takeRequest()
        assertSigned(get, { get.requestUrl!!.queryParameter(it) }, null)
        UserCache.save(testUser("7", "tk7"))
        reply()
        assertTrue(UserRepository.revokeToken("tk7") is Result.Success)
        val post = server.takeRequest()
        val body = post.body.readUtf8()
        // Finds the part with this name, skips its remaining header lines and takes the first line
        // after the blank line as the value.
        val part = { name: String -> Regex("name=\"$name\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").find(body)?.groupValues?.get(1) }
        assertEquals("/auth/logout", post.path)
        assertSigned(post, part, "tk7")
        UserCache.clear()
    }

    @Test
    fun homeTabTypesMapToTheirPaths() = runBlocking(Dispatchers.IO) {
        val paths = mapOf("recent" to "/library/recentPlay?page=2&page_size=20", "all" to "/library/alls?star=&page=2&page_size=20",
            "hot" to "/library/hotSheets?page=2&page_size=20", "new" to "/library/latestSheets?page=2&page_size=20",
            "favorite" to "/library/myCollect?page=2&page_size=20", "9" to "/library/categorySheets?id=9&page=2&page_size=20")
        for ((type, path) in paths) {
            reply("""{"count":1,"items":[]}""")
            val result = HomeSheetListLoader(type, 2, 20).load() as Result.Success
            assertEquals(1, result.data.count)
            // The signing parameters start at &sx=, so cutting there leaves the path and the
            // loader's own query.
            assertEquals(path, server.takeRequest().path!!.substringBefore("&sx="))
        }
    }

    @Test
    fun anUploadedFileWithoutExtensionGoesAsAnImage() = runBlocking(Dispatchers.IO) {
        reply()
        val cover = kotlin.io.path.createTempDirectory().toFile().resolve("cover").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        SheetRepository.uploadSheet(null, cover, "Tune", "Me", "")
        // The file is named "cover" with no extension; takeRequest returns null after 2 s without
        // a request, which fails at the !!.
        assertTrue(server.takeRequest(2, TimeUnit.SECONDS)!!.body.readUtf8().contains("Content-Type: image/jpeg"))
    }
}
