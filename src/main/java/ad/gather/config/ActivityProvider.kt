/*
 * Declares a read-only source of an Activity, which may be null.
 */
package ad.gather.config

import android.app.Activity

interface ActivityProvider {
    val currentActivity: Activity?
}
