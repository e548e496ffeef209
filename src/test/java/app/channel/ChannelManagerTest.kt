/*
 * Checks ChannelManager.getChannel's two sources. A "channel" meta-data value in the application
 * info comes first; without meta-data, the channel is read from the comment of the APK file at
 * sourceDir. Both sources are set up through Robolectric's package manager and a small zip written
 * to the cache dir.
 */
package app.channel

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ChannelManagerTest {
    @Test
    fun channelIsReadFromMetaDataThenFromTheApk() {
        val app = RuntimeEnvironment.getApplication()
        ChannelManager.initialize(app, "default")
        ChannelManager.appContext = app
        // The mutable package info is what the package manager hands back, so editing its
        // meta-data changes what getChannel reads.
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        installed.metaData = Bundle().apply { putString("channel", "meta-channel") }
        assertEquals("meta-channel", ChannelManager.getChannel())

        // With the meta-data cleared, the lookup has to fall back to the APK.
        installed.metaData = null
        val apk = File(app.cacheDir, "channel.apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            // v1: the channel, its 2-byte little-endian length, then the magic
            zip.setComment("xiaomi\u0006\u0000ltlovezh")
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.closeEntry()
        }
        // Pointing sourceDir at the test zip makes it the APK that the fallback reads.
        app.applicationInfo.sourceDir = apk.path
        assertEquals("xiaomi", ChannelManager.getChannel())
    }
}
