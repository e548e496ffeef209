/*
 * Holds a nullable coin total, nullable item list and update-time string; getters return each
 * field unchanged.
 */
package app.reward2

data class WalletConfigData(
    val coin: Int?, val list: List<WalletItemData?>?,
    val updateTime: String?
) {
    fun getCoinValue(): Int? {
        return coin
    }

    fun getListValue(): List<WalletItemData?>? {
        return list
    }

    fun getUpdateTimeValue(): String? {
        return updateTime
    }
}
