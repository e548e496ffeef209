package app.poi

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.ui.binding2.FragmentDateRangeBinding
import strings.StringDecoder

/** The main screen's date-range tab. */
class DateRangeFragment : BaseBindingFragment<FragmentDateRangeBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDateRangeBinding =
        FragmentDateRangeBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {}
}
