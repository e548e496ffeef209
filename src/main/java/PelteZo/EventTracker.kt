/*
 * Sends named events to Analytics.report and then to an optional EventLogger hook. Each typed
 * report method takes an action, a time and a parameter map and passes them on, with a second
 * argument from StringDecoder.decode. It then calls the one listener method chosen by that report
 * method. The many vararg methods at the end all go through reportFrom, which picks the action and
 * the map out of loose arguments and then takes the reportEvent path. The only shared state is the
 * listener, which callers may set at any time.
 */
package PelteZo

import analytics.Analytics
import strings.StringDecoder

/**
 * Being an object, there is one tracker per process, so a listener set by any caller applies to
 * every later report from all callers.
 */
object EventTracker {

    /**
     * When null, events still reach Analytics and only the hook is skipped. The property is read
     * on each call, so replacing it affects reports from the next call onward; no locking guards
     * it.
     */
    var listener: EventLogger? = null

    // --- Отправка событий в аналитику и уведомление слушателя ---
    fun reportEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        // Analytics is called before the listener, so if Analytics.report throws, the listener
        // never sees the event. takeTime and needReportPrevious reach Analytics only; the listener
        // receives just the action and the map.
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
        // reportSessionStart calls the same logSessionStart hook, so a listener cannot tell these
        // two reports apart by hook, only by the action and map it receives.
        listener?.logSessionStart(action, customParams)
    }

    fun reportScreenEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logSessionEnd(action, customParams)
    }

    fun reportErrorEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logError(action, customParams)
    }

    fun reportPurchaseEvent(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        // reportErrorEvent calls the same logError hook, so the listener has only the action and
        // map to separate a purchase report from an error report.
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
        listener?.logCrash(action, customParams)
    }

    fun reportSessionStart(action: String, takeTime: Long = 0L, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        Analytics.report(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.logSessionStart(action, customParams)
    }

    // The other names under which the callers report an event: the first text is the action, a map the parameters
    val instance: EventTracker get() = this

    /**
     * Scans the arguments in order and keeps the first String as the action and the first Map as
     * the parameters. Everything else, including later strings, numbers and nulls, is dropped, and
     * takeTime and needReportPrevious stay at their defaults of 0 and false. For example,
     * report(42, "open", mapOf("k" to 1), "x") reports action "open" with {k=1}, while report()
     * reports action "" with null parameters. The Map cast is unchecked because generic types are
     * erased, so a map with non-String keys passes here and fails only where a consumer reads a
     * key as String.
     */
    @Suppress("UNCHECKED_CAST")
    private fun reportFrom(parts: Array<out Any?>) = reportEvent(
        parts.firstOrNull { it is String } as String? ?: "",
        customParams = parts.firstOrNull { it is Map<*, *> } as Map<String, Any>?
    )

    /**
     * Every method from here down only forwards its arguments to reportFrom, so the method's own
     * name never reaches Analytics or the listener. trackAdClick("x") and reportError("x") produce
     * identical reports through reportEvent and logUserAction.
     */
    fun logEvent(vararg parts: Any?) = reportFrom(parts)
    fun report(vararg parts: Any?) = reportFrom(parts)
    fun reportAction(vararg parts: Any?) = reportFrom(parts)
    fun reportActionEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportAdClick(vararg parts: Any?) = reportFrom(parts)
    fun reportAdClose(vararg parts: Any?) = reportFrom(parts)
    fun reportAdEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportAdFailure(vararg parts: Any?) = reportFrom(parts)
    fun reportAdFilled(vararg parts: Any?) = reportFrom(parts)
    fun reportAdLoadSuccess(vararg parts: Any?) = reportFrom(parts)
    fun reportAdOpen(vararg parts: Any?) = reportFrom(parts)
    fun reportAdRequest(vararg parts: Any?) = reportFrom(parts)
    fun reportAdReward(vararg parts: Any?) = reportFrom(parts)
    fun reportAdShow(vararg parts: Any?) = reportFrom(parts)
    fun reportAttemptEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportBack(vararg parts: Any?) = reportFrom(parts)
    fun reportClick(vararg parts: Any?) = reportFrom(parts)
    fun reportClose(vararg parts: Any?) = reportFrom(parts)
    fun reportCloseClickEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportCloseEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportConfirmEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportCreate(vararg parts: Any?) = reportFrom(parts)
    fun reportDialogEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportDismissEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportEnterEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportError(vararg parts: Any?) = reportFrom(parts)
    fun reportEventByName(vararg parts: Any?) = reportFrom(parts)
    fun reportFailure(vararg parts: Any?) = reportFrom(parts)
    fun reportFailureEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportFallout(vararg parts: Any?) = reportFrom(parts)
    fun reportHide(vararg parts: Any?) = reportFrom(parts)
    fun reportHideEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportInternalEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportLoad(vararg parts: Any?) = reportFrom(parts)
    fun reportLoadEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportLoadSuccess(vararg parts: Any?) = reportFrom(parts)
    fun reportLoadingEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportOverlayClose(vararg parts: Any?) = reportFrom(parts)
    fun reportOverlayShow(vararg parts: Any?) = reportFrom(parts)
    fun reportPageEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportProcess(vararg parts: Any?) = reportFrom(parts)
    fun reportRequestEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportResultEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportRewardEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportShow(vararg parts: Any?) = reportFrom(parts)
    fun reportShowEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportStateEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportSuccess(vararg parts: Any?) = reportFrom(parts)
    fun reportSystemEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportTriggerEvent(vararg parts: Any?) = reportFrom(parts)
    fun reportUiEvent(vararg parts: Any?) = reportFrom(parts)
    /**
     * Like its neighbours, this only reports through reportFrom; its code shows nothing on screen.
     */
    fun showError(vararg parts: Any?) = reportFrom(parts)
    fun track(vararg parts: Any?) = reportFrom(parts)
    fun trackAdClick(vararg parts: Any?) = reportFrom(parts)
    fun trackAdClose(vararg parts: Any?) = reportFrom(parts)
    fun trackAdEvent(vararg parts: Any?) = reportFrom(parts)
    fun trackAdLoad(vararg parts: Any?) = reportFrom(parts)
    fun trackAdReward(vararg parts: Any?) = reportFrom(parts)
    fun trackAdShow(vararg parts: Any?) = reportFrom(parts)
    fun trackAdTrigger(vararg parts: Any?) = reportFrom(parts)
    fun trackClick(vararg parts: Any?) = reportFrom(parts)
    fun trackCreate(vararg parts: Any?) = reportFrom(parts)
    fun trackDelayedAdLoad(vararg parts: Any?) = reportFrom(parts)
    fun trackError(vararg parts: Any?) = reportFrom(parts)
    fun trackEvent(vararg parts: Any?) = reportFrom(parts)
    fun trackHide(vararg parts: Any?) = reportFrom(parts)
    fun trackResult(vararg parts: Any?) = reportFrom(parts)
    fun trackRewardEvent(vararg parts: Any?) = reportFrom(parts)
    /**
     * Each of these aliases returns Unit, inferred from reportEvent, so callers get no result or
     * status back from a report.
     */
    fun trackShow(vararg parts: Any?) = reportFrom(parts)
}
