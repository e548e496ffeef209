package app.reward2

data class WalletConfigData(
    private val coin: Int?, private val list: List<WalletItemData>?,
    private val updateTime: String?
) {
    fun getCoinValue(): Int? {
        return coin
    }

    fun getListValue(): List<WalletItemData>? {
        return list
    }

    fun getUpdateTimeValue(): String? {
        return updateTime
    }
}
