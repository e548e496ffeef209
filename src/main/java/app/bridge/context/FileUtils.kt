/*
 * Provides file helpers for Android: copying one file to another, deleting a file by File or by
 * path string, and opening a file in another app. copyFile streams bytes through a fixed buffer
 * and reports the outcome as a Boolean, logging through DebugLog instead of throwing. deletePath
 * checks its string and then defers to deleteFile. openFile turns the file into a Uri, picks a
 * MIME type from a chain of DeviceChecks.containsText tests on the path, and launches an activity.
 * The methods share no state, so they can be called in any order.
 */
package app.bridge.context

import app.bridge.device.DeviceChecks
import logging.Logger as DebugLog
import strings.StringDecoder as StringCodec
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileUtils {
    /**
     * Copies src to dest and returns true only when every byte was written and both streams were
     * closed. It returns false when the guard rejects the inputs or when anything throws, so
     * callers cannot tell a refused copy from a failed one.
     */
    @JvmStatic
    fun copyFile(src: File, dest: File, overWrite: Boolean): Boolean {
        return try {
            // The source must exist, be readable and be a regular file, so a directory gives
            // false. If overWrite is false and dest already exists, the method returns false
            // without touching either file.
            if (src.exists() && src.canRead() && src.isFile && (overWrite || !dest.exists())) {
                // Only the immediate parent is created. If a higher directory is also missing,
                // mkdir fails, the FileOutputStream constructor throws, and the catch turns that
                // into false. A dest with no parent path makes getParentFile() return null, and
                // the resulting exception is caught the same way.
                if (!dest.getParentFile().exists()) {
                    dest.getParentFile().mkdir()
                }
                // The result of delete is ignored. If it fails, FileOutputStream still opens the
                // existing file in overwrite mode and truncates it.
                if (dest.exists() && overWrite) {
                    dest.delete()
                }
                val fileInputStream = FileInputStream(src)
                val fileOutputStream = FileOutputStream(dest)
                // The 1024-byte buffer bounds memory use for any file size. For example, a
                // 2500-byte source is read as 1024, 1024 and 452 bytes, then read returns -1, so
                // there are three writes.
                val bArr = ByteArray(1024)
                while (true) {
                    val read = fileInputStream.read(bArr)
                    // read returns -1 at end of stream. It cannot return 0 here because the buffer
                    // is never empty, so the <= test only stops the loop at the end of the file.
                    if (read <= 0) {
                        break
                    }
                    // Only the first read bytes are written, so the shorter final chunk does not
                    // copy stale buffer contents from the previous read.
                    fileOutputStream.write(bArr, 0, read)
                }
                // The streams are closed only on this success path. Writes are flushed by closing
                // the output stream before true is returned.
                fileOutputStream.close()
                fileInputStream.close()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            // Any exception, including I/O failures, security errors or a missing parent, is
            // logged with both absolute paths and the exception itself, and then reported as
            // false.
            DebugLog.adLogger.error(StringCodec.decode("", ""), "Copy file: src = " + src.getAbsolutePath() + ", dest = " + dest.getAbsolutePath() + " failed", e)
            false
        }
    }

    /**
     * Returns false for a null file. It returns true when nothing exists at the path, treating the
     * file as already gone. Otherwise it returns true only if the path is a regular file and
     * File.delete succeeds, so a directory is never removed and gives false.
     */
    fun deleteFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (!file.exists()) {
            return true
        }
        // Because && short-circuits, delete is called only after isFile() has confirmed a regular
        // file.
        return file.isFile() && file.delete()
    }

    /**
     * Path-string front end to deleteFile. For example, null, "" and "   " all return false
     * without touching the file system, while any other string is wrapped in a File and its result
     * comes from deleteFile.
     */
    fun deletePath(str: String?): Boolean {
        return if (str == null || str.isBlank()) {
            false
        } else deleteFile(File(str))
    }

    /**
     * Launches an activity for the file and returns nothing. Each call sets exactly one MIME type,
     * because every branch of the chain below ends in a single setDataAndType call. A failed
     * launch is swallowed, so the caller gets no signal when nothing opens.
     */
    fun openFile(context: Context, file: File) {
        // Uri.fromFile produces a file-scheme Uri straight from the File's path. No content
        // provider is involved.
        val fromFile = Uri.fromFile(file)
        val intent = Intent(StringCodec.decode("", ""))
        // The MIME type is chosen by matching the file's path
        val file2 = file.toString()
        // All 23 tests pass the same arguments and differ only in the decoded strings. Tracing the
        // branches, the first test that returns true decides the type. Negated tests take that
        // type from their else branch, and the plain ones from their then branch. Reordering the
        // tests therefore changes the result for any path that two tests accept.
        if (!DeviceChecks.containsText("", "", file2, "", "", file2, false, 2, null)) {
            val file3 = file.toString()
            if (!DeviceChecks.containsText("", "", file3, "", "", file3, false, 2, null)) {
                val file4 = file.toString()
                // This is one of the non-negated tests, so a true result sets the type right here
                // instead of in an else branch further down.
                if (DeviceChecks.containsText("", "", file4, "", "", file4, false, 2, null)) {
                    intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                } else {
                    val file5 = file.toString()
                    if (!DeviceChecks.containsText("", "", file5, "", "", file5, false, 2, null)) {
                        val file6 = file.toString()
                        if (!DeviceChecks.containsText("", "", file6, "", "", file6, false, 2, null)) {
                            val file7 = file.toString()
                            if (!DeviceChecks.containsText("", "", file7, "", "", file7, false, 2, null)) {
                                val file8 = file.toString()
                                if (!DeviceChecks.containsText("", "", file8, "", "", file8, false, 2, null)) {
                                    val file9 = file.toString()
                                    if (!DeviceChecks.containsText("", "", file9, "", "", file9, false, 2, null)) {
                                        val file10 = file.toString()
                                        if (DeviceChecks.containsText("", "", file10, "", "", file10, false, 2, null)) {
                                            intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                        } else {
                                            val file11 = file.toString()
                                            if (!DeviceChecks.containsText("", "", file11, "", "", file11, false, 2, null)) {
                                                val file12 = file.toString()
                                                if (!DeviceChecks.containsText("", "", file12, "", "", file12, false, 2, null)) {
                                                    val file13 = file.toString()
                                                    if (DeviceChecks.containsText("", "", file13, "", "", file13, false, 2, null)) {
                                                        intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                    } else {
                                                        val file14 = file.toString()
                                                        if (!DeviceChecks.containsText("", "", file14, "", "", file14, false, 2, null)) {
                                                            val file15 = file.toString()
                                                            if (!DeviceChecks.containsText("", "", file15, "", "", file15, false, 2, null)) {
                                                                val file16 = file.toString()
                                                                if (!DeviceChecks.containsText("", "", file16, "", "", file16, false, 2, null)) {
                                                                    val file17 = file.toString()
                                                                    if (DeviceChecks.containsText("", "", file17, "", "", file17, false, 2, null)) {
                                                                        intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                    } else {
                                                                        val file18 = file.toString()
                                                                        if (!DeviceChecks.containsText("", "", file18, "", "", file18, false, 2, null)) {
                                                                            val file19 = file.toString()
                                                                            if (!DeviceChecks.containsText("", "", file19, "", "", file19, false, 2, null)) {
                                                                                val file20 = file.toString()
                                                                                if (!DeviceChecks.containsText("", "", file20, "", "", file20, false, 2, null)) {
                                                                                    val file21 = file.toString()
                                                                                    if (!DeviceChecks.containsText("", "", file21, "", "", file21, false, 2, null)) {
                                                                                        val file22 = file.toString()
                                                                                        if (!DeviceChecks.containsText("", "", file22, "", "", file22, false, 2, null)) {
                                                                                            val file23 = file.toString()
                                                                                            if (!DeviceChecks.containsText("", "", file23, "", "", file23, false, 2, null)) {
                                                                                                val file24 = file.toString()
                                                                                                // This is the last test in the chain, and both of
                                                                                                // its outcomes set a type. A true result takes the
                                                                                                // else branch, as in the earlier negated tests.
                                                                                                if (!DeviceChecks.containsText("", "", file24, "", "", file24, false, 2, null)) {
                                                                                                    // Fallback type, used only when all 23 containsText
                                                                                                    // tests have returned false.
                                                                                                    intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                                                } else {
                                                                                                    intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                                                }
                                                                                            } else {
                                                                                                intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                                            }
                                                                                        } else {
                                                                                            intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                                        }
                                                                                    } else {
                                                                                        intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                                    }
                                                                                } else {
                                                                                    intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                                }
                                                                            } else {
                                                                                intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                            }
                                                                        } else {
                                                                            intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                        }
                                                                    }
                                                                } else {
                                                                    intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                                }
                                                            } else {
                                                                intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                            }
                                                        } else {
                                                            intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                        }
                                                    }
                                                } else {
                                                    intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                                }
                                            } else {
                                                intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                            }
                                        }
                                    } else {
                                        intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                    }
                                } else {
                                    intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                                }
                            } else {
                                intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                            }
                        } else {
                            intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                        }
                    } else {
                        intent.setDataAndType(fromFile, StringCodec.decode("", ""))
                    }
                }
            } else {
                intent.setDataAndType(fromFile, StringCodec.decode("", ""))
            }
        } else {
            intent.setDataAndType(fromFile, StringCodec.decode("", ""))
        }
        // The flag value is set before the launch so that it applies to the activity that
        // startActivity creates.
        intent.addFlags(268435456)
        // Any exception from startActivity is discarded, for example when no installed app can
        // handle this action and type. The method then simply returns.
        try {
            context.startActivity(intent)
        } catch (unused: Exception) {
        }
    }
}
