package app.ad.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The dialog base of this package: app.base.BaseBindingDialogFragment under the hook names that this package's
 * dialogs override. Each dialog overrides one name of a chain; the others fall through to the next.
 * After the dialog's ad has been shown ([markAdClicked]), the next resume (back from the ad) runs [closeDialog].
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : app.base.BaseBindingDialogFragment<VB>() {

    open fun getPageTag(): String = ""
    open fun getDialogTag(): String = getPageTag()
    open fun getAdPlacement(): String = getDialogTag()
    override fun getEventPrefix(): String = getAdPlacement()

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = onCreateViewBinding(inflater, container)
    /** By default the binding class this dialog gives as the base's type argument, inflated by its own inflate. */
    @Suppress("UNCHECKED_CAST")
    open fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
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
    open fun getBackgroundAlpha(): Float = 0.5f
    override fun getDimAmount(): Float = getBackgroundAlpha()
    /** The window's animation style; -1 (or 0): none. */
    open fun getEnterAnimation(): Int = 0
    override fun getWindowAnimations(): Int = getEnterAnimation().coerceAtLeast(0)
    /** The dialog's theme; -1: the default dialog theme. */
    open fun getThemeRes(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getThemeRes() != -1) setStyle(STYLE_NORMAL, getThemeRes())
    }

    /** The host's progress dialog while the dialog's ad loads (app.base's DialogHost). */
    fun showLoading() = notifyHostAction()
    fun hideLoading() = notifyHostCancel()
    fun setLoadingVisible(visible: Boolean) = if (visible) showLoading() else hideLoading()

    /** Hands the dialog's result to its host, as a fragment result under [requestKey]. */
    fun sendResult(requestKey: String) = parentFragmentManager.setFragmentResult(requestKey, Bundle())

    /** Hooks a dialog overrides: its task is done; its auto-close is to stop (its ad was clicked). */
    open fun notifyTaskCompleted() {}
    open fun cancelAutoClose() {}

    /** Set while the dialog's ad is on screen; the close hook runs when the dialog resumes after it. */
    open var closeDismissStatus: Boolean = false
    fun markAdClicked() { closeDismissStatus = true }
    fun markClicked() = markAdClicked()
    fun afterAdShown() = markAdClicked()
    fun onRewardShown() = markAdClicked()
    fun onOverlayShown() = markAdClicked()
    fun onAdClickFinished() = markAdClicked()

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
