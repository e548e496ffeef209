package app.reward2

import android.app.Application
import app.account.UserInfoManager
import app.base.ResourceViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The withdraw screen's and the withdraw dialog's state: the withdraw levels they list and the login days, and the
 * checks a level goes through before it is withdrawn.
 */
class WithdrawViewModel(application: Application) : ResourceViewModel(application) {

    /** The listed levels (the wallet's configured ones until a dialog hands its own). */
    val coinFlow = MutableStateFlow<List<WalletItemData>>(WalletManager.configs.orEmpty())
    val balanceFlow: MutableStateFlow<List<WalletItemData>> get() = coinFlow

    /** The days the user has logged in on. */
    val loginDay = MutableStateFlow(UserInfoManager.getDailyCount())
    val flagValue: MutableStateFlow<Int> get() = loginDay

    /** The level the screen was opened for (from a notification). */
    var product: WalletAdditional? = null
        private set

    fun setProduct(product: WalletAdditional) {
        this.product = product
    }

    fun setConfig(config: WalletConfigData) {
        coinFlow.value = config.list.orEmpty().filterNotNull()
    }

    /** Which of a level's conditions stops its withdrawal, or START_WITHDRAW when none does. */
    fun check(item: WalletItemData): WithdrawErrorCode {
        val rule = item.additional
        return when {
            WalletManager.amountFlow.value < item.coin -> WithdrawErrorCode.COIN_DISCONTENT
            WalletAdViewCounter.getViewCount() < (rule?.needViewCount ?: 0) -> WithdrawErrorCode.VIEW_COUNT_DISCONTENT
            loginDay.value < (rule?.needLoginDays ?: 0) -> WithdrawErrorCode.LOGIN_DAY_DISCONTENT
            item.remain <= 0 || rule?.canWithDraw == false -> WithdrawErrorCode.FAILED
            else -> WithdrawErrorCode.START_WITHDRAW
        }
    }

    /** Checks the level; one that passes starts its withdrawal through the wallet's request, whose answer follows. */
    fun reportCashOut(item: WalletItemData, listener: CashOutResultListener) {
        loginDay.value = UserInfoManager.getDailyCount()
        val result = check(item)
        listener.onWithdrawResult(result, item)
        if (result != WithdrawErrorCode.START_WITHDRAW) return
        WalletManager.reportCashOut(fromWalletItemData(item), object : WithdrawCallback {
            override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) =
                listener.onWithdrawResult(withdrawErrorCode, item)
        })
    }

    /** A watched ad counts towards the level's ad views; then the level is checked again. */
    fun reportReward(item: WalletItemData, listener: CashOutResultListener) {
        WalletAdViewCounter.incrementViewCount()
        reportCashOut(item, listener)
    }

    fun selectItem(item: WalletItemData, callback: WithdrawErrorCallback) {
        loginDay.value = UserInfoManager.getDailyCount()
        callback.onWithdrawError(check(item), item)
    }
}

/** Told the outcome of a withdraw request for a level. */
interface CashOutResultListener {
    fun onWithdrawResult(result: WithdrawErrorCode, item: WalletItemData)
}
