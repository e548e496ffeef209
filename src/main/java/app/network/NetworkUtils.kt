/*
 * Answers questions about the device's current connection and its local addresses through Android
 * system services and the Java NetworkInterface enumeration. Every system-service name and format
 * pattern comes from StringDecoder.decode, so the service each getSystemService call returns
 * depends on that decoder. Transport checks read NetworkCapabilities of the active network, while
 * getNetworkType and getNetworkClass use the older NetworkInfo data. getActiveNetworkType falls
 * back to getNetworkType when the capabilities API is missing. The object keeps no state of its
 * own: each call queries the system afresh, and getWifiBssid alone reads the shared
 * AppHolder.context.
 */
package app.network

import app.bridge.context.AppContextHolder as AppHolder
import strings.StringDecoder
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.charset.Charset
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

/**
 * ============================================================================
 * 网络通信工具类
 * ============================================================================
 *
 * 封装网络连接检测、IP地址获取、MAC地址查询等功能
 */
object NetworkUtils {

    // ========================================================================
    // 网络连接状态检测
    // ========================================================================

    /**
     * 检查网络是否可用
     *
     * 检测逻辑：
     * 1. 获取系统连接管理器
     * 2. 获取当前网络的能力信息
     * 3. 检查是否有WiFi、蜂窝网络或以太网传输能力
     *
     * @param context Android上下文
     * @return true表示网络可用，false表示无网络
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // Looks up the capabilities of the active network; when none are returned the result is
        // false.
        val connectivityManager = context.getSystemService(StringDecoder.decode("", ""))
                as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        // Only the Wi-Fi, cellular and Ethernet transports count, so a network reporting only some
        // other transport yields false.
        return capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )
    }

    /**
     * 检查是否连接移动网络
     *
     * @param context Android上下文
     * @return true表示当前使用移动网络，false表示其他情况
     */
    fun isCellularNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", ""))
                as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        // Comparing with true turns a null capabilities object into false instead of null.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }

    /**
     * 检查是否连接WiFi网络
     *
     * @param context Android上下文
     * @return true表示当前使用WiFi网络，false表示其他情况
     */
    fun isWifiNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", ""))
                as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    /**
     * 获取WiFi信息对象（包含IP地址、SSID等详细信息）
     *
     * @param context Android上下文
     * @return WifiInfo对象，可能为null
     */
    fun getWifiInfo(context: Context): WifiInfo? {
        // Goes through applicationContext rather than the passed context; connectionInfo may be
        // null, which is passed through to the caller.
        val wifiManager = context.applicationContext.getSystemService(StringDecoder.decode("", ""))
                as WifiManager
        return wifiManager.connectionInfo
    }

    // ========================================================================
    // IP地址获取（多种方式）
    // ========================================================================

