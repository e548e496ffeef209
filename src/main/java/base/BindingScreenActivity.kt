package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** The base screen in the form whose subclass makes its binding in [createViewBinding] (the offerwall); it shows [binding]. */
abstract class BindingScreenActivity<VB : ViewBinding> : AppCompatActivity() {
    val binding: VB by lazy { createViewBinding() }

    abstract fun createViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
