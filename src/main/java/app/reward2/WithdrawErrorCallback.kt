package app.reward2

fun interface WithdrawErrorCallback {

    /**
     * 提现失败时的回调，带有错误码和信息。
     */
    fun onWithdrawError(withdrawErrorCode: WithdrawErrorCode, msg: String)

    /** The outcome of a level's withdraw checks, with the level. */
    fun onWithdrawError(withdrawErrorCode: WithdrawErrorCode, walletItem: WalletItemData) {}

}
