/*
 * Shows a dialog whose size comes from dimension resources, displaying how many of seven daily
 * uses remain, with a close button that dismisses it.
 */
package app.promo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.AccountManager
import app.base.BaseBindingDialogFragment
import bindings.CountdownBinding
import com.app.mobile.ui.core.R
import strings.StringDecoder as StringCipher

class CountdownDialog : BaseBindingDialogFragment<CountdownBinding>() {

    override fun getWidth(): Int {
        return resources.getDimension(R.dimen.dialog_width).toInt()
    }

    override fun getHeight(): Int {
        return resources.getDimension(R.dimen.countdown_dialog_height).toInt()
    }

    override fun getEventPrefix(): String {
        return StringCipher.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CountdownBinding {
        return CountdownBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The remaining count is 7 minus the account's daily count, read once at view setup: a
        // dailyCount of 3 shows "4", and a count above 7 shows a negative number.
        binding.countdownText.text = (7 - AccountManager.Instance.dailyCount).toString()
        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        // dismissAllowingStateLoss lets the close work even after the host has saved its state.
        dismissAllowingStateLoss()
    }
}
