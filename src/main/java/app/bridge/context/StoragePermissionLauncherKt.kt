package app.bridge.context

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import strings.StringDecoder as StringCipher

/**
 * Registers an [ActivityResultLauncher] for a permission request on [AppCompatActivity].
 *
 * The [onResult] callback receives true if the permission was granted.
 */
fun AppCompatActivity.registerActivityStoragePermission(
    onResult: (Boolean) -> Unit
): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onResult(granted)
    }

/** Launches the storage permission request. */
fun ActivityResultLauncher<String>.launchStoragePermission() {
    launch(StringCipher.decode("", ""))
}

/** Launches the legacy storage permission request. */
fun ActivityResultLauncher<String>.launchLegacyStoragePermission() {
    launch(StringCipher.decode("", ""))
}

/**
 * Registers an [ActivityResultLauncher] for a permission request on [Fragment].
 *
 * The callback is invoked with `true` when the user grants the permission,
 * `false` otherwise.
 */
fun Fragment.registerStoragePermission(
    onResult: (Boolean) -> Unit
): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onResult(granted)
    }
