/*
 * Calls showAdDialog on a themed activity with ads started with no slots. After the looper runs,
 * it checks that the only fragment added is a RewardAdDialogFragment.
 */
package com.app.mobile.ui.core

import ads.loader.startAds
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import app.promo.ui.RewardAdDialogFragment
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
class ShowAdDialogTest {

    @Test
    fun showAdDialogShowsThisBuildsFlavourNoviceDialog() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        // With no slots given there is no ad strategy, matching the no-ad case used in the splash
        // tests.
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        showAdDialog(activity.supportFragmentManager, activity, FrameLayout(activity))
        // The dialog is shown through a transaction, so the looper must run before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.single() is RewardAdDialogFragment)
    }
}
