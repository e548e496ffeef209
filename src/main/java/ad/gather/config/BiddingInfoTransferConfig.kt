package ad.gather.config

/**
 * 描述: 是否传递bidding信息
 *
 */
open class BiddingInfoTransferConfig {
    open val isBiddingEnabled: Boolean
        get() = false
}
