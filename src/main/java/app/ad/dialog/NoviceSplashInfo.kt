package app.ad.dialog

data class NoviceSplashInfo(
    val uuid: String,
    val slotId: Int,
    val platformId: Int,
    val adId: String,
    val price: Int,
) {
    // adId is written with an empty label
    override fun toString(): String =
        "NoviceSplashInfo(uuid=$uuid, slotId=$slotId, platformId=$platformId" + "" + "$adId, price=$price)"
}
