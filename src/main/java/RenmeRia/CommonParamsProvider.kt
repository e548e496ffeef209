/*
 * Fills a Common.CommonParams builder with package, channel, OS, build, device and identifier
 * values and returns the built message. Most values come from AdReportBridge.reporter, whose
 * reportCommon() and reportDevice() are called again for each field. The rest come from
 * AppHolder.context and Build. The context must be non-null before buildCommonParams runs, because
 * its accesses use !! and throw otherwise.
 */
package RenmeRia

import android.os.Build
import androidx.core.app.proto.Common
import app.bridge.context.AppContextHolder as AppHolder
import bridge.AdReportBridge
import app.channel.ChannelManager
import com.app.mobile.ui.core.abGroup
import java.util.Locale

object CommonParamsProvider {
    @JvmStatic val instance: CommonParamsProvider get() = this
    @JvmStatic @JvmName("getProvider") fun getInstance(): CommonParamsProvider = this

    fun buildCommonParams(): Common.CommonParams {

        return Common.CommonParams.newBuilder().apply {

            // 包名
            val pkgName = AdReportBridge.reporter.reportCommon().pkgName
                ?: AppHolder.context!!.packageName
            // The context's package name is read only when reportCommon gives a null pkgName.
            setPkgname(pkgName)

            // 另一个包名字段
            val another = AppHolder.context!!.packageName
            // This is always the context's package name, so it can differ from pkgname when the
            // reporter supplies one.
            setFpkgname(another)

            setApkchn(ChannelManager.instance.getChannel())

            setOvcode(Build.VERSION.SDK_INT)

            val pm = AppHolder.context!!.packageManager
            // Flag 0 asks for no extra package details; only versionCode is read.
            val pkgInfo = pm.getPackageInfo(AppHolder.context!!.packageName, 0)
            setAvcode(pkgInfo.versionCode)

            // Model and brand are sent lowercased, e.g. "Pixel 7" becomes "pixel 7".
            setModel(Build.MODEL.lowercase(Locale.getDefault()))
            setMaker(Build.BRAND.lowercase(Locale.getDefault()))

            setLdid(AdReportBridge.reporter.reportCommon().ldid)
            // 毫秒转秒
            setLitm(AdReportBridge.reporter.reportCommon().uptimeMillis / 1000)

            setHid(AdReportBridge.reporter.reportDevice().hid)
            setSid(AdReportBridge.reporter.reportDevice().sid)
            setAtm(AdReportBridge.reporter.reportDevice().atm)
            setAtrb(AdReportBridge.reporter.reportDevice().atrb)

            // setOaid is called only on API 28 and above and only when oaid is non-null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (AdReportBridge.reporter.reportCommon().oaid != null) {
                    setOaid(AdReportBridge.reporter.reportCommon().oaid ?: "")
                }
            }

            setRomn(AdReportBridge.reporter.reportCommon().romn)
            setRomver(AdReportBridge.reporter.reportCommon().romver)
            // A null mac or imei is sent as an empty string; the neighbouring fields are passed as
            // returned.
            setMac(AdReportBridge.reporter.reportCommon().mac ?: "")
            setAnid(AdReportBridge.reporter.reportCommon().anid)
            setImei(AdReportBridge.reporter.reportCommon().imei ?: "")
            setNtv(AdReportBridge.reporter.reportCommon().ntv)
            setCntv(AdReportBridge.reporter.reportCommon().cntv)
            setCc(AdReportBridge.reporter.reportCommon().cc)
            val ab = abGroup()
            // setAb is skipped when abGroup() returns null.
            if (ab != null) setAb(ab)

        }.build()
    }

}
