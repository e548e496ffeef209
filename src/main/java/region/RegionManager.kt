package region

import java.util.Locale

/** The user's region as the ad SDKs want it: 1 for mainland China, 0 elsewhere, from the device locale. */
class RegionManager private constructor() {
    fun currentRegionCode(): Int = if (Locale.getDefault().country.equals("CN", ignoreCase = true)) 1 else 0

    companion object {
        val instance: RegionManager by lazy { RegionManager() }
    }
}
