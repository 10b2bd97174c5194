/*
 * Stands in for the app's backend (the server behind app.api.ApiService), which cannot be had.
 * A small working replacement on a loopback port: in-memory state seeded from seed.json, answers
 * computed from that state, errors shaped as the app's ApiException parses them
 * ({"statusCode", "error", "message"}). Tests and the README's start run it in-process.
 * Only the JDK's HttpServer and kotlinx-serialization-json; it knows nothing of the app's models.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** Thrown by a handler; answered as {"statusCode": status, "error": <reason>, "message": message}. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

/** A handler's answer that is a web page rather than JSON. */
class HtmlPage(val html: String)

/** A handler's answer that is a file: its bytes and their content type. */
class FileAnswer(val bytes: ByteArray, val type: String)

/** A JSON object of the state tree. */
typealias Node = MutableMap<String, Any?>

class ApiServer(private val seed: File = File("stubs/server/seed.json")) {

    /**
     * The state: the seed as a mutable tree (objects are [Node]s, arrays MutableLists, leaves
     * String, Int (Long when larger), Double, Boolean or null). Handlers run under [lock]; code
     * outside a handler reads or changes it through [withState].
     */
    @Suppress("UNCHECKED_CAST")
    val state: Node = toTree(Json.parseToJsonElement(seed.readText())) as Node

    private val lock = Any()
    private val log = mutableListOf<String>()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** What the app asked, in order: "GET userInfo", "POST login", ... (no query). */
    val requests: List<String> get() = synchronized(log) { log.toList() }

