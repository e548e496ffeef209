/*
 * Checks that parseLocation accepts an empty JSON object and that the location it returns prints
 * its missing coordinates as NaN.
 */
package app.poi

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationInfoTest {

    @Test
    fun aLocationWithoutCoordinatesPrints() {
        val location = parseLocation("{}")!!
        // The printed text doubles as the failure message, so a mismatch shows what was actually
        // printed.
        assertTrue(location.toString(), location.toString().contains("latitude:NaN, longitude:NaN"))
    }
}
