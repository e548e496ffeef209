/*
 * Opens WifiRewardDialog with the default ad setup and waits for its countdown to hand over to
 * WifiListDialog.
 */
package app.ad.dialog

import ads.loader.startAds
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WifiRewardDialogTest {

    @Test
    fun theWifiRewardDialogOpensTheNetworkListWhenItsCountdownEnds() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val fragments = activity.supportFragmentManager

        val dialog = WifiRewardDialog()
        dialog.show(fragments, "wifi")
        // Polls for up to nine seconds of looper time, with real time passing too, until a
        // WifiListDialog is among the fragments.
        advanceUntil(9_000) { fragments.fragments.any { it is WifiListDialog } }
        assertTrue(fragments.fragments.any { it is WifiListDialog })
        // By then the reward dialog has closed, so the list replaces it instead of opening on top
        // of it.
        assertFalse(dialog.isAdded)
    }
}
