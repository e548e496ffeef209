/*
 * Shows a progress dialog that neither back press nor an outside touch can close. Its show and
 * dismiss wrappers check isAdded, so a show while added, or a dismiss while not added, is ignored.
 */
package app.promo.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseBindingDialogFragment
import strings.StringDecoder as Strings
import app.promo.databinding.ProgressDialogBinding2

class NonCancelableDialogFragment : BaseBindingDialogFragment<ProgressDialogBinding2>() {
    override fun getEventPrefix(): String = Strings.decode("", "")
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProgressDialogBinding2.inflate(inflater, container, false)

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false
    }

    fun dismissSafely() {
        if (!isAdded) return
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    fun showSafely(fragmentManager: FragmentManager) {
        if (isAdded) return
        show(fragmentManager, Strings.decode("", ""))
    }
}
