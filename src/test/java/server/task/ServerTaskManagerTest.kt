/*
 * Tests the server task grant against a MockWebServer. grant() signs a request built from fixed
 * task params, posts it to the mock server, and hands the protobuf answer to the manager, which
 * credits the wallet or reports an error. The results reach a RewardCallback that records each one
 * as text. Each test gets its own MMKV store and a started server. Answers are CommonResponse
 * bytes whose data packs a task answer holding the coin reward.
 */
package server.task

import RenmeRia.ApiSigner
import android.os.Looper
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAdReportDot
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import ads.loader.waitUntil
import app.bridge.context.AppContextHolder
import app.reward2.WalletManager
import app.task.RewardCallback
import app.task.RewardService
import app.task.TaskManagerImpl
import com.google.protobuf.Any
import com.google.protobuf.ByteString
import com.tencent.mmkv.MMKV
import eventbus.EventBusCore
import events.CoinEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerTaskManagerTest {

    private val server = MockWebServer()
    private val manager = TaskManagerImpl.getServerTaskManager()
    /**
     * Fixed task fields that the first test expects to find, in this order, in the request the
     * server receives.
     */
    private val params = ServerTaskParams("uuid-7", 2000, 2, "reward-ad", 480L, 15_000L)
    /**
     * Callback results in arrival order, such as "reward 300" or "error 500", compared as one list
     * at the end of each test.
     */
    private val outcome = mutableListOf<String>()
    private val callback = object : RewardCallback {
        override fun onReward(rewardCoinNumber: Long) { outcome += "reward $rewardCoinNumber" }
        override fun onError(code: Int, message: String) { outcome += "error $code" }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        // A new MMKV id per test, taken from System.nanoTime(), keeps one test's stored counts out
        // of the next.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("server-task-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds a reward answer: a task answer holding the coins, packed into Any, under the given
     * code.
     */
    private fun answer(code: Int, coins: Int) =
        answer(code, Any.pack(RewardAdReportDot.TaskReportDotResponse.newBuilder().setTaskReward(coins).build()))

    /**
     * The body is the serialized CommonResponse, with the message "m" plus the code, for example
     * "m500".
     */
    private fun answer(code: Int, data: Any) = MockResponse().setBody(Buffer().write(
        Response.CommonResponse.newBuilder().setCode(code).setMsg("m$code").setData(data).build().toByteArray()
    ))

    /**
     * runBlocking waits for the suspending grant; idling the main looper then runs whatever the
     * grant posted to the main thread before the test asserts.
     */
    private fun grant(position: String) = runBlocking {
        manager.grant(position, ApiSigner.postMessage(server.url("/task").toString(), manager.request(params)), callback)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGrantedTaskAddsItsCoinsToTheWalletAndIsPostedUnderItsPosition() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        WalletManager.startLifecycleObservers()
        val events = mutableListOf<CoinEvent>()
        EventBusCore.get().observeEvent(ProcessLifecycleOwner.get(), CoinEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false) { it: CoinEvent -> events += it }
        // Baselines taken before the grant, so the checks compare differences rather than absolute
        // values.
        val coins = WalletManager.amountFlow.value
        val withdrawCount = WalletManager.balanceFlow.value
        server.enqueue(answer(200, 300))

        grant("daily")
        // Parses the body the server received as a TaskReportDotRequest, to confirm each param
        // arrived in its own field.
        val sent = RewardAdReportDot.TaskReportDotRequest.parseFrom(server.takeRequest().body.readByteArray())
        assertEquals(listOf("uuid-7", 2000, 2, "reward-ad", 480L, 15_000L),
            listOf(sent.uuid, sent.slotid, sent.pfid, sent.pfadid, sent.pr, sent.tl))
        // A code-200 answer with 300 coins adds 300 to the amount, posts one CoinEvent under the
        // position "daily", raises the balance flow by one and calls onReward(300).
        assertEquals(coins + 300, WalletManager.amountFlow.value)
        assertEquals(listOf(CoinEvent("daily", 300)), events)
        assertEquals(withdrawCount + 1, WalletManager.balanceFlow.value) // the wallet's count of completed server tasks
        assertEquals(listOf("reward 300"), outcome)
    }

    @Test
    fun aRefusedMalformedOrUnsentGrantLeavesTheCoinsAndTellsTheCaller() {
        val coins = WalletManager.amountFlow.value
        // A code-500 answer reaches the callback as error 500.
        server.enqueue(answer(500, 300))
        grant("daily")
        // a granted answer whose data is not a task answer takes the refusal path too
        server.enqueue(answer(200, Any.newBuilder().setValue(ByteString.copyFromUtf8("not a task answer")).build()))
        // That malformed answer is reported as error -1.
        grant("daily")

        // the task path of the app's own request is a hidden (empty) string: the request fails before it is sent
        RewardService.requestReward("uuid-8", "daily", 2000, 2, "reward-ad", 480L, 15_000L, callback,
            ProcessLifecycleOwner.get().lifecycleScope)
        // requestReward runs on the process lifecycle scope, so the test polls until the third
        // outcome has arrived.
        waitUntil { outcome.size == 3 }
        assertEquals(listOf("error 500", "error -1", "error -1"), outcome)
        // None of the three failures changes the coin amount.
        assertEquals(coins, WalletManager.amountFlow.value)
    }
}
