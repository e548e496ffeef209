package app.ads

import android.os.Build

/** Tells whether the app runs on an emulator, from the build's device fields; ads are not shown there. */
object EmulatorCheck {
    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.FINGERPRINT.contains("emulator") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") || Build.PRODUCT.startsWith("sdk") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
}
