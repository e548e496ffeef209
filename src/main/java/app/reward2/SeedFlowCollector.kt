package app.reward2

import app.reward2.BalanceStoreCollector as BalanceCollector

object SeedFlowCollector {

    // The shared flow never completes, so this call does not return.
    suspend operator fun invoke() {
        WalletManager.balanceFlow.collect(BalanceCollector)
    }
}
