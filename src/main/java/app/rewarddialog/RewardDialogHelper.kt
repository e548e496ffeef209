package app.rewarddialog

import androidx.fragment.app.FragmentManager
import app.ads.AdDialogUtils
import app.promo.ui.BaseRewardDialog

/** Shows a reward dialog the way the ad dialogs are shown (app.ads.AdDialogUtils), under the withdraw dialog's name. */
object RewardDialogHelper {
    fun show(managerText: String, managerKey: String, fragmentManager: FragmentManager?, tagText: String, tagKey: String, dialog: BaseRewardDialog<*>, fragmentManager2: FragmentManager) =
        AdDialogUtils.showAdDialog(managerText, managerKey, fragmentManager, tagText, tagKey, dialog, fragmentManager2)
}
