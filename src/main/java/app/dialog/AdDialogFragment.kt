package app.dialog

import ads.loader.AdLoadListener
import androidx.viewbinding.ViewBinding
import app.base.ActivityCallback
import app.base.BaseBindingDialogFragment

/**
 * A binding dialog that an ad host (app.ads.AdDialogHostFragment) hands its callbacks to: [activityCallback] is the
 * dialog's dismiss callback (told the activity when the dialog closes), [adLoadListener] takes the ad the dialog
 * loads.
 */
abstract class AdDialogFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    var activityCallback: ActivityCallback?
        get() = dismissListener
        set(value) { dismissListener = value }

    var adLoadListener: AdLoadListener? = null
}
