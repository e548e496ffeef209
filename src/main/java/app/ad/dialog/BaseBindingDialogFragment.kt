package app.ad.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding

/**
 * The dialog base of this package: app.base.BaseBindingDialogFragment under the hook names that this package's
 * dialogs override. Each dialog overrides one name of a chain; the others fall through to the next.
 * After the dialog's ad has been shown ([markAdClicked]), the next resume (back from the ad) runs [closeDialog].
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : app.base.BaseBindingDialogFragment<VB>() {

    open fun getPageTag(): String = ""
    open fun getDialogTag(): String = getPageTag()
    override fun getEventPrefix(): String = getDialogTag()

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        throw IllegalStateException("${javaClass.name} overrides no binding hook")
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = createBinding(inflater, container)

    override fun initViews() = setupViews()
    open fun setupViews() = setupDialog()
    open fun setupDialog() = playEntryAnimation()
    open fun playEntryAnimation() = onViewCreated()
    open fun onViewCreated() {}

    open fun getWidthParam(): Int = WindowManager.LayoutParams.MATCH_PARENT
    open fun getDialogWidth(): Int = getWidthParam()
    override fun getWidth(): Int = getDialogWidth()
    open fun getHeightParam(): Int = WindowManager.LayoutParams.WRAP_CONTENT
    open fun getDialogHeight(): Int = getHeightParam()
    override fun getHeight(): Int = getDialogHeight()
    open val windowGravity: Int get() = Gravity.CENTER
    override fun getGravity(): Int = windowGravity

    /** Set while the dialog's ad is on screen; the close hook runs when the dialog resumes after it. */
    open var closeDismissStatus: Boolean = false
    fun markAdClicked() { closeDismissStatus = true }
    fun markClicked() = markAdClicked()
    fun afterAdShown() = markAdClicked()
    fun onRewardShown() = markAdClicked()

    override fun onResume() {
        super.onResume()
        if (closeDismissStatus) {
            closeDismissStatus = false
            closeDialog()
        }
    }

    /** The one "after the ad" hook, under the names the dialogs override it by. */
    open fun closeDialog() = onStopAndDismiss()
    open fun onStopAndDismiss() = exitAndDismiss()
    open fun exitAndDismiss() = onCloseAction()
    open fun onCloseAction() = onCloseClicked()
    open fun onCloseClicked() = openResultScreen()
    open fun openResultScreen() = onTaskFinished()
    open fun onTaskFinished() = dismissAllowingStateLoss()
}

/** The reward dialogs' base (its reward listener) under the name this package's novice dialogs extend. */
typealias BaseRewardDialog<VB> = app.promo.ui.BaseRewardDialog<VB>
