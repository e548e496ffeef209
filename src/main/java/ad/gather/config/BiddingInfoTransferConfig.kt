package ad.gather.config

/**
 * 描述: 是否传递bidding信息
 *
 */
open class BiddingInfoTransferConfig {
    open val isBiddingEnabled: Boolean
        get() = false
}

/** The bidding switch under the name the TopOn adapter reads it. */
typealias BiddingConfig = BiddingInfoTransferConfig
