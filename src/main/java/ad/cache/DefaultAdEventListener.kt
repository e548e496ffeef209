/*
 * Listener whose show, click and error hooks do nothing. Its report hook only validates arguments
 * instead of fanning out.
 */
package ad.cache

import ads.error.ApiError

open class DefaultAdEventListener : AdEventListener {
    override fun onAdShow() {
        // 空实现
    }

    override fun onAdClick() {
        // 空实现
    }

    /**
     * Overriding this hook means the interface's forwarding to onAdShowFailed no longer happens
     * for this class or its subclasses.
     */
    override fun onAdError(adError: ApiError) {
        // 空实现，子类可以选择性地重写
    }

    override fun onAdReport(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
    ) {
        // Replaces the fan-out entirely: uuid, adId and requestId are only checked for null, and
        // no alias such as onAdClose is called.
        ArgChecker.checkArgs(
                firstNameData = "",
                firstNameKey = "",
                first = uuid,
                secondNameData = "",
                secondNameKey = "",
                second = adId,
                thirdNameData = "",
                thirdNameKey = "",
                third = requestId
        )
    }
}
