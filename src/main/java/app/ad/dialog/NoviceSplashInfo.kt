package app.ad.dialog

data class NoviceSplashInfo(
    val uuid: String,
    val slotId: Int,
    val platformId: Int,
    val adId: String,
    val price: Int,
) {
    // price under the names the dialogs read it by
    val amount: Int get() = price
    val adValue: Int get() = price
    val bonusPrice: Int get() = price

    // adId is written with an empty label
    override fun toString(): String =
        "NoviceSplashInfo(uuid=$uuid, slotId=$slotId, platformId=$platformId" + "" + "$adId, price=$price)"
}
