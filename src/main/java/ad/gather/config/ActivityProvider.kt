package ad.gather.config

import android.app.Activity

interface ActivityProvider {
    fun getCurrentActivity(): Activity?
}
