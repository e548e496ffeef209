package app.reward2

import ads.loader.AdManager
import app.base.AppContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

class ActivityReadyCallback(private val lifecycleOwner: RewardDialog, private val activityRef: RewardActivity) : AppContext.ActivityCallback {
    override fun onActivityReady(activity: FragmentActivity) {
        AdManager.get().load(1020, listener = NoCallbackAdShowListener(activityRef), scope = lifecycleOwner.lifecycleScope)
    }
}
