/*
 * Opens the follow-up dialog from showDialogForState with ads started on one slot, 2000. It checks
 * that clicking the reward button makes the server task manager receive parameters naming that
 * slot and its ad.
 */
package com.app.mobile.ui.core

import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.loader.startAds
import ads.loader.waitUntil
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import app.promo.ui.RewardAdDialogFragment
import app.task.TaskManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.task.ServerTaskManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShowDialogForStateTest {

    @Test
    fun theFollowUpDialogPlaysSlot2000ForItsTask() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        // Slot 2000 holds a single ad config whose id is "follow-up", the id waited for below.
        startAds(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "follow-up", "500", 10, 1))), null))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        // Taken before the click so the test can poll its lastParams afterwards.
        val server = TaskManagerImpl.getServerTaskManager() as ServerTaskManager

        showDialogForState(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single() as RewardAdDialogFragment
        dialog.binding.rewardButton.performClick()
        // Polls with waitUntil because the parameters arrive only after the ad has been played.
        waitUntil { server.lastParams?.adId == "follow-up" }
        assertEquals(2000, server.lastParams?.slotId)
    }
}
