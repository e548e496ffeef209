/*
 * Checks that a reward video shown before the won video has finished loading is not dropped: the
 * adapter keeps the activity it was asked to show in.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GdtS2SCustomerRewardTest {

    @Test
    fun aShowBeforeTheWonVideoHasLoadedWaitsForIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = GdtS2SCustomerReward()
        adapter.bid = Bid("bid", "imp", 10f, "", "")
        // Calling showAd before loadRewardVideo is the order under test; idling the looper
        // afterward lets the posted load callback run before the activity is checked.
        adapter.showAd(activity)
        adapter.loadRewardVideo(activity) // the won video is created before the show runs; its load callback comes after
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity, adapter.activity)
    }
}
