package app.bridge.device

/** Whether the device's id is ready (the same check as [DeviceInfo.isReady]), under the names the splash's dialogs ask it by. */
object DeviceChecks {
    @JvmStatic
    fun isAllowed(): Boolean = DeviceInfo.isReady()

    @JvmStatic
    fun isAvailable(): Boolean = DeviceInfo.isReady()
}
