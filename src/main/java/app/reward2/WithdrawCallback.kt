package app.reward2

/** Told the result of a withdraw request for one item. */
interface WithdrawCallback {
    fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData)
}
