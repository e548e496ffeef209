package app.wallet.withdraw

/** A lucky-draw cell under the name the value grid's adapter uses. */
typealias LuckyDrawItem = LuckyDrawWithdrawData

val LuckyDrawWithdrawData.enabled: Boolean get() = enable
