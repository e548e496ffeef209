/*
 * Shows the settings screen: each switch starts from the view model's current value and sends
 * every later change to the matching setter, and the version row formats the view model's version
 * name.
 */
package app.settings

import androidx.activity.viewModels
import app.base.AppContext
import app.settings.datascreen.ActivitySettingsBinding
import neo.android.ctscroge.tjb.R

/** The settings screen that the profile's settings row opens by its action: the switches of [AppSettings] and the version. */
class SettingsActivity : AppContext() {
    /**
     * The binding is inflated on first use and is the one getBinding returns.
     */
    private val screen by lazy { ActivitySettingsBinding.inflate(layoutInflater) }
    private val viewModel: SettingsViewModel by viewModels()

    override fun getBinding() = screen

    override fun getPageInfo() = viewModel

    override fun getScreenName() = "settings"

    override fun initViews() {
        // The switches get their values before their listeners are attached, so setting the
        // initial state does not call the setters.
        screen.notificationSwitch.isChecked = viewModel.notificationSwitch.value
        screen.bulletScreensSwitch.isChecked = viewModel.bulletScreensSwitch.value
        screen.vibrateSwitch.isChecked = viewModel.vibrateSwitch.value
        screen.notificationSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setNotificationSwitch(checked) }
        screen.bulletScreensSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setBulletScreensSwitch(checked) }
        screen.vibrateSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setVibrateSwitch(checked) }
        screen.versionText.text = getString(R.string.version_format, viewModel.versionName.value)
    }
}
