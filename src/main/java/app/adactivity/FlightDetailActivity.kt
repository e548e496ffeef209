/*
 * Shows one flight's details on a full-screen page. initViews reads a serialized flight record and
 * two text extras from the launching intent, then fills the bound views from them. The close and
 * back buttons both finish the activity. The binding is handed to the base class through
 * getBinding, and the view model through getPageInfo.
 */
package app.adactivity

import display.WindowUtils
import app.databinding.FlightDetailBinding
import androidx.activity.viewModels
import app.base.BaseActivity
import app.settings2.FlightDetailViewModel
import strings.StringDecoder
import app.train.FlightInfo2

class FlightDetailActivity : BaseActivity() {

    override fun getScreenName(): String = StringDecoder.decode("", "")

    /**
     * Created lazily on first access, so inflation waits until layoutInflater is usable.
     */
    @get:JvmName("viewBinding")
    private val binding by lazy { FlightDetailBinding.inflate(layoutInflater) }

    val viewModel : FlightDetailViewModel by viewModels()
    
    var flightInfo: FlightInfo2? = null
    var titleText: String = ""
    var subtitleText: String = ""

    override fun getPageInfo(): FlightDetailViewModel {
        return viewModel
    }

    override fun initViews() {
                
        // A missing or non-FlightInfo2 extra leaves flightInfo null, so the flight fields keep
        // their layout defaults while the title and subtitle still show.
        flightInfo = intent.getSerializableExtra(StringDecoder.decode("", "")) as? FlightInfo2
        // Missing strings fall back to empty text, never null.
        titleText = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        subtitleText = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""

        WindowUtils.setImmersive(this, true)

        binding.closeButton.setOnClickListener { finish() }
        binding.backButton.setOnClickListener { finish() }
        
        binding.run {
            titleView.text = titleText
            subtitleView.text = subtitleText

            flightInfo?.let { info ->
                flightNoView.text = info.flightNo
                airlineView.text = info.airlineName
                departureTimeView.text = info.departureTime
                departureDateView.text = "${info.departureDate}"
                departureView.text = "${info.departure} ${info.departureName}"
                // Two chained decoded replacements reshape the duration text before it is
                // displayed.
                durationView.text = info.duration
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                arrivalView.text = "${info.arrival} ${info.arrivalName}"
                arrivalDateView.text = "${info.arrivalDate}"
                arrivalTimeView.text = info.arrivalTime
                // The decoded format pattern takes ticketPrice as its only argument.
                priceView.text = String.format(StringDecoder.decode("", ""), info.ticketPrice)
            }
        }
    }

    override fun getBinding(): FlightDetailBinding = binding

}
