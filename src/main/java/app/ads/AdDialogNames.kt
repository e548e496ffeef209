package app.ads

/** The dialog helpers under the name the ad dialog host shows its dialogs by. */
typealias AdDialogs = AdDialogUtils

/** The task ad dialog is shown as any reward dialog is. */
fun AdDialogUtils.showTaskAdDialog(
    managerText: String, managerKey: String, fragmentManager: androidx.fragment.app.FragmentManager?,
    tagText: String, tagKey: String, dialog: app.promo.ui.BaseRewardDialog<*>, fragmentManager2: androidx.fragment.app.FragmentManager,
) = showAdDialog(managerText, managerKey, fragmentManager, tagText, tagKey, dialog, fragmentManager2)

/** A view the screen tells when its window gains focus (onResume) and loses it (onPause), such as an ad container. */
interface AdContainerView {
    fun onResume()
    fun onPause()
}

/** When the screen's loading dialog closes, the full-screen ad (slot 1020) is loaded for what comes next. */
class ActivityReadyCallback(private val dialog: app.base.BaseBindingDialogFragment<*>) : app.base.ActivityCallback {
    override fun onActivityReady(activity: androidx.fragment.app.FragmentActivity) {
        ads.loader.AdLoader.instance.preload(1020)
    }
}

// The loader, bus, first-reward state and dialog listener under the names the base fragment uses
fun ads.loader.AdLoader.get(): ads.loader.AdLoader = this
fun eventbus.EventBusCore.postSticky(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)
val app.promo.ui.NoviceState.novice: Boolean get() = isNovice()
/** The novice award is under way once its day mode (3, 7 or 14 days) is chosen. */
fun Ef183Efff6f.NoviceAwardManager.isCompleted(): Boolean = hasStoredDayMode()
var app.base.BaseBindingDialogFragment<*>.onDialogDismissListener: app.base.ActivityCallback?
    get() = dismissListener
    set(value) { dismissListener = value }
