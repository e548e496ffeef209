/*
 * Drives MapNavigator against Robolectric's package manager, where only the AMAP package is
 * installed. It checks that the navigator launches a view intent carrying the destination into
 * that app and refuses the other apps with a toast. A second class checks the first-letter helper
 * of PinyinInitials on station names.
 */
package app.ui.navsheet

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapNavigatorTest {

    @Test
    fun opensOnlyAnInstalledMapAppWithTheDestination() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only this package is known to the shadow package manager, so the Baidu and QQ calls
        // below find no app.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = MapNavigator.AMAP })

        assertTrue(MapNavigator().navigateWithAmap(activity, 31.2, 121.5, "People Square"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(MapNavigator.AMAP, intent.`package`)
        assertEquals("31.2", intent.data!!.getQueryParameter("dlat"))
        assertEquals("People Square", intent.data!!.getQueryParameter("dname"))

        // A missing app gives false rather than an exception, and the toast checked last comes
        // from these calls.
        assertFalse(MapNavigator().navigateWithBaidu(activity, 31.2, 121.5, "People Square"))
        assertFalse(MapNavigator().navigateWithQq(activity, 31.2, 121.5, null))
        // The refused calls start nothing, so the intent taken above is the only one.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("This map app is not installed", ShadowToast.getTextOfLatestToast())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinyinInitialsTest {
    @Test
    fun firstLetterOfTheFirstCharactersReading() {
        assertEquals("B", PinyinInitials.pinyinInitial("北京南"))
        assertEquals("C", PinyinInitials.pinyinInitial("成都"))
        // no reading: the hidden fallback text, empty at run time
        assertEquals("", PinyinInitials.pinyinInitial("X"))
    }
}
