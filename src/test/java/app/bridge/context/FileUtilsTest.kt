/*
 * Checks that FileUtils.copyFile, told not to overwrite, returns false and leaves an existing
 * destination file's contents unchanged.
 */
package app.bridge.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun existingFileIsKeptWhenNotToOverwrite() {
        val src = folder.newFile("src.txt").apply { writeText("new") }
        val dest = folder.newFile("dest.txt").apply { writeText("old") }
        assertFalse(FileUtils.copyFile(src, dest, false))
        assertEquals("old", dest.readText())
    }
}
