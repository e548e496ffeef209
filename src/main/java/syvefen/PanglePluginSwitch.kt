package syvefen

import adhost.SettingsLoader
import com.b.w.ad.pangle.gather.ICheckPanglePluginVersionExistingSwitch
import settings.AdSwitches

/**
 * Answers the plugin version check switch from the ad switches, asking the settings loader to
 * ensure them first on every call.
 */
class PanglePluginSwitch : ICheckPanglePluginVersionExistingSwitch {
    override fun checkSwitch(): Boolean {
        SettingsLoader.getInstance().ensureAdSwitches()
        return AdSwitches.isPanglePluginCheckEnabled()
    }
}
