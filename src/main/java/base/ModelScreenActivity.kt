package base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** [ScreenActivity] for screens that also hand over their page model, typed: the binding and model as type arguments. */
abstract class ModelScreenActivity<VM : ViewModel, VB : ViewBinding> : ScreenActivity() {
    abstract val viewModel: VM
    abstract override val binding: VB
    override val screenName: String get() = pageInfo.toString()
}
