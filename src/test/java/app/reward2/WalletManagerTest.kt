/*
 * Exercises the WalletManager singleton's shared flows and counters, with a fresh MMKV store set
 * in @Before for every test. One test starts the process lifecycle and the manager's observers,
 * posts three bus events and idles until progress and balance change. Other tests cover a failing
 * user-info report, the clamped ad-count reduction and ResultCollector's handling of response
 * codes. Because the flows outlive each test, the tests read starting values instead of assuming
 * zero.
 */
package app.reward2

import android.os.Looper
import androidx.core.app.proto.Response
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import eventbus.EventBusCore
import events.ActionEvent
import events.CoinEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.task.ServerTaskCompletedMessage
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletManagerTest {

    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("wallet-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
    }

    /**
     * Polls the condition for up to 5 s, idling the main looper and sleeping 5 ms between checks;
     * on timeout it returns quietly, so the caller's asserts report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun eventsAddToProgressAndBalanceOnceTheObserversRun() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        // The observers are started only after the process owner has reached ON_START, and the
        // events below are posted after they are registered.
        WalletManager.startLifecycleObservers()
        val progress = WalletManager.progressFlow.value
        val balance = WalletManager.balanceFlow.value
        val bus = EventBusCore.get()
        bus.post(CoinEvent::class.java.name, CoinEvent("", 0), 0L)
        bus.post(ActionEvent::class.java.name, ActionEvent(), 0L)
        bus.post(ServerTaskCompletedMessage::class.java.name, ServerTaskCompletedMessage(200, "x", 1), 0L)
        // The flows change only after the looper is idled. For example, a start of progress 10 and
        // balance 2 ends the wait at 13 and 3.
        idleUntil { WalletManager.progressFlow.value == progress + 3 && WalletManager.balanceFlow.value == balance + 1 }
        assertEquals(progress + 3, WalletManager.progressFlow.value)
        assertEquals(balance + 1, WalletManager.balanceFlow.value)
    }

    @Test
    fun aUserInfoReportWhoseRequestFailsEndsWithoutThrowing() {
        // the report's address is a hidden (empty) string: its request fails before it is sent
        runBlocking { WalletManager.reportUserInfo() }
    }

    @Test
    fun adCountDropsByFiveButNeverBelowZero() {
        // Starting from 7, one reduction gives 7 − 5 = 2, and a second clamps 2 − 5 at 0 instead
        // of −3.
        MMKVStore.get().putInt(WalletManager.keyAdCount, 7)
        WalletManager.reduceAdCount()
        assertEquals(2, WalletManager.getAdCount())
        WalletManager.reduceAdCount()
        assertEquals(0, WalletManager.getAdCount())
    }

    @Test
    fun withdrawAllCountsAWithdrawalAndClearsTheCoinsOnlyOnASuccessCode() = runBlocking {
        val results = mutableListOf<WithdrawErrorCode>()
        val collector = WalletManager.ResultCollector { code, _ -> results += code }
        WalletManager.amountFlow.value = 300
        val balance = WalletManager.balanceFlow.value

        // Code 500 is reported as FAILED and leaves both the 300 coins and the balance untouched.
        // The next code is reported as SUCCESS, which zeroes the coins and adds 1 to the balance.
        collector.emit(Response.CommonResponse.newBuilder().setCode(500).setMsg("refused").build())
        assertEquals(300, WalletManager.amountFlow.value)
        assertEquals(balance, WalletManager.balanceFlow.value)

        collector.emit(Response.CommonResponse.newBuilder().setCode(600076).build())
        assertEquals(0, WalletManager.amountFlow.value)
        assertEquals(balance + 1, WalletManager.balanceFlow.value)
        assertEquals(listOf(WithdrawErrorCode.FAILED, WithdrawErrorCode.SUCCESS), results)
    }
}
