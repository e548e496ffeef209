/*
 * Supplies device identifiers to the SDK's privacy config. IMEI and OAID come from the cluster
 * config's device, and GAID is always empty.
 */
package ads.adapter

import com.anythink.core.api.ATPrivacyConfig
import ad.gather.config.AppEnv

class PrivacyConfigImpl : ATPrivacyConfig {
    override fun getDevImei(): String {
        return AppEnv.getClusterConfigOrDefault().device.getImei()
    }

    override fun getDevOaid(): String {
        return AppEnv.getClusterConfigOrDefault().device.getOaid()
    }

    override fun getDevGaid(): String {
        return ""
    }
}
