package app.bridge.device

import android.annotation.SuppressLint
import android.os.Build
import android.os.Process
import android.provider.Settings
import app.bridge.context.AppContextHolder

/** This device's identity, as the crash reports and the start-up checks read it. */
object DeviceState {

    /** The Android id of this device for this app, or "" when it can't be read. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String = AppContextHolder.context?.let {
        Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
    } ?: ""

    @JvmStatic
    fun deviceId(): String = getDeviceId()

    @JvmStatic
    fun getModel(): String = Build.MODEL

    /** A device is valid when it has an id to report under. */
    @JvmStatic
    fun isDeviceValid(): Boolean = getDeviceId().isNotEmpty()
}

object DeviceInfo {
    /** When this process started, in milliseconds of elapsed real time. */
    @JvmStatic
    val uptime: Long get() = Process.getStartElapsedRealtime()

    /** The ad screens show only on a device with an id to report under (DeviceState.isDeviceValid). */
    /** The device's id (DeviceState.deviceId), as the share payload reads it. */
    @JvmStatic
    fun id(): String = DeviceState.deviceId()

    @JvmStatic
    fun isSupported(): Boolean = DeviceState.isDeviceValid()

    @JvmStatic
    fun isDeviceRestricted(): Boolean = !isSupported()
    /** The device's id is ready to report under. */
    @JvmStatic
    fun isReady(): Boolean = DeviceState.isDeviceValid()
}
