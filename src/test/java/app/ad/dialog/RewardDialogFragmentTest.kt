/*
 * Puts a loadable reward ad in slot 2001, opens RewardDialogFragment and taps claim. It then
 * checks that the ad ends up on screen inside the loading page. The ad is loaded through loadedAd
 * before the dialog opens.
 */
package app.ad.dialog

import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.ExpressAdProvider
import ads.loader.loadedAd
import ads.loader.startAds
import ads.loader.waitUntil
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reward.PageDialogFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardDialogFragmentTest {

    @Test
    fun aClaimWithALoadableAdShowsTheAdOnTheLoadingPage() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        // The slot has a single AdConfig, so only that config can fill it.
        startAds(AdSlot(2001, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "reward-ad", "400", 10, 1))), null))
        val ad = loadedAd(2001)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = RewardDialogFragment()
        dialog.show(activity.supportFragmentManager, "reward")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.binding.claimButton.performClick()
        // Showing the ad goes through the loading page and does not finish inline, so the loop
        // polls for up to ten seconds of looper time.
        advanceUntil(10_000) { ad.state == 4 }
        assertEquals(4, ad.state) // the loaded ad is on screen,
        // single() also asserts that exactly one PageDialogFragment is open.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PageDialogFragment<*>>().single()
        // The ad's express view must be parented directly to the page's root view.
        assertSame(page.view, (ad as ExpressAdProvider).expressView?.parent) // in the loading page
    }
}
