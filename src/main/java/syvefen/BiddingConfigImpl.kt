package syvefen

import ad.gather.config.BiddingInfoTransferConfig
import adhost.SettingsLoader
import settings.AdSwitches

/**
 * Reports whether bidding is enabled, reading the ad switches on every access only after the
 * settings loader has ensured them.
 */
class BiddingConfigImpl : BiddingInfoTransferConfig() {
    override val isBiddingEnabled: Boolean
        get() {
            SettingsLoader.getInstance().ensureAdSwitches()
            return AdSwitches.isBiddingEnabled()
        }
}
