/*
 * Supplies mix-bid data to the AnyThink SDK. When the cluster config enables bidding, it gathers a
 * map for the ad and returns two of its values as a BidEntity; otherwise it returns null.
 */
package ads.adapter

import ad.gather.config.AppEnv
import ad.gather.config.BiddingConfig
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdMixBidInfo
import com.b.w.core.detail.GatherEntry
import logging.Logger
import strings.StringDecoder

object BiddingInfoProvider : ATAdMixBidInfo.XBiddingInfo() {
    override fun getBiddingInfo(adInfo: ATAdInfo?): ATAdMixBidInfo.BidEntity? {
        Logger.withTag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        val clusterConfigOrDefault =
            AppEnv.getClusterConfigOrDefault()
        val biddingConfig: BiddingConfig? = clusterConfigOrDefault.biddingConfig
        // A null config or a null flag counts as disabled, since only an exact true gets past this
        // check.
        if(biddingConfig?.isBiddingEnabled!=true){
            return null
        }
        val gather: Map<*, *>? = GatherEntry.gather(adInfo)
        // With no gathered data there is nothing to bid with, so no entity is returned.
        if (gather == null || gather.isEmpty()) {
            return null
        }
        // The string template turns a missing key into the text "null", so the entity is still
        // built with that text instead of being skipped.
        val primaryValue: String = "${gather[StringDecoder.decode("", "")]}"
        val secondaryValue: String = "${gather[StringDecoder.decode("", "")]}"
        Logger.withTag(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", "") + primaryValue + StringDecoder.decode("", "") + secondaryValue + StringDecoder.decode("", "") + gather)
        return ATAdMixBidInfo.BidEntity(primaryValue, secondaryValue)
    }
}
