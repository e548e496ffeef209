/*
 * Builds a driving-route URI for one of three map apps and hands it to open, which first checks
 * that the app's package is installed. A missing app gets a toast and a false result. An installed
 * one gets an ACTION_VIEW intent pinned to that package, and true.
 */
package app.ui.navsheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import neo.android.ctscroge.tjb.R

/**
 * Opens a destination in a map app (Baidu, Amap or Tencent maps) by the app's route-planning URI.
 * A map app that is not installed is not started: the user is told instead.
 */
class MapNavigator {

    /**
     * The address is URI-encoded, a null one as empty, so spaces or ampersands in it can't split
     * the query; the Baidu URI declares gcj02 coordinates.
     */
    fun navigateWithBaidu(activity: Activity, latitude: Double?, longitude: Double?, address: String?): Boolean =
        open(activity, BAIDU, "baidumap://map/direction?destination=latlng:$latitude,$longitude|name:${Uri.encode(address.orEmpty())}&coord_type=gcj02&mode=driving")

    fun navigateWithAmap(activity: Activity, latitude: Double?, longitude: Double?, address: String?): Boolean =
        open(activity, AMAP, "amapuri://route/plan/?dlat=$latitude&dlon=$longitude&dname=${Uri.encode(address.orEmpty())}&dev=0&t=0")

    fun navigateWithQq(activity: Activity, latitude: Double?, longitude: Double?, address: String?): Boolean =
        open(activity, QQ, "qqmap://map/routeplan?type=drive&tocoord=$latitude,$longitude&to=${Uri.encode(address.orEmpty())}")

    private fun open(activity: Activity, packageName: String, uri: String): Boolean {
        if (!isInstalled(activity, packageName)) {
            Toast.makeText(activity, R.string.map_app_missing, Toast.LENGTH_SHORT).show()
            return false
        }
        // setPackage keeps the intent from resolving to some other app that handles the same
        // scheme.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName))
        return true
    }

    companion object {
        const val BAIDU = "com.baidu.BaiduMap"
        const val AMAP = "com.autonavi.minimap"
        const val QQ = "com.tencent.map"

        /**
         * getPackageInfo throws NameNotFoundException for an absent package, which is turned into
         * false.
         */
        fun isInstalled(context: Context, packageName: String): Boolean = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
