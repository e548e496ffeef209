package app.base

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.bridge.context.FeatureToggle
import events.EventNameBuilder as EventNames
import PelteZo.EventTracker

/**
 * DialogFragment base that wires ViewBinding, configures the dialog window
 * and forwards hint and dialog requests to the host activity.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var binding: VB

    /** Told when the dialog is dismissed; subclasses set and clear it directly too. */
    var dismissListener: ActivityCallback? = null
        @JvmName("dismissListenerValue") get
        @JvmName("assignDismissListener") set
    private var affirmListener: AffirmListener? = null
    private var closeDismissListener: CloseDismissListener? = null



    abstract fun getEventPrefix(): String

    /**
     * Inflates the ViewBinding for this dialog.
     *
     * @param inflater the layout inflater
     * @param container optional parent container for inflation
     * @return inflated [ViewBinding]
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Initializes dialog views after binding inflation.
     *
     * This method should set listeners, populate views, and configure UI elements.
     */
    abstract fun initViews()

    /**
     * Dialog dimensions configuration
     * Override these methods to control dialog sizing
     */

    open fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    open fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT
    open fun getGravity(): Int = Gravity.CENTER

    /** The window size in the property form some dialogs override; by default [getWidth] and [getHeight]. */
    open val windowWidth: Int get() = getWidth()
    open val windowHeight: Int get() = getHeight()

    /**
     * Dialog window configuration
     * Override these methods to control dialog window properties
     */
    open fun setCancelableOnTouchOutside(cancelable: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    /** [setCancelableOnTouchOutside] in the property form some dialogs use. */
    var isCancelableOnTouchOutside: Boolean = true
        @JvmName("updateCancelableOnTouchOutside") set(value) {
            field = value
            setCancelableOnTouchOutside(value)
        }

    open fun getXOffset2(): Int = 0
    open fun getYOffset2(): Int = 0
    /**
     * Animation configuration
     * Override to set dialog entrance/exit animations
     */
    open fun getWindowAnimations(): Int = 0

    /**
     * Dim amount configuration
     * Override to control background dimming (0.0 - 1.0)
     */
    open fun getDimAmount(): Float = 0.5f

    /**
     * Event tracking configuration
     * Override to enable/disable analytics tracking
     */
    open fun isAnalyticsEnabled(): Boolean = true

    // ==================== Binding / Listener State ====================

    /**
     * Returns `true` once [binding] has been initialized.
     */
    fun isBindingInitialized(): Boolean = ::binding.isInitialized

    /**
     * Sets the affirm listener; same field as [setAffirmListener].
     *
     * @param listener the affirmation listener to set, or `null` to clear
     */
    fun setAffirmCallback(listener: AffirmListener?) {
        affirmListener = listener
    }

    /**
     * Sets the close-dismiss listener; same field as [setCloseDismissListener].
     *
     * @param listener the close-dismiss listener to set, or `null` to clear
     */
    fun setCloseDismissCallback(listener: CloseDismissListener?) {
        closeDismissListener = listener
    }

    /**
     * Sets the dismiss callback; same field as [setDismissListener].
     *
     * @param listener the dismiss callback to set, or `null` to clear
     */
    fun setOnDialogDismissListener(listener: ActivityCallback?) {
        dismissListener = listener
    }

    /**
     * Requests the host activity to show its progress dialog.
     */
    fun notifyHostAction() {
        if (activity is DialogHost) {
            (activity as DialogHost).showProgressDialog()
        }
    }

    /**
     * Tells the host to display an informational hint.
     *
     * @param message text to present to the user, defaults to empty string
     */
    fun showHint(message: String = "") {
        if (activity is DialogHost) {
            (activity as DialogHost).showHintIn(message, requireActivity().supportFragmentManager)
        }
    }

    /**
     * Shows an informational hint inside the hosting activity.
     *
     * @param messageResId string resource describing the helper text
     */
    fun showHint(messageResId: Int) {
        if (activity is DialogHost) {
            (activity as DialogHost).showHintResourceIn(messageResId, requireActivity().supportFragmentManager)
        }
    }

    /**
     * Shows the app's secondary informational dialog.
     */
    fun notifyHostAction2() {
        if (activity is DialogHost) {
            (activity as DialogHost).showInfoDialog()
        }
    }

    /**
     * Cancels the host progress UI.
     */
    fun notifyHostCancel() {
        if (activity is DialogHost) {
            (activity as DialogHost).dismissProgressDialog()
        }
    }

    /**
     * Notifies the host that a dismiss event occurred.
     */
    fun notifyHostDismiss() {
        if (activity is DialogHost) {
            (activity as DialogHost).onHostDismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Configure dialog window
        dialog?.window?.apply {
            // Set layout params
            val params = attributes
            params.width = windowWidth
            params.height = windowHeight
            params.gravity = getGravity()
            params.x = getXOffset2()
            params.y = getYOffset2()
            attributes = params

            // Set dim amount
            setDimAmount(getDimAmount())

            // Set animations
            val windowAnimations = getWindowAnimations()
            if (windowAnimations != 0) {
                setWindowAnimations(windowAnimations)
            }

            // Dim content behind the dialog
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // Set window type
            setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)

            // Background transparent for custom shapes
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }

        // Track create event
        if (isAnalyticsEnabled()) {
            EventTracker.trackCreate(EventNames.buildEventName(getEventPrefix(),"_create"))
        }

        initViews()
    }

    fun setAffirmListener(listener: AffirmListener?) {
        affirmListener = listener
    }
    fun setCloseDismissListener(listener: CloseDismissListener?) {
        closeDismissListener = listener
    }
    fun setDismissListener(listener: ActivityCallback?) {
        dismissListener = listener
    }

    fun getDismissListener(): ActivityCallback? = dismissListener

    /** Brings the dialog's views up to date when the screen behind it resumes; dialogs with changing state override it. */
    open fun refresh() {}
    fun getAffirmListener(): AffirmListener? = affirmListener
    fun getCloseDismissListener(): CloseDismissListener? = closeDismissListener


    override fun onResume() {
        super.onResume()


        dialog?.window?.apply {
                // Apply or clear FLAG_SECURE according to the feature toggle
                if (FeatureToggle.enabled) {
                    addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }

        }

        if (isAnalyticsEnabled()) {
            EventTracker.trackShow(EventNames.buildEventName(getEventPrefix(),"_show"))
        }
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onActivityReady(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        if (isAnalyticsEnabled()) {
            EventTracker.trackHide(EventNames.buildEventName(getEventPrefix(),"_hide"))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !isRemoving) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e: Exception) {
                // Silently ignore
            }
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitNowAllowingStateLoss()
        }
    }

    override fun dismiss() {
        if (isAdded) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }
}
