// Stand-in for the app's three hosts (www.backend.example, api.server.example, app-updates.example),
// which can't be reached here: one HTTPS MockWebServer on 127.0.0.1:443, routed by Host header and path.
package com.valsarix.mooyu.stub

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.URLConnection
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.random.Random

/**
 * In-memory backend seeded from the JSON files in `stub.data.dir` (default `stubs/data`).
 * Call [start] once per JVM (later calls do nothing) and [reset] between tests.
 */
object StubBackend {
    const val BACKEND = "www.backend.example"
    const val API = "api.server.example"
    const val UPDATES = "app-updates.example"
    private const val STORE_PASSWORD = "stubpass"

    private val gson = GsonBuilder().disableHtmlEscaping()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val dataDir = File(System.getProperty("stub.data.dir", "stubs/data"))
    private val lock = Any()
    private val serverLog = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }
    private var server: MockWebServer? = null

    private class Member(val id: String, val accountNumber: String) {
        var token: String? = null
        var equipmentBrand: String? = null
        var equipmentType: String? = null
        var operatingSystem: String? = null
    }

    private val received = CopyOnWriteArrayList<RecordedRequest>()
    private val members = LinkedHashMap<String, Member>()
    private val tokens = HashMap<String, String>()
    private val validCodes = HashMap<String, String>()
    private val sentCodes = HashMap<String, String>()
    private val helps = HashSet<Pair<String, String>>()
    private val inviters = HashMap<String, String>()
    private val files = HashMap<String, ByteArray>()
    private var appInfo = LinkedHashMap<String, Any?>()
    private var tasks: List<Any?> = emptyList()
    private var nextMemberId = 20001
    private val apk = ByteArray(64 * 1024) { (it * 31 + 7).toByte() }

    /** The requests received since the last [reset], oldest first. */
    val requests: List<RecordedRequest> get() = received

    init {
        reset()
    }

    /** Starts the server and makes this JVM's default trust store hold its certificate. */
    @Synchronized
    fun start() {
        if (server != null) return
        val cert = HeldCertificate.Builder()
            .addSubjectAlternativeName(BACKEND)
            .addSubjectAlternativeName(API)
            .addSubjectAlternativeName(UPDATES)
            .build()
        server = MockWebServer().apply {
            dispatcher = Router
            useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
            start(InetAddress.getByName(BACKEND), 443) // the address stubs/hosts gives the hosts
        }
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stub-backend", cert.certificate)
        }
        val file = File.createTempFile("stub-backend", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, STORE_PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** Restores the seeded state and forgets the recorded requests. */
    fun reset(): Unit = synchronized(lock) {
        received.clear()
        listOf(tokens, validCodes, sentCodes, inviters, files).forEach { it.clear() }
        helps.clear()
        members.clear()
        read<List<Member>>("members.json").forEach { members[it.id] = it }
        nextMemberId = 20001
        appInfo = read("app_info.json")
        tasks = read("money_tasks.json")
    }

    /** The last code "sent" to [phone], used or not. */
    fun smsCode(phone: String): String? = synchronized(lock) { sentCodes[phone] }

    /** The app info served by allocateAppProgram; change it between requests. */
    fun appInfo(): MutableMap<String, Any?> = appInfo

    private inline fun <reified T> read(name: String): T =
        File(dataDir, name).reader().use { gson.fromJson(it, object : TypeToken<T>() {}.type) }

    private object Router : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            received += request
            val url = request.requestUrl ?: return notFound()
            val route = "${request.method} ${url.encodedPath}"
            val q = { name: String -> url.queryParameter(name) }
            val host = (request.getHeader("Host") ?: request.getHeader(":authority"))?.substringBefore(':')
            return synchronized(lock) {
                when (host) {
                    BACKEND -> backend(route, request, q)
                    API -> api(route, q)
                    UPDATES -> if (route == "GET /mooyu/app-release.apk") {
                        MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                            .setBody(Buffer().write(apk))
                    } else null
                    else -> null
                }
            } ?: notFound()
        }
    }

    private fun backend(route: String, request: RecordedRequest, q: (String) -> String?): MockResponse? =
        when (route) {
            "GET /api/appApi/getSmsCode" -> {
                val phone = q("phone").orEmpty()
                val code = "%06d".format(Random.nextInt(1_000_000))
                validCodes[phone] = code
                sentCodes[phone] = code
                println("SMS to $phone: $code")
                ok("验证码已发送")
            }
            "GET /api/appApi/memberCaptchaAdd" -> {
                val phone = q("accountNumber").orEmpty()
                if (validCodes[phone] == null || validCodes[phone] != q("logonCode")) {
                    fail("验证码错误")
                } else {
                    validCodes.remove(phone)
                    val member = members.values.find { it.accountNumber == phone }
                        ?: Member("${nextMemberId++}", phone).also { members[it.id] = it }
                    member.token = UUID.randomUUID().toString().replace("-", "")
                    tokens[member.token!!] = member.id
                    ok(member)
                }
            }
            "GET /api/appApi/memberAccountNumberAdd" -> {
                val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
                val member = tokens[token]?.let { members[it] }
                if (member == null) {
                    json(401, mapOf("code" to 401, "msg" to "未登录"))
                } else {
                    member.equipmentBrand = q("equipmentBrand")
                    member.equipmentType = q("equipmentType")
                    member.operatingSystem = q("operatingSystem")
                    ok(member)
                }
            }
            "GET /api/appApi/allocateAppProgram" -> ok(appInfo)
            "POST /resource/oss/upload" -> upload(request)
            else -> if (route.startsWith("GET /resource/oss/file/")) {
                val name = route.substringAfterLast('/')
                files[name]?.let {
                    MockResponse().setHeader("Content-Type", URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")
                        .setBody(Buffer().write(it))
                }
            } else null
        }

    private fun upload(request: RecordedRequest): MockResponse {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return fail("缺少文件")
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                if (Regex("""\bname="file"""").find(disposition) == null) continue
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1).orEmpty()
                val key = "${files.size + 1}.${fileName.substringAfterLast('.', "bin")}"
                files[key] = part.body.readByteArray()
                val data = mapOf("url" to "https://$BACKEND/resource/oss/file/$key", "fileName" to fileName)
                return json(200, mapOf("code" to 0, "msg" to "ok", "data" to data))
            }
        }
        return fail("缺少文件")
    }

    private fun api(route: String, q: (String) -> String?): MockResponse? {
        val memberId = q("memberId").orEmpty()
        return when (route) {
            "GET /api/appSignInApi/signinManageList" -> ok(mapOf(
                "memberId" to memberId, "signDays" to 0, "todaySign" to false,
                "list" to (1..7).map { mapOf("day" to it, "goldCoin" to it * 10, "isSign" to false) }
            ))
            "GET /api/appSignInApi/memberGoldCoin" -> ok(mapOf(
                "memberId" to memberId, "goldCoin" to 1200, "cash" to "0.12", "todayGoldCoin" to 0
            ))
            "GET /api/appSignInApi/getAppSigninWelfare" -> ok(mapOf(
                "memberId" to memberId, "newcomerGoldCoin" to 500, "newcomerReceive" to false,
                "helpGoldCoin" to 100, "inviteGoldCoin" to 1000
            ))
            "GET /api/appSignInApi/signInTaskList" -> ok(listOf(
                dailyTask(1, "watchVideo", "看视频领金币", 50, 5),
                dailyTask(2, "share", "分享给好友", 30, 1),
                dailyTask(3, "invite", "邀请好友", 1000, 1)
            ))
            "GET /api/appSignInApi/getSignInWithdraw" -> ok(mapOf(
                "exchangeRatio" to 10000, "minWithdraw" to "0.3", "withdrawRule" to "每日可提现1次，1-3个工作日到账",
                "withdrawList" to listOf("0.3", "1", "5", "10").mapIndexed { i, cash ->
                    mapOf("id" to "withdraw-0${i + 1}", "cash" to cash, "withdrawNum" to 1)
                }
            ))
            "GET /api/appSignInApi/addAppSignInHelpRecord" -> {
                val helper = q("helpMemberId").orEmpty()
                when {
                    memberId !in members -> fail("助力用户不存在")
                    helper == memberId -> fail("不能为自己助力")
                    !helps.add(helper to memberId) -> fail("已经助力过了")
                    else -> ok("助力成功")
                }
            }
            "GET /api/appDivideApi/addAppExtendRecord" -> {
                val inviter = q("bindMemberId").orEmpty()
                when {
                    inviter == memberId -> fail("不能绑定自己")
                    inviter !in members -> fail("邀请人不存在")
                    memberId in inviters -> fail("已绑定邀请人")
                    else -> ok("绑定成功").also { inviters[memberId] = inviter }
                }
            }
            "GET /api/moneyMakingTaskApi/getMoneyMakingTaskList" -> ok(tasks)
            "GET /api/flashBoxApi/getHomePageExample" -> ok("https://www.host.example/flash/home?memberId=$memberId")
            else -> null
        }
    }

    private fun dailyTask(n: Int, key: String, name: String, coins: Int, times: Int) = mapOf(
        "id" to "task-0$n", "taskKey" to key, "taskName" to name, "goldCoin" to coins,
        "completeNum" to 0, "taskNum" to times, "taskStatus" to 0
    )

    private fun ok(data: Any?) = json(200, mapOf("code" to 200, "msg" to "操作成功", "data" to data))

    private fun fail(msg: String) = json(200, mapOf("code" to 500, "msg" to msg))

    private fun json(status: Int, body: Any) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private fun notFound() = MockResponse().setResponseCode(404)
}
