package app.promo.databinding

import app.promo.databinding.ProgressDialog2Binding

// Binding of progress_dialog2 under the name NonCancelableDialogFragment imports
typealias ProgressDialogBinding2 = ProgressDialog2Binding
