/*
 * Defines integer event codes in numbered blocks: 1010s for core events, 1020s for search, share
 * and custom events, 1030s for subscriptions, 1040s for account, 2000s for device and environment,
 * and 2100 for debug.
 */
package app.alnolix

/**
 * Numeric event codes.
 */
object EventCodes {
    const val SESSION_START_CODE: Int = 1010
    const val SESSION_END_CODE: Int = 1011
    const val SCREEN_VIEW_CODE: Int = 1012
    const val BUTTON_CLICK_CODE: Int = 1013
    const val PURCHASE_CODE: Int = 1014
    const val ERROR_CODE: Int = 1015

    const val WARNING_CODE: Int = 1020
    const val SEARCH_CODE: Int = 1021
    const val SHARE_CODE: Int = 1022
    const val USER_ACTION_CODE: Int = 1023
    const val EVENT_CODE: Int = 1024
    const val CUSTOM_EVENT_CODE: Int = 1025
    const val CUSTOM_PARAMS_CODE: Int = 1026

    const val SUBSCRIPTION_CODE: Int = 1030
    const val CANCELLATION_CODE: Int = 1031

    const val ACCOUNT_CODE: Int = 1040
    const val PROFILE_CODE: Int = 1041
    const val SETTINGS_CODE: Int = 1042

    /**
     * As const values, these are inlined into the code that uses them, so changing a number
     * requires recompiling those callers.
     */
    const val DEVICE_CODE: Int = 2000
    const val NETWORK_CODE: Int = 2001
    const val STORAGE_CODE: Int = 2002
    const val LOCATION_CODE: Int = 2003
    const val BATTERY_CODE: Int = 2004
    const val SENSOR_CODE: Int = 2005
    /**
     * The experiment code sits in the 2000 block with the device codes rather than with the
     * 1000-range events.
     */
    const val EXPERIMENT_CODE: Int = 2006

    const val DEBUG_CODE: Int = 2100
}
