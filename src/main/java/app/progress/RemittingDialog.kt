package app.progress

/** The dialog a screen shows while a withdrawal is processed. */
typealias RemittingDialog = ProcessingDialogFragment
