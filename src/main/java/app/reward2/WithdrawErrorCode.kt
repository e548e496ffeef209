package app.reward2

/** The outcome of a withdraw request. */
enum class WithdrawErrorCode {
    SUCCESS, FAILED, START_WITHDRAW, VIEW_COUNT_DISCONTENT, LOGIN_DAY_DISCONTENT, COIN_DISCONTENT
}

typealias WithdrawStatus = WithdrawErrorCode
