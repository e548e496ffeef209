package app.reward2

import ads.loader.waitUntil
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
class WithdrawViewModelTest {

    @Test
    fun aLevelPassesCoinsThenAdViewsThenLoginDaysThenGoesToTheWalletsRequest() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("withdraw-vm-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        val model = WithdrawViewModel(app)
        WalletManager.amountFlow.value = 500
        val days = Int.MAX_VALUE // more login days than the user has
        val level = WalletItemData(300, 1, WalletAdditional("f", 0, 1, 0, days, true))
        val results = mutableListOf<WithdrawErrorCode>()
        val listener = object : CashOutResultListener {
            override fun onWithdrawResult(result: WithdrawErrorCode, item: WalletItemData) { results += result }
        }

        model.reportCashOut(level.copy(coin = 1000), listener)
        model.reportCashOut(level, listener)
        model.reportReward(level, listener) // the watched ad is the one ad view the level needs
        assertEquals(1, WalletAdViewCounter.getViewCount())
        model.loginDay.value = days
        assertEquals(WithdrawErrorCode.START_WITHDRAW, model.check(level))
        assertEquals(WithdrawErrorCode.FAILED, model.check(level.copy(remain = 0)))

        // a level that passes starts its withdrawal through the wallet's request, whose path is a hidden (empty)
        // string: the request fails and its answer is the wallet's FAILED
        model.reportCashOut(level.copy(additional = level.additional!!.copy(needLoginDays = 0)), listener)
        waitUntil { results.size == 5 }
        assertEquals(
            listOf(WithdrawErrorCode.COIN_DISCONTENT, WithdrawErrorCode.VIEW_COUNT_DISCONTENT, WithdrawErrorCode.LOGIN_DAY_DISCONTENT,
                WithdrawErrorCode.START_WITHDRAW, WithdrawErrorCode.FAILED),
            results
        )
        assertEquals(500, WalletManager.amountFlow.value)
    }
}
