package ad.baidu

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ads.error.ApiError
import android.app.Activity
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaiduExpressAdTest {

    @Test
    fun showWithoutALoadedExpressAdReportsAShowError() {
        val errors = mutableListOf<ApiError>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        BaiduExpressAd(AdSlotInfo(3002, null, "1", null, null, 0, 0)).show(activity, container, object : AdEventListener {
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdError(adError: ApiError) { errors += adError }
        })
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }
}
