package app.ads

import android.os.Build

/** Tells whether the app runs on an emulator, where no ads are shown. */
object EmulatorCheck {
    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")
}

