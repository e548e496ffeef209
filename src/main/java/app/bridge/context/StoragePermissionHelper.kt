package app.bridge.context

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import storage.preferenceStore
import strings.StringDecoder as StringCipher
import servertime.TimeSync as ServerClock
/**
 * Storage permission checks and requests, plus the preference flags
 * that record when they were requested.
 */
object StoragePermissionHelper {

    /** Request code identifying a storage permission request. */
    const val PERMISSION_REQUEST_CODE = 17
    const val ONE_DAY_MS = 86_400_000

    // Preference keys.
    @JvmField
    val REQUESTED_FLAG: String = StringCipher.decode("", "")
    @JvmField
    val LEGACY_REQUESTED_FLAG: String = StringCipher.decode("", "")
    @JvmField
    val RATIONALE_KEY: String = StringCipher.decode("", "")

    // Permission names.
    @JvmField
    val storagePermission: String = StringCipher.decode("", "")

    @JvmField
    val legacyStoragePermission: String = StringCipher.decode("", "")

    /** Whether the UI should show a rationale for [permission]. */
    fun Activity.shouldShowRationale(permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

    /** Whether the UI should show a rationale for [storagePermission]. */
    fun Activity.canShowStorageRationale(): Boolean {
        return shouldShowRationale(storagePermission)
    }

    /** True when at least a day has passed since the rationale time for [permission] was recorded. */
    fun isRationaleCooldownElapsed(permission: String): Boolean {
        val now = ServerClock.now
        val lastRecorded = preferenceStore().getLong(RATIONALE_KEY.format(permission), 0L)
        return now - lastRecorded >= ONE_DAY_MS
    }

    /** Whether the UI should show a rationale for [legacyStoragePermission]. */
    fun Activity.shouldShowLegacyStorageRationale(): Boolean =
        shouldShowRationale(legacyStoragePermission)

    /** Whether storage permission was previously requested. */
    fun hasRequestedStorage(): Boolean = preferenceStore().getBoolean(REQUESTED_FLAG, false)

    /** Whether [storagePermission] is granted. */
    fun Context.hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(this, storagePermission) == PackageManager.PERMISSION_GRANTED

    /** Whether [legacyStoragePermission] is granted; always true on API 30+. */
    fun Context.hasLegacyStoragePermission(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
            ContextCompat.checkSelfPermission(
                this, legacyStoragePermission
            ) == PackageManager.PERMISSION_GRANTED

    /** Whether we can access storage (special-access check on API 30+, runtime check below). */
    val Context.canAccessStorage: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(
                    this, legacyStoragePermission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

    /** Whether the legacy storage permission was previously requested. */
    fun hasRequestedLegacyStorage(): Boolean = preferenceStore().getBoolean(LEGACY_REQUESTED_FLAG, false)

    /** Fire the request for [storagePermission]. */
    fun Activity.requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(storagePermission), PERMISSION_REQUEST_CODE
        )
    }

    /** Record the current time as the rationale time for [permission]. */
    fun recordRationaleTime(permission: String) {
        preferenceStore().putLong(RATIONALE_KEY.format(permission), ServerClock.now)
    }

    /** Mark that storage permission was requested at least once. */
    fun markStorageRequested() {
        preferenceStore().putBoolean(REQUESTED_FLAG, true)
    }
}
