/*
 * Checks that the test application carries the app's package name and that the generated R class
 * resolves app_name to its linked string, "tjb".
 */
package neo.android.ctscroge.tjb

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun generatedRReadsTheLinkedResources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("neo.android.ctscroge.tjb", app.packageName)
        assertEquals("tjb", app.getString(R.string.app_name))
    }
}
