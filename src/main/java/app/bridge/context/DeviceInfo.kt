/*
 * Reads device details: brand and model come straight from Build, and the Wi-Fi IP and MAC
 * addresses come from the current connection info. Both address methods get the system service by
 * a decoded name from the application context and cast the result to WifiManager.
 */
package app.bridge.context

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import strings.StringDecoder

class  DeviceInfo{



    val brand: String
        get() = Build.BRAND

    // 手机型号
    val model: String
        get() = Build.MODEL

    //获取ip地址
    @SuppressLint("MissingPermission")
    fun getIpAddress2(context:Context):String{
        val wifiManager = context.applicationContext.getSystemService(StringDecoder.decode("", "")) as WifiManager
        val ipAddress = wifiManager.connectionInfo.ipAddress
        // The int holds the address low byte first. So 0x0100A8C0 yields 192, 168, 0 and 1 as the
        // four arguments, in that order.
        val ipString = String.format(
            StringDecoder.decode("", ""),
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )
        return ipString
    }
    //获取mac地址
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getMacAddress2(context:Context):String{
        val wifi = context.applicationContext.getSystemService(StringDecoder.decode("", "")) as WifiManager
        /** 获取手机的mac地址 */
        val info = wifi.connectionInfo
        return info.macAddress
    }



}
