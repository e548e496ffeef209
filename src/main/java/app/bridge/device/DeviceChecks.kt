package app.bridge.device

/** Whether the device's id is ready (the same check as [DeviceInfo.isReady]), under the names the splash's dialogs ask it by. */
object DeviceChecks {
    @JvmStatic
    fun isAllowed(): Boolean = DeviceInfo.isReady()

    @JvmStatic
    fun isAvailable(): Boolean = DeviceInfo.isReady()

    /** Whether [text] holds [other] (Kotlin's contains), after the null checks whose parameter names are hidden. */
    @JvmStatic
    fun containsText(
        textNameData: String, textNameKey: String, text: String?,
        otherNameData: String, otherNameKey: String, other: String?,
        ignoreCase: Boolean, mask: Int, marker: Any?
    ): Boolean {
        ad.cache.ArgChecker.checkArgs(textNameData, textNameKey, text, otherNameData, otherNameKey, other, "", "", "")
        return text!!.contains(other!!, ignoreCase)
    }
}

/** The same contains check under the name the share helper calls it by. */
object AppChecks {
    @JvmStatic
    fun check(
        textNameData: String, textNameKey: String, text: String?,
        otherNameData: String, otherNameKey: String, other: String?,
        ignoreCase: Boolean, mask: Int, marker: Any?
    ): Boolean = DeviceChecks.containsText(textNameData, textNameKey, text, otherNameData, otherNameKey, other, ignoreCase, mask, marker)
}
