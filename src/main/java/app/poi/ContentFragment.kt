package app.poi

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.ui.binding2.FragmentContentBinding
import strings.StringDecoder

/** The main screen's first tab, and the one the mapper falls back to. */
class ContentFragment : BaseBindingFragment<FragmentContentBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentContentBinding =
        FragmentContentBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {}
}
