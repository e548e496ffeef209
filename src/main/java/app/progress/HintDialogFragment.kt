package app.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.bridge.context.AppContextHolder
import app.base.BaseBindingDialogFragment
import com.app.mobile.ui.core.R
import databinding.HintDialogBinding

/**
 * A dialog fragment that displays a hint message.
 *
 * This dialog is not analytics-enabled and does not have a dim background.
 *
 * @param cancelable Whether the dialog can be canceled.
 */
class HintDialogFragment(private val cancelable: Boolean = true) : BaseBindingDialogFragment<HintDialogBinding>() {

    /**
     * The default hint text displayed when no hint is explicitly set.
     */
    private val defaultHint: String =
        AppContextHolder.context!!.getString(R.string.default_hint)

    /**
     * The current hint text to be displayed.
     */
    private var hintText: String = defaultHint

    /**
     * Disables analytics for this dialog.
     *
     * @return false to disable analytics.
     */
    override fun isAnalyticsEnabled(): Boolean {
        return false
    }

    /**
     * Returns the event prefix.
     *
     * @return An empty string.
     */
    override fun getEventPrefix(): String {
        return ""
    }

    /**
     * Returns the dimming amount for the background.
     *
     * @return 0.0f to make the background fully transparent.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    /**
     * Returns the width of the dialog window.
     *
     * @return WRAP_CONTENT.
     */
    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Returns the height of the dialog window.
     *
     * @return The height in pixels, determined by a dimension resource.
     */
    override fun getHeight(): Int {
        return resources.getDimension(R.dimen.hint_dialog_height).toInt()
    }

    /**
     * Inflates the view binding for this dialog.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.
     * @return The inflated view binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HintDialogBinding {
        val inflater = requireContext().getSystemService("") as LayoutInflater
        return HintDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Initializes the views of the dialog.
     */
    override fun initViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(cancelable)
        binding.textView.text = hintText
    }

    /**
     * Shows the dialog fragment.
     *
     * @param manager The FragmentManager to use for showing the dialog.
     * @param tag An optional tag to associate with the fragment.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Sets the hint text to be displayed in the dialog.
     *
     * @param hintText The new hint text. If empty, the default hint is used.
     */
    fun setHintText(hintText: String) {
        this.hintText = hintText.ifEmpty {
            defaultHint
        }
        lifecycleScope.launchWhenResumed {
            binding.textView.text = this@HintDialogFragment.hintText
        }
    }
}
