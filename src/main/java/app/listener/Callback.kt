package app.listener

/** Told whether the user confirmed or cancelled. */
interface Callback {
    fun onConfirm()
    fun onCancel()
}
