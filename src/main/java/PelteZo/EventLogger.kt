/*
 * Declares a logging contract in which every method takes an action name and an optional map of
 * custom parameters that defaults to null. Callers choose an event category by method name, and
 * implementations decide how each category is recorded.
 */
package PelteZo

/**
 * Logs named actions, each with optional custom parameters.
 */
interface EventLogger {

    /**
     * Because customParams defaults to null, callers may pass only the action, so implementations
     * must handle a null map as well as an empty one.
     */
    fun logSessionStart(action: String, customParams: Map<String, Any>? = null)

    fun logSessionEnd(action: String, customParams: Map<String, Any>? = null)

    fun logScreenView(action: String, customParams: Map<String, Any>? = null)

    fun logButtonClick(action: String, customParams: Map<String, Any>? = null)

    fun logExperiment(action: String, customParams: Map<String, Any>? = null)

    fun logError(action: String, customParams: Map<String, Any>? = null)

    fun logWarning(action: String, customParams: Map<String, Any>? = null)

    fun logSearch(action: String, customParams: Map<String, Any>? = null)

    fun logShare(action: String, customParams: Map<String, Any>? = null)

    fun logUserAction(action: String, customParams: Map<String, Any>? = null)

    fun logTiming(action: String, customParams: Map<String, Any>? = null)

    fun logCustomEvent(action: String, customParams: Map<String, Any>? = null)

    fun logPending(action: String, customParams: Map<String, Any>? = null)

    fun logCrash(action: String, customParams: Map<String, Any>? = null)

}
