package app.splash

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** fragment-ktx's view-model lazy with creation extras (its 1.5 form; the linked 1.3.6 lacks it). */
internal fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras,
    factoryProducer: () -> ViewModelProvider.Factory,
): Lazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
