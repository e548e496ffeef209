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
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        // the meta-data name is a hidden (empty) text
        installed.metaData = Bundle().apply { putString("", "meta-channel") }
        assertEquals("meta-channel", ChannelManager.getChannel())

        installed.metaData = null
        val apk = File(app.cacheDir, "channel.apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            zip.setComment("apk-channel")
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.closeEntry()
        }
        app.applicationInfo.sourceDir = apk.path
        assertEquals("apk-channel", ChannelManager.getChannel())
    }
}
