package app.ads

import androidx.fragment.app.FragmentManager
import app.promo.ui.BaseRewardDialog
import kotlin.jvm.internal.Intrinsics
import strings.StringDecoder as Strings

object AdDialogUtils {
    // Verifies the first manager is present, then shows the dialog on the second one under the decoded tag
    @JvmStatic
    fun showAdDialog(managerText: String, managerKey: String, fragmentManager: FragmentManager?, tagText: String, tagKey: String, dialog: BaseRewardDialog<*>, fragmentManager2: FragmentManager) {
        Intrinsics.checkNotNullExpressionValue(fragmentManager, Strings.text(managerText, managerKey))
        dialog.show(fragmentManager2, Strings.text(tagText, tagKey))
    }
}
