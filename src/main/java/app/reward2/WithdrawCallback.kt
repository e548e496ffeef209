package app.reward2

/** Told the result of a withdraw request for one item. */
interface WithdrawCallback {
    fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) =
        onWithdraw(withdrawErrorCode, withdrawItemData)

    /** The same result under the name some screens' listeners take it by. */
    fun onWithdraw(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) {}
}
