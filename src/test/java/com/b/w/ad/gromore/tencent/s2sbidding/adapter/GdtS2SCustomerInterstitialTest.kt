/*
 * Tests two edge cases of the interstitial bidding adapter. A lost auction must leave ad null. A
 * show requested before the won ad arrives must be parked as pendingActivity.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GdtS2SCustomerInterstitialTest {

    @Test
    fun anAuctionLostLoadsNoAd() {
        val adapter = GdtS2SCustomerInterstitial()
        adapter.bid = Bid("bid", "imp", 10f, "", "")
        adapter.receiveBidResult(false, 20.0, 1, null)
        // Up to 50 polls of 10 ms, about half a second, give the background report time to finish
        // before ad is checked.
        repeat(50) { if (adapter.ad == null) Thread.sleep(10) } // the loss is reported on a background thread
        assertNull(adapter.ad)
    }

    @Test
    fun aShowBeforeTheWonAdIsReceivedWaitsForIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = GdtS2SCustomerInterstitial()
        adapter.bid = Bid("bid", "imp", 10f, "", "")
        adapter.activity = activity
        adapter.loadAd(activity) // the won ad is created; its receive callback is still to come
        adapter.showAd(activity)
        // The activity is held until the receive callback can show the ad.
        assertSame(activity, adapter.pendingActivity)
    }
}
