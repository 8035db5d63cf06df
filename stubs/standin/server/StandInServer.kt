// Stand-in for the app's HTTP server, which can't be had: it listens on 127.0.0.1 (a free port), keeps its state
// in memory (State.kt) and answers every path the app calls (Routes.kt) in the app's envelope
// {"code":0,"desc":"","data":…}; a refused call has a non-zero code and its reason in desc. The app reaches it
// through the setting "api_host" (DeviceInfo), set to this server's url.
package standin.server

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class Fail(val code: Int, desc: String) : Exception(desc)

class Part(val name: String, val fileName: String, val type: String, val bytes: ByteArray)

/** One request: query, form and multipart fields together (the app's signing adds its own; the first non-empty value wins). */
class Call(val path: String, val params: Map<String, List<String>>, val files: List<Part>) {
    operator fun get(name: String) = params[name]?.firstOrNull { it.isNotEmpty() } ?: ""
    fun int(name: String, default: Int = 0) = get(name).toIntOrNull() ?: default
}

class StandInServer {
    val state = State()
    var url = ""
        private set
    private val routes = routes(state)
    private val gson = GsonBuilder().serializeNulls().create()
    private var http: HttpServer? = null

    fun start(): StandInServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> ex.use { serve(it) } }
        server.start()
        http = server
        url = "http://127.0.0.1:${server.address.port}"
        state.base = url
        return this
    }

    fun stop() = http?.stop(0)

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (path.startsWith("/files/") || path.startsWith("/page/")) {
            val name = path.substringAfterLast('/')
            val (type, bytes) = synchronized(state) { state.files[name] } ?: if (path.startsWith("/page/"))
                "text/html; charset=utf-8" to "<html><body><h1>${name.replace('_', ' ')}</h1></body></html>".toByteArray() else "image/png" to PNG
            return send(ex, 200, type, bytes)
        }
        val call = read(ex, path)
        val route = routes[path]
        val reply = try {
            if (route == null) throw Fail(404, "No such path: $path")
            val data = synchronized(state) { route(call) }
            mapOf("code" to 0, "desc" to "", "data" to data)
        } catch (f: Fail) {
            mapOf("code" to f.code, "desc" to f.message, "data" to null)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mapOf("code" to 1, "desc" to e.toString(), "data" to null)
        }
        println("[stand-in server] ${ex.requestMethod} $path -> ${reply["code"]} ${reply["desc"]}")
        send(ex, if (route == null) 404 else 200, "application/json; charset=utf-8", gson.toJson(reply).toByteArray())
    }

    private fun read(ex: HttpExchange, path: String): Call {
        val params = mutableMapOf<String, MutableList<String>>()
        val files = mutableListOf<Part>()
        fun add(k: String, v: String) = params.getOrPut(k) { mutableListOf() }.add(v)
        fun form(s: String?) = s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            add(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
        }
        form(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.startsWith("application/x-www-form-urlencoded")) form(String(body))
        if (type.startsWith("multipart/")) {
            val text = String(body, Charsets.ISO_8859_1)
            for (chunk in text.split("--" + type.substringAfter("boundary=").trim('"')).drop(1)) {
                if (chunk.startsWith("--")) break
                val head = chunk.substringBefore("\r\n\r\n")
                val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                val name = Regex(";\\s*name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                if (file == null) add(name, String(content, Charsets.UTF_8))
                else files += Part(name, file, Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: "", content)
            }
        }
        return Call(path, params, files)
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        /** Any image the server has no upload for: a 1×1 grey PNG. */
        val PNG: ByteArray = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mN88+bNfwAJdAPmC6JPbQAAAABJRU5ErkJggg==")
    }
}
