// Stand-in for the app's API server and its MQTT broker (neither can be had here): a small working
// server on 127.0.0.1. It decodes the app's `Req` envelopes (type, head, reqBytes, secToken), checks
// the signature and the session token, answers `Rsp` (code, text, rspBytes) computed from the
// in-memory state in ServerState, publishes the MQTT sync messages through a Moquette broker on
// loopback, stores uploaded files and serves them back by URL, and serves plain H5 pages.
// Each area of the app registers the requests its jobs send in its own *Api.kt file.
package stub.server

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Req
import cn.bellevio.bibi.proto.Rsp
import cn.bellevio.bibi.proto.StatusCode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.netty.buffer.Unpooled
import io.netty.handler.codec.mqtt.MqttMessageBuilders
import io.netty.handler.codec.mqtt.MqttQoS
import pbandk.ByteArr
import pbandk.Message
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/** A failure answered to the app as a non-OK `Rsp` code. */
class ApiError(val code: StatusCode, message: String) : Exception(message)

/** One request as the handlers see it. */
class Call(val server: ApiServer, val req: Req, val token: String?) {
    val state get() = server.state

    /** The signed-in user that sent the request. */
    val uid: Int get() = state.sessions[token] ?: throw ApiError(StatusCode.STATUS_TOKEN_EXPIRED, "token expired")
    val user: UserRecord get() = state.user(uid)

    fun fail(code: StatusCode, text: String): Nothing = throw ApiError(code, text)
}

private class Route(val decode: (ByteArray) -> Message, val signedIn: Boolean, val handler: Call.(Message) -> Message?)

class ApiServer private constructor(apiPort: Int, mqttPort: Int) {
    val state = ServerState()
    private val routes = HashMap<Int, Route>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", apiPort), 0)
    private val broker = Server()
    val mqttPort: Int = if (mqttPort != 0) mqttPort else ServerSocket(0).use { it.localPort }

    val apiUrl get() = "http://127.0.0.1:${http.address.port}/api/v1"
    val h5Url get() = "http://127.0.0.1:${http.address.port}/h5/"
    val fileUrl get() = "http://127.0.0.1:${http.address.port}/files/"
    val mqttUrl get() = "tcp://127.0.0.1:$mqttPort"

    /** Request types received, oldest first; tests read it to see what the app sent. */
    val received: MutableList<MsgType> = java.util.Collections.synchronizedList(ArrayList())

    init {
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = Executors.newCachedThreadPool()
        broker.startServer(MemoryConfig(Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", this@ApiServer.mqttPort.toString())
            setProperty("websocket_port", "disabled")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
        }))
        SysApi.register(this)
        AccountApi.register(this)
        MessageApi.register(this)
        HomeApi.register(this)
        ProfileApi.register(this)
        WalletApi.register(this)
        TaskApi.register(this)
        RoomApi.register(this)
        GiftApi.register(this)
        GameApi.register(this)
        ExtraApi.register(this)
        http.start()
    }

    /** Registers a request that needs a signed-in user. */
    fun <Q : Message> on(type: MsgType, req: Message.Companion<Q>, handler: Call.(Q) -> Message?) = route(type, req, true, handler)

    /** Registers a request that may come before sign-in. */
    fun <Q : Message> onOpen(type: MsgType, req: Message.Companion<Q>, handler: Call.(Q) -> Message?) = route(type, req, false, handler)

    @Suppress("UNCHECKED_CAST")
    private fun <Q : Message> route(type: MsgType, req: Message.Companion<Q>, signedIn: Boolean, handler: Call.(Q) -> Message?) {
        routes[type.value] = Route({ req.decodeFromByteArray(it) }, signedIn) { handler(it as Q) }
    }

    /** Sends a sync message to every client subscribed to the topic. */
    fun publish(topic: String, message: Message) {
        val payload = message.encodeToByteArray()
        broker.internalPublish(
            MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(payload)).build(), "api-server"
        )
    }

    /** The URL an uploaded file is served back from. */
    fun fileUrlOf(key: String) = fileUrl + key.trimStart('/')

    fun fileBytes(key: String): ByteArray? = files[key.trimStart('/')]

    /** Stores a file the server serves, as an upload does. */
    fun putFile(key: String, bytes: ByteArray) = files.put(key.trimStart('/'), bytes)

    fun stop() {
        http.stop(0)
        broker.stopServer()
    }

    private fun serve(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            when {
                exchange.requestMethod == "POST" && path.startsWith("/api/") -> {
                    val body = exchange.requestBody.readBytes()
                    reply(exchange, 200, answer(body, exchange.requestHeaders.getFirst("Token")).encodeToByteArray(), "application/octet-stream")
                }
                exchange.requestMethod == "PUT" -> {
                    // Cloud uploads: the object key is the path, less the leading slashes.
                    files[path.trimStart('/').removePrefix("files/")] = exchange.requestBody.readBytes()
                    reply(exchange, 200, ByteArray(0), "text/plain")
                }
                exchange.requestMethod == "GET" && path.startsWith("/files/") -> {
                    val bytes = files[path.removePrefix("/files/")]
                    if (bytes == null) reply(exchange, 404, ByteArray(0), "text/plain") else reply(exchange, 200, bytes, "application/octet-stream")
                }
                exchange.requestMethod == "GET" && path.startsWith("/h5/") -> {
                    val page = path.removePrefix("/h5/")
                    reply(exchange, 200, H5Pages.page(this, page, exchange.requestURI.query).toByteArray(), "text/html; charset=utf-8")
                }
                else -> reply(exchange, 404, ByteArray(0), "text/plain")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reply(exchange, 500, ByteArray(0), "text/plain")
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    /** Decodes a `Req`, checks it and runs its handler. */
    fun answer(body: ByteArray, token: String?): Rsp {
        val req = try {
            Req.decodeFromByteArray(body)
        } catch (e: Exception) {
            return Rsp(code = StatusCode.STATUS_BAD_REQUEST, text = "bad request")
        }
        received.add(req.type)
        // The app signs each request with md5(base64(msgType value) + token); without a token it
        // appends the text "null".
        val expected = md5(java.util.Base64.getEncoder().encodeToString(req.type.value.toString().toByteArray()) + token)
        if (!expected.equals(req.secToken, ignoreCase = true)) {
            return Rsp(code = StatusCode.STATUS_UNAUTHORIZED, text = "bad signature")
        }
        val route = routes[req.type.value] ?: return Rsp(code = StatusCode.STATUS_NOT_FOUND, text = "unknown request ${req.type}")
        return try {
            synchronized(state) {
                val call = Call(this, req, token)
                if (route.signedIn) call.uid
                val request = route.decode(req.reqBytes.array)
                val response = route.handler(call, request)
                // with a text, so that an answer without content is not an empty body (which the app takes for no answer)
                Rsp(code = StatusCode.STATUS_OK, text = "OK", rspBytes = ByteArr(response?.encodeToByteArray() ?: ByteArray(0)))
            }
        } catch (e: ApiError) {
            Rsp(code = e.code, text = e.message ?: "")
        }
    }

    companion object {
        /** Starts the server; port 0 takes a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(apiPort: Int = 0, mqttPort: Int = 0) = ApiServer(apiPort, mqttPort)

        fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