    /**
     * 获取本地IP地址（支持IPv4和IPv6）
     *
     * 遍历所有网络接口，找到非回环地址的IP
     *
     * @param useIPv4 是否使用IPv4地址
     * @return IP地址字符串，获取失败返回空字符串
     */
    fun getLocalIpAddress(useIPv4: Boolean): String? {
        try {
            // Unlike getIpAddress, this walks interfaces whether they are up or not and returns
            // the first match in enumeration order; any exception along the way ends in the empty
            // string.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addresses = Collections.list(intf.inetAddresses)
                for (addr in addresses) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress
                        val isIPv4 = sAddr.indexOf(':') < 0

                        // 根据参数决定返回IPv4还是IPv6
                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                // Drops the zone suffix after '%', so "fe80::1%wlan0" becomes
                                // "FE80::1".
                                val delim = sAddr.indexOf('%')
                                return if (delim < 0) sAddr.uppercase(Locale.getDefault()) else sAddr.substring(0, delim).uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * 获取IP地址（只考虑已启用的非回环接口）
     *
     * 示例使用：
     * ```
     * val ip = NetworkUtils.getIpAddress(true)  // 获取IPv4
     * val ipv6 = NetworkUtils.getIpAddress(false)  // 获取IPv6
     *
     * if (ip.isNotEmpty()) {
     *     // 使用IP地址
     * }
     * ```
     *
     * @param useIPv4 是否使用IPv4地址
     * @return IP地址字符串，失败返回空字符串
     */
    fun getIpAddress(useIPv4: Boolean = true): String {
        try {
            // 获取所有网络接口
            val en = NetworkInterface.getNetworkInterfaces()
            // addFirst reverses the collection order: addresses a1, a2 on interface A, then b1 on
            // interface B, end up as b1, a2, a1, so the last-enumerated address is tried first.
            val interfaces = LinkedList<InetAddress>()

            while (en.hasMoreElements()) {
                val nif = en.nextElement()
                // 只考虑启用的非回环接口
                if (nif.isUp && !nif.isLoopback) {
                    val ia = nif.inetAddresses
                    while (ia.hasMoreElements()) {
                        interfaces.addFirst(ia.nextElement())  // 后遍历到的地址排在前面
                    }
                }
            }

            for (addr in interfaces) {
                // 只考虑非回环地址
                if (!addr.isLoopbackAddress) {
                    // A null host address is skipped rather than ending the search.
                    val sAddr = addr.hostAddress ?: continue
                    val isIPv4 = sAddr.indexOf(':') < 0

                    if (useIPv4) {
                        if (isIPv4) return sAddr
                    } else {
                        if (!isIPv4) {
                            val delim = sAddr.indexOf('%')
                            // Locale.ROOT keeps the uppercasing the same whatever the device
                            // locale is.
                            return if (delim < 0) sAddr.uppercase(Locale.ROOT) else sAddr.substring(0, delim).uppercase(Locale.ROOT)
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            // Only SocketException is caught here; any other exception reaches the caller.
            e.printStackTrace()
        }
        return ""
    }

    // ========================================================================
    // MAC地址获取
    // ========================================================================

    /**
     * 根据接口名获取MAC地址
     *
     * @param interfaceName 网络接口名，null表示取第一个找到的接口
     * @return MAC地址字符串，失败返回空字符串
     */
    fun getMacAddress(interfaceName: String?): String? {
        try {
            // With a null name the first interface that has a hardware address wins; otherwise
            // names are compared ignoring case.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                // 如果指定了接口名，名称不匹配则跳过
                if (interfaceName != null && !intf.name.equals(interfaceName, ignoreCase = true)) {
                    continue
                }

                // Interfaces without a hardware address give null and are skipped, so the search
                // continues with the next interface.
                val mac = intf.hardwareAddress ?: continue

                // 逐字节格式化后拼接
                val buf = StringBuilder()
                for (i in mac.indices) {
                    // Each byte is formatted with the pattern StringDecoder.decode returns and
                    // appended in order.
                    buf.append(String.format(StringDecoder.decode("", ""), mac[i]))
                }
                if (buf.isNotEmpty()) {
                    // Removes the final character of the joined output, and only when something
                    // was written.
                    buf.deleteCharAt(buf.length - 1)  // 删除最后一个字符
                }
                // Returns on the first interface that gets this far; if none does, the loop ends
                // and the empty string is returned.
                return buf.toString()
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    // ========================================================================
    // 网络类型判断
    // ========================================================================

    /**
     * 获取网络类型（简化版）
     *
     * 示例使用：
     * ```
     * when (NetworkUtils.getNetworkType(this)) {
     *     NetworkType.WIFI -> {
     *         // WiFi网络
     *     }
     *     NetworkType.CELLULAR -> {
     *         // 移动网络
     *     }
     *     NetworkType.NONE -> {
     *         // 无网络
     *     }
     * }
     * ```
     *
     * @return 网络类型：WIFI, CELLULAR, 或 NONE
     */
    fun getNetworkType(context: Context): NetworkType {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", ""))
                as ConnectivityManager

        // Uses the legacy activeNetworkInfo: no active network gives NONE, and any type other than
        // Wi-Fi or mobile, such as Ethernet, also maps to NONE.
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null) {
            return NetworkType.NONE
        }

        return when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }

    /**
     * 获取详细的网络等级
     *
     * @return 4：非漫游的LTE；3：UMTS、HSDPA或非漫游的EVDO_A；其余为2
     */
    fun getNetworkClass(context: Context, networkInfo: NetworkInfo): Int {
        // Grades the cellular subtype of the given NetworkInfo; roaming is read from
        // TelephonyManager only for LTE, EVDO_A and CDMA.
        val type = networkInfo.subtype
        val mTelephonyManager = context
            .getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        when (type) {
            // A roaming LTE connection falls out of the when and ends at the final return 2, not
            // 4.
            TelephonyManager.NETWORK_TYPE_LTE -> if (!mTelephonyManager.isNetworkRoaming) {
                return 4
            }

            // UMTS and HSDPA give 3 whether or not the device is roaming.
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA -> return 3
            // A roaming EVDO_A connection likewise drops through to 2.
            TelephonyManager.NETWORK_TYPE_EVDO_A -> if (!mTelephonyManager.isNetworkRoaming) {
                return 3
            }

            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> return 2
            TelephonyManager.NETWORK_TYPE_CDMA -> if (!mTelephonyManager.isNetworkRoaming) {
                return 2
            }
        }
        // Every subtype not listed above, and every roaming case, ends here as 2.
        return 2
    }

    /**
     * 获取活动网络类型
     *
     * @return 网络类型
     */
    fun getActiveNetworkType(context: Context): NetworkType {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", ""))
                as ConnectivityManager

        try {
            // Cellular is checked before Wi-Fi, so a network that reports both is classed as
            // CELLULAR; getNetworkType would instead answer from the legacy type.
            if (connectivityManager.activeNetwork == null) return NetworkType.NONE

            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return NetworkType.CELLULAR
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return NetworkType.WIFI
                }
            }
            // A network whose capabilities show neither transport, for example Ethernet only, is
            // reported as NONE, although isNetworkAvailable counts Ethernet as available.
            return NetworkType.NONE
        } catch (e: NoSuchMethodError) {
            // If the runtime lacks these ConnectivityManager methods, the error is caught and the
            // legacy NetworkInfo path below gives the answer.
            e.printStackTrace()
        }

        // 新API不可用时回退到旧方式
        return getNetworkType(context)
    }

    /**
     * 检查当前是否没有可用网络
     *
     * @return true表示活动网络类型为NONE
     */
    fun isNetworkDisconnected(context: Context): Boolean {
        // Follows getActiveNetworkType, so an Ethernet-only connection also counts as disconnected
        // here.
        return getActiveNetworkType(context) == NetworkType.NONE
    }

    // ========================================================================
    // 辅助工具
    // ========================================================================

    /**
     * 按指定字符集将字符串转换为字节数组
     *
     * @param str 要转换的字符串
     * @return 编码后的字节数组，失败返回null
     */
    fun stringToBytes(str: String): ByteArray? {
        return try {
            // The charset name comes from the decoder; an unknown or unsupported name, or any
            // other failure, gives null instead of an exception.
            val charset = Charset.forName(StringDecoder.decode("", ""))
            str.toByteArray(charset)
        } catch (e: Exception) {
            null
        }
    }

    @Throws(IOException::class)
    fun readUtf8File(filename: String?): String? {
        // Reads the whole file in 1024-byte chunks; open and read failures surface as IOException,
        // and the finally block closes the stream in every case.
        val `in` = BufferedInputStream(FileInputStream(filename), 1024)
        try {
            val ret = ByteArrayOutputStream(1024)
            val b = ByteArray(1024)
            var len: Int
            var count = 0
            var bomOff = false
            while ((`in`.read(b).also { len = it }) != -1) {
                // The BOM check runs only on the first chunk (count is still 0): a file starting
                // EF BB BF 41 stores only 41, so the text is "A".
                if (count == 0 && b[0] == 0xEF.toByte() && b[1] == 0xBB.toByte() && b[2] == 0xBF.toByte()) {
                    ret.write(b, 3, len - 3)
                    bomOff = true
                } else
                    ret.write(b, 0, len)
                count += len
            }
            // Both branches decode the collected bytes as UTF-8; the BOM flag only changed which
            // bytes were kept.
            return if (bomOff) ret.toByteArray().toString(Charsets.UTF_8) else ret.toByteArray().toString(
                Charsets.UTF_8)
        } finally {
            try {
                `in`.close()
            } catch (ignored: Exception) {
            }
        }
    }
    fun bytesToHex(bytes: ByteArray): String? {
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF turns signed bytes into 0..255, so the byte -1 becomes 255 and
            // prints as "FF".
            val i = b.toInt() and 0xFF
            // Values below 16 have a single hex digit, so the decoder string is put in front of it
            // first; for 0x0A that is the decoder string followed by "A".
            if (i < 16) {
                sb.append(StringDecoder.decode("", ""))
            }
            sb.append(Integer.toHexString(i).uppercase(Locale.getDefault()))
        }
        return sb.toString()
    }

    fun getWifiBssid(): String?{
        // Needs AppHolder.context to be set beforehand; if it is null, !! throws a
        // NullPointerException.
        val mContext = AppHolder.context!!
        val wifiManager = mContext.applicationContext.getSystemService(StringDecoder.decode("", ""))
                as WifiManager
        val info = wifiManager.connectionInfo

        // Returns null when there is no connection info; otherwise it returns whatever BSSID the
        // system reports.
        return info?.bssid
    }
}
