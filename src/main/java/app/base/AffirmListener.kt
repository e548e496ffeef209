package app.base

/** Told when the user confirms a dialog. */
fun interface AffirmListener {
    fun onAffirm()
}

/** Told when a dialog is closed by its close button. */
fun interface CloseDismissListener {
    fun onClose()
}
