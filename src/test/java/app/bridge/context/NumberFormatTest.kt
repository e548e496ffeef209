/*
 * Checks that roundDouble and roundFloat still return plain numbers when the default locale is
 * Arabic (Egypt), whose number formats use other digits.
 */
package app.bridge.context

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NumberFormatTest {

    @Test
    fun roundsOnADeviceWhoseLocaleWritesOtherDigits() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("ar", "EG"))
        try {
            assertEquals(12.0, 12.345.roundDouble(2), 0.0)
            assertEquals(12f, 12.345f.roundFloat(2), 0f)
        } finally {
            // The default locale is JVM-wide, so it is restored in finally, even after a failed
            // assertion, to keep it out of other tests.
            Locale.setDefault(locale)
        }
    }
}
