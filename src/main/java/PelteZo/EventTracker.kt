package PelteZo

import analytics.Analytics
import strings.StringDecoder

object EventTracker {

    var listener: EventLogger? = null

    // --- Отправка событий в аналитику и уведомление слушателя ---
    fun reportEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logUserAction(action, customParams)
    }

    fun reportShareEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logShare(action, customParams)
    }

    fun reportPendingEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logPending(action, customParams)
    }

    fun reportSessionEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logTiming(action, customParams)
    }

    fun reportUserEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logSessionStart(action, customParams)
    }

    fun reportScreenEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logSessionEnd(action, customParams)
    }

    fun reportErrorEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logScreenView(action, customParams)
    }

    fun reportPurchaseEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logError(action, customParams)
    }

    fun reportLaunchEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logWarning(action, customParams)
    }

    fun reportClickEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logButtonClick(action, customParams)
    }

    fun reportCrashEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logSearch(action, customParams)
    }

    fun reportSessionStart(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logCrash(action, customParams)
    }
}
