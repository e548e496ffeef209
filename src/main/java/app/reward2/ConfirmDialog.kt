package app.reward2

/** The confirm dialog of app.promo.ui, with the listener object the wallet screens hand it. */
class ConfirmDialog : app.promo.ui.ConfirmDialog() {

    /** Told on confirm (under whichever of its names the listener overrides) and on cancel. */
    interface ConfirmListener {
        fun onConfirm() {}
        fun onConfirmed() = onConfirm()
        fun confirm() = onConfirmed()
        fun cancel() {}
    }

    var confirmListener: ConfirmListener? = null
        @JvmName("assignConfirmListener") set(value) {
            field = value
            onConfirm = { value?.confirm() }
            onCancel = { value?.cancel() }
        }

    fun setConfirmListener(listener: ConfirmListener?) {
        confirmListener = listener
    }

    fun setListener(listener: ConfirmListener?) {
        confirmListener = listener
    }
}
