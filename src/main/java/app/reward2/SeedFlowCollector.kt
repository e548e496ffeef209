package app.reward2

object SeedFlowCollector {

    // The shared flow never completes, so this call does not return.
    suspend operator fun invoke() {
        WalletManager.balanceFlow.collect(BalanceCollector)
    }
}
