package app.databinding

import app.databinding.LoadingDialog3Binding

// Binding of loading_dialog3 under the name LoadingDialogFragment3 imports
typealias LoadingDialogBinding3 = LoadingDialog3Binding
