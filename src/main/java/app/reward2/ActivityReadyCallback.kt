package app.reward2

import ads.loader.AdManager
import app.base.ActivityCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

class ActivityReadyCallback(private val lifecycleOwner: RewardDialog, private val activityRef: RewardActivity) : ActivityCallback {
    override fun onActivityReady(activity: FragmentActivity) {
        AdManager.get().load(1020, listener = NoCallbackAdShowListener(activityRef), scope = lifecycleOwner.lifecycleScope)
    }
}

/** The same callback under the name the daily reward's listener hands it by. */
typealias RewardResultHandler = ActivityReadyCallback
