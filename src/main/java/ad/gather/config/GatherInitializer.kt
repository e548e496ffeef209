/*
 * Stores the application and the built config in shared AppEnv state, then starts the ad entry
 * once a strategy is chosen.
 */
package ad.gather.config

import android.app.Application
import com.b.w.core.detail.GatherEntry

class GatherInitializer : AppConduct {
    override fun initialize(application: Application, clusterConfig: GatherConfig) {
        AppEnv.appContext = application
        AppEnv.clusterConfig = clusterConfig
        if (null != clusterConfig.checkPanglePluginVersionExistingSwitch) {
            GatherEntry.setCheckPanglePluginVersionExistingSwitch(clusterConfig.checkPanglePluginVersionExistingSwitch)
        }
    }
    
    /**
     * Call initialize first, because AppEnv.clusterConfig!! throws when no config is stored; the
     * strategy reaches AdStats before GatherEntry.init runs.
     */
    override fun setStrategy(strategy: String) {
        AdStats.singleInstance.setStrategy(strategy)
        GatherEntry.init(AppEnv.appContext, AppEnv.clusterConfig!!.isDebug)
    }
}