    val baseUrl: String get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}$PREFIX"

    /** One request: path params, query params, the JSON body and the signed-in user. */
    inner class Call(
        val method: String,
        val path: String,
        val params: Map<String, String>,
        val query: Map<String, List<String>>,
        val bodyText: String,
        private val exchange: HttpExchange,
    ) {
        /** The parsed request body; JsonNull when there is none. */
        val body: JsonElement by lazy {
            if (bodyText.isBlank()) JsonNull
            else try { Json.parseToJsonElement(bodyText) } catch (e: Exception) { throw HttpError(400, "Malformed JSON body") }
        }

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        /** The user whose token the authorization header carries (with or without "Bearer "). */
        val user: Node? by lazy {
            val token = header("authorization")?.removePrefix("Bearer ")?.trim()
            if (token.isNullOrEmpty()) null else list("users").firstOrNull { it["token"] == token }
        }

        /** The signed-in user, or a 401 answer. */
        fun requireUser(): Node = user ?: throw HttpError(401, "Unauthorized")

        fun param(name: String): String = params[name] ?: throw HttpError(400, "Missing path parameter $name")

        fun intParam(name: String): Int = param(name).toIntOrNull() ?: throw HttpError(400, "$name must be a number")

        fun query(name: String): String? = query[name]?.firstOrNull()

        /** A field of the JSON body, as a tree value (String, Int, Boolean, Node, List, ...). */
        fun field(name: String): Any? = (body as? JsonObject)?.get(name)?.let { toTree(it) }
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Any?)

    /**
     * Adds an endpoint. pattern is relative to the base URL, with {name} segments for path
     * parameters: route("GET", "words/{wordId}/{deckId}") { ... }. Where two patterns match, the one
     * with more literal segments wins ("words/random/{deckId}" over "words/{wordId}/{deckId}").
     * The handler returns a JsonElement, a tree value (Node, List, String, Number, Boolean) or
     * Unit (an empty 200), a FileAnswer (a file), or throws HttpError.
     */
    fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method.uppercase(), pattern.trim('/').split('/'), handler)
    }

    init {
        addAuthRoutes()
        addHomeRoutes()
        addLeadersRoutes()
        addMySpaceRoutes()
        addOffersRoutes()
        addBranchesRoutes()
        addLearnRoutes()
        addDictionaryRoutes()
        addEventsRoutes()
        addTrainingRoutes()
        addEditProfileRoutes()
        addTheoryRoutes()
        addVideosRoutes()
        addSettingsRoutes()
        addWordsRoutes()
        addExercisesRoutes()
        addMissionsRoutes()
        addHomeworkRoutes()
        addNotificationsRoutes()
        route("GET", "company") {
            mapOf("company" to state["company"], "subjects" to state["subjects"])
        }
        route("GET", "userInfo") { userInfo(it.requireUser()) }
        // The app's learning sessions, sent on each start; kept per user, with no reward here.
        route("POST", "sessions") { call ->
            val userId = call.requireUser()["id"]
            (toTree(call.body) as List<*>).forEach { list("sessions") += (it as Node).apply { put("userId", userId) } }
            mapOf<String, Any?>()
        }
    }

    /**
     * The UserInfo answer for a user: its public fields plus its subject. UserInfo always carries a
     * subject, so a user who has chosen none (subjectId -1) gets the company's first one; such a
     * user is seeded inactive (isActive and isDemoMode false), which sends the app to subject choice.
     */
    fun userInfo(user: Node): Node {
        val subjects = list("subjects")
        val subject = subjects.firstOrNull { it["id"] == user["subjectId"] } ?: subjects.first()
        return user.filterKeys { it !in PRIVATE_USER_FIELDS }.toMutableMap().apply { put("subject", subject) }
    }

    /** The array under [key] of the state, as objects. */
    @Suppress("UNCHECKED_CAST")
    fun list(key: String): MutableList<Node> = state.getOrPut(key) { mutableListOf<Node>() } as MutableList<Node>

    fun <T> withState(block: (Node) -> T): T = synchronized(lock) { block(state) }

    fun start(): ApiServer = apply {
        check(server == null) { "already started" }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val rawPath = exchange.requestURI.rawPath
        val path = if (rawPath.startsWith(PREFIX)) rawPath.removePrefix(PREFIX).trim('/') else rawPath
        synchronized(log) { log += "$method $path" }
        val (status, answer) = try {
            val bodyText = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // Set when the backend no longer serves this build of the app: every call asks for an update.
            if (synchronized(lock) { state["updateRequired"] == true }) throw HttpError(426, "This version of the app is no longer supported")
            val segments = path.split('/').map { URLDecoder.decode(it, "UTF-8") }
            val route = routes
                .filter { it.method == method && match(it.segments, segments) != null }
                .maxByOrNull { r -> r.segments.count { !it.startsWith("{") } }
                ?: throw HttpError(404, "Cannot $method $rawPath")
            val call = Call(method, path, match(route.segments, segments)!!, parseQuery(exchange.requestURI.rawQuery), bodyText, exchange)
            200 to synchronized(lock) { route.handler(call) }
        } catch (e: HttpError) {
            e.status to error(e.status, e.message)
        } catch (e: Exception) {
            500 to error(500, e.toString())
        }
        if (answer == Unit) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            val page = answer as? HtmlPage
            val file = answer as? FileAnswer
            val bytes = file?.bytes ?: (page?.html ?: toJson(answer).toString()).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", file?.type ?: if (page != null) "text/html; charset=utf-8" else "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in pattern.zip(segments)) {
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = s
            else if (p != s) return null
        }
        return params
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to it.substringAfter('=', "") }
            .groupBy({ URLDecoder.decode(it.first, "UTF-8") }, { URLDecoder.decode(it.second, "UTF-8") })

    private fun error(status: Int, message: String?) =
        mapOf("statusCode" to status, "error" to (REASONS[status] ?: "Error"), "message" to message)

    companion object {
        const val PREFIX = "/api/v1/"

        /** Fields of a stored user that are never sent back. */
        val PRIVATE_USER_FIELDS = setOf("password", "token", "subjectId", "companyId", "invited", "invitedToken")

        private val REASONS = mapOf(
            400 to "Bad Request", 401 to "Unauthorized", 403 to "Forbidden", 404 to "Not Found",
            409 to "Conflict", 422 to "Unprocessable Entity", 426 to "Upgrade Required", 500 to "Internal Server Error",
        )

        /** JSON to a mutable tree: objects to Nodes, arrays to MutableLists, numbers to Int/Long/Double. */
        fun toTree(e: JsonElement): Any? = when (e) {
            is JsonObject -> e.mapValuesTo(LinkedHashMap()) { toTree(it.value) }
            is JsonArray -> e.mapTo(ArrayList()) { toTree(it) }
            JsonNull -> null
            is JsonPrimitive -> when {
                e.isString -> e.content
                e.booleanOrNull != null -> e.booleanOrNull
                e.longOrNull != null -> e.longOrNull!!.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
                else -> e.doubleOrNull ?: e.content
            }
        }

        /** A tree value (or JsonElement) back to JSON. */
        fun toJson(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
            is Iterable<*> -> JsonArray(v.map { toJson(it) })
            is Array<*> -> JsonArray(v.map { toJson(it) })
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is String -> JsonPrimitive(v)
            else -> throw IllegalArgumentException("not JSON: ${v::class.java.name}")
        }
    }
}
