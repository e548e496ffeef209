package progress

/** The progress dialog (app.progress) under the package the dialog factory imports it from. */
typealias ProgressDialogFragment = app.progress.ProgressDialogFragment
