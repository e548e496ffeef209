/*
 * Tests ApiSigner's signed POST path against a local MockWebServer, through RequestFlows.request,
 * which gives a flow of CommonResponse. Each test queues canned answers, collects the flow with
 * toList, then checks what the server recorded or what came back. setUp has to set the app context
 * before any request, because the common parameters read the package name from it.
 */
package RenmeRia

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import androidx.core.app.proto.UserVipInfo
import app.account.UserInfoLoadListener
import app.account.UserInfoRepository
import app.base.ProtoTypes
import app.base.RequestFlows
import app.bridge.context.AppContextHolder
import com.google.protobuf.Any
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servertime.TimeSync

@RunWith(RobolectricTestRunner::class)
class ApiSignerTest {

    /**
     * A new server for each test instance; setUp starts it and tearDown shuts it down, so each
     * test sees only the responses it queued itself.
     */
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.setContext(context)
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun vipRequest() = UserVipInfo.UserVipInfoReq.newBuilder()
        .setCommon(CommonParamsProvider.instance.buildCommonParams()).build()

    /**
     * With data null no payload is packed, so the answer carries only code and msg; for example,
     * code 500 yields msg "m500".
     */
    private fun answer(code: Int, data: com.google.protobuf.Message?) = Buffer().write(
        Response.CommonResponse.newBuilder().setCode(code).setMsg("m$code")
            .apply { data?.let { setData(Any.pack(it)) } }.build().toByteArray()
    )

    /**
     * Both type arguments are CommonResponse; the body posted to the server's /api path is req
     * serialized, which is why the test can parse it back as a UserVipInfoReq.
     */
    private fun request(req: com.google.protobuf.MessageOrBuilder) = RequestFlows.request(
        "", "", ProtoTypes.of(Response.CommonResponse::class.java),
        ApiSigner.postMessage(server.url("/api").toString(), req), ProtoTypes.of(Response.CommonResponse::class.java)
    )

    @Test
    fun requestIsSignedAndCarriesTheCommonParameters() = runBlocking {
        server.enqueue(MockResponse().setBody(answer(200, null)))
        val req = vipRequest()
        // Server time in seconds, read before and after the call, brackets the timestamp the
        // signer put into the URL, so the later range check still holds if a second ticks over
        // mid-request.
        val before = TimeSync.getServerTime() / 1000
        request(req).toList()
        val after = TimeSync.getServerTime() / 1000

        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        val sent = UserVipInfo.UserVipInfoReq.parseFrom(recorded.body.readByteArray())
        assertEquals(context.packageName, sent.common.pkgname)
        assertEquals(context.packageName, sent.common.fpkgname)
        assertEquals(android.os.Build.VERSION.SDK_INT, sent.common.ovcode)
        // the parameter names are hidden strings, so the last one set (time in seconds + signature) is the one kept
        val signed = recorded.requestUrl!!.queryParameter("")!!
        val signature = ApiSigner.buildSignature(req)
        // The signature has a fixed length of 15, which lets the test split the query value into a
        // timestamp prefix and a signature suffix.
        assertEquals(15, signature.length)
        assertTrue(signed.endsWith(signature))
        assertTrue(signed.removeSuffix(signature).toLong() in before..after)
        // the signature covers the body: another common field gives another signature
        val other = req.toBuilder().setCommon(req.common.toBuilder().setAvcode(req.common.avcode + 1)).build()
        assertNotEquals(signature, ApiSigner.buildSignature(other))
    }

    @Test
    fun answerCodeAndBodyReachTheCaller() = runBlocking {
        val info = GetUinfo.GetUserInfoResp.newBuilder().setOpenid("open-1").setNickname("n").build()
        server.enqueue(MockResponse().setBody(answer(200, info)))
        server.enqueue(MockResponse().setBody(answer(500, null)))
        val loaded = mutableListOf<String>()
        var missing = 0
        val listener = object : UserInfoLoadListener {
            override fun onUserInfoLoaded(userInfo: GetUinfo.GetUserInfoResp) { loaded += userInfo.openid }
            override fun onLoading() { missing++ }
        }
        // onLoaded sends the 200 answer with a packed GetUserInfoResp to onUserInfoLoaded, so its
        // openid is the only entry recorded.
        request(vipRequest()).toList().forEach { listener.onLoaded(it) }
        assertEquals(listOf("open-1"), loaded)

        // single() asserts that exactly one response is emitted: an HTTP 200 whose body carries
        // code 500 still arrives as a value, not as an error.
        val failed = request(vipRequest()).toList().single()
        assertEquals(500, failed.code)
        assertEquals("m500", failed.msg)
        listener.onLoaded(failed)
        assertEquals(1, missing)
    }

    @Test
    fun httpErrorAndHiddenAddressTakeTheFailurePath() = runBlocking {
        // An HTTP 502 makes the flow fail with an IOException instead of emitting; catch records
        // it so that toList completes normally.
        server.enqueue(MockResponse().setResponseCode(502))
        var error: Throwable? = null
        request(vipRequest()).catch { error = it }.toList()
        assertTrue(error is java.io.IOException)

        // the user-info path is a hidden (empty) string: the request fails and the caller hears that info is missing
        var missing = 0
        // Calling the repository as a function runs its request; the listener must hear onLoading
        // exactly once.
        UserInfoRepository(GetUinfo.GetUserInfoReq.getDefaultInstance(), object : UserInfoLoadListener {
            override fun onLoading() { missing++ }
        })()
        assertEquals(1, missing)
    }
}
