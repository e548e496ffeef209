/*
 * Plays RewardAdDialog2 through its reward. After onAdReward an IntroDialog appears, and closing
 * it should attach slot 1020's express ad to the window of the activity the dialogs leave.
 */
package app.reward2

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardAdDialog2Test {

    @Test
    fun theAdAfterTheIntroIsShownOnTheScreenTheDialogsLeave() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds(AdSlot(1020, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "intro-ad", "400", 10, 1))), null))
        // loadedAd returns the provider for the slot just registered; the cast gives access to
        // expressView, which the test watches.
        val ad = loadedAd(1020) as ExpressAdProvider
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = RewardAdDialog2()
        dialog.show(activity.supportFragmentManager, "reward")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.onAdReward("uuid", 2000, 2, "ad", 0, 0, "request") // the reward came: the intro dialog shows
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if there is no IntroDialog or more than one, so exactly one must have
        // been shown by the reward.
        activity.supportFragmentManager.fragments.filterIsInstance<IntroDialog>().single().binding.closeButton.performClick()
        // The ad view may be attached some time after the close, so the test polls until it is.
        waitUntil { ad.expressView?.isAttachedToWindow == true }
        assertTrue(ad.expressView!!.isAttachedToWindow)
    }
}
