/*
 * Loads an overlay ad for slot 1024, shows it with OverlayAdCallback and checks the events
 * reported for it. The test waits for the show to finish before sending the click straight to the
 * provider, so the recorded names must come out as show, then click.
 */
package app.ad.dialog

import PelteZo.EventTracker
import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.ExpressAdProvider
import ads.loader.loadedAd
import ads.loader.startAds
import ads.loader.waitUntil
import android.app.Activity
import android.view.ViewGroup
import app.bridge.context.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OverlayAdCallbackTest {

    @After
    fun stopRecordingEvents() {
        // Resets EventTracker's listener so that events after this test go to no recorder.
        EventTracker.listener = null
    }

    @Test
    fun theOverlayAdsShowIsReportedAsAShowAndItsClickAsAClick() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds(AdSlot(1024, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "overlay-ad", "400", 10, 1))), null))
        val ad = loadedAd(1024)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = recordEvents()

        ad.show(activity, activity.findViewById<ViewGroup>(android.R.id.content), OverlayAdCallback())
        // Waits for state 4, the on-screen state, before sending the click.
        waitUntil { ad.state == 4 }
        (ad as ExpressAdProvider).onADClicked(null)
        // Only events whose names contain _overlap_ad_ count, and taking the text after the last
        // underscore turns a name ending in _show into show.
        assertEquals(listOf("show", "click"), events.filter { "_overlap_ad_" in it }.map { it.substringAfterLast('_') })
    }
}
