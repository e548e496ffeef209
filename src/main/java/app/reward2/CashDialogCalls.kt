package app.reward2

import android.content.Context
import android.app.Activity
import calendar.CalendarHelper

// The calendar calls of the cash dialogs, which hand over their (nullable) activity: nothing is done without one
fun CalendarHelper.hasCalendarPermission(context: Context?): Boolean = context != null && hasCalendarPermission(context)
fun CalendarHelper.hasCalendarPermissions(context: Context?): Boolean = context != null && hasCalendarPermissions(context)
fun CalendarHelper.scheduleReminders(context: Context?, enabled: Boolean) { if (context != null) scheduleReminders(context, enabled) }
fun CalendarHelper.requestCalendarPermissions(activity: Activity?) { if (activity != null) requestCalendarPermissions(activity) }

/** The loader calls of CashSuccessDialog (AdManager.AdLoader.loadAd(AdManager.AdLoader.MarketingManager.getInstance(), slot)). */
object CashAdCalls {
    object AdLoader {
        @JvmStatic
        fun loadAd(loader: ads.loader.AdLoader, slotId: Int) = loader.loadAd(slotId)
        @JvmField
        val MarketingManager = ads.loader.AdLoader
    }
}
