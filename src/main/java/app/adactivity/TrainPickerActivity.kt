/*
 * Lets the user pick a train station and returns the chosen city's name and code to the caller
 * with result code 1001. The main list holds the view model's stations, sorted by the pinyin
 * initial of the city name, under a header row that shows recent stations. Tapping a letter in the
 * suggestion list scrolls to the first station with that initial. Typing in the search box shows
 * an overlay list of stations whose city name contains the text. Any tap on a station, in any of
 * the three lists, sets the result and finishes.
 */
package app.adactivity

import display.WindowUtils
import app.databinding.TrainPickerBinding
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.AppContext
import app.base.ItemClickListener
import app.flight.ticket.RecentAdapter
import app.flight.ticket.SimpleStringAdapter
import app.flight.ticket.TextItemAdapter
import app.flight.ticket.TicketListAdapter
import app.settings2.LoginCallback
import strings.StringDecoder
import app.train.TrainStationDate
import app.ui.navsheet.PinyinInitials
import app.ui.navsheet.TravelType
import app.bridge.context.ViewUtils.hideView
import app.bridge.context.ViewUtils.showView
import com.b.w.mobile.ui.ui_train.R
import kotlinx.coroutines.launch

class TrainPickerActivity : AppContext() {

    @get:JvmName("viewBinding")
    private val binding by lazy { TrainPickerBinding.inflate(layoutInflater) }
    private val viewModel: LoginCallback by viewModels()

    private val suggestionAdapter by lazy { SimpleStringAdapter(this) }
    private val recentAdapter by lazy { RecentAdapter(this) }
    private val resultAdapter by lazy { TextItemAdapter(this) }
    /**
     * Stays null until resultFlow emits non-null data, and is rebuilt on each such emission.
     */
    private var listAdapter: TicketListAdapter? = null

    private var travelName: String = ""

    override fun getScreenName() = StringDecoder.decode("", "")
    override fun getBinding(): TrainPickerBinding = binding
    override fun getPageInfo() = viewModel

    override fun initViews() {
        // A missing extra falls back to the train travel name, which then decides which view-model
        // setup branch runs.
        travelName = intent.getStringExtra(StringDecoder.decode("", "")) ?: TravelType.TRAIN.travelName
        if (TravelType.isValid(travelName)) {
            viewModel.attach(this)
            binding.titleText.text = StringDecoder.decode("", "")
        } else {
            viewModel.loadStations(viewModel.adIds)
        }
        WindowUtils.setImmersive(this, true)
        binding.closeButton.setOnClickListener { finish() }

        binding.suggestionList.adapter = suggestionAdapter
        suggestionAdapter.addItems(viewModel.suggestions)
        suggestionAdapter.listener = object : ItemClickListener<String> {
            override fun onItemClick(item: String) {
                // Scans linearly and stops at the first match. Because stations are sorted by
                // initial, that match is the start of the letter's group: if "B" stations begin at
                // index 3, the list scrolls to position 4.
                var index = -1
                for ((idx, station) in viewModel.stations.withIndex()) {
                    if (station?.cityName?.let { PinyinInitials.pinyinInitial(it) } == item) {
                        index = idx
                        break
                    }
                }
                // When no station has the tapped initial, index stays -1 and the list does not
                // scroll.
                if (index != -1) {
                    // +1 skips the header row of the station list
                    binding.stationList.scrollToPosition(index + 1)
                }
            }
        }

        val inflater = LayoutInflater.from(this)
        // Inflated without attaching to stationList, because it is handed to TicketListAdapter as
        // the list's header row.
        val headerView = inflater.inflate(
            R.layout.A9196aaAaaa,
            binding.stationList,
            false
        )
        val rcyLocationCityList = headerView.findViewById<RecyclerView>(R.id.Ax79xxxAx8)
        rcyLocationCityList.adapter = recentAdapter

        // Each non-null emission is appended to the recent adapter. Null emissions are skipped.
        lifecycleScope.launch {
            viewModel.recentFlow.collect { data ->
                data?.let { recentAdapter.addItems(it) }
            }
        }

        recentAdapter.listener = object : ItemClickListener<TrainStationDate?> {
            override fun onItemClick(item: TrainStationDate?) {
                val intent = Intent().apply {
                    putExtra(StringDecoder.decode("", ""), item?.cityName)
                    putExtra(StringDecoder.decode("", ""), item?.cityCode)
                }
                // The extras come from item?. calls, so a null item sends null name and code
                // extras.
                setResult(1001, intent)
                finish()
            }
        }

        lifecycleScope.launch {
            viewModel.resultFlow.collect { data ->
                data?.let {
                    // Replaces the view model's stations, then sorts them in place. Null stations
                    // or null city names give null keys, which compareValues orders before
                    // non-null keys.
                    viewModel.setStations(it as MutableList<TrainStationDate?>)
                    if (viewModel.stations.size > 1) {
                        viewModel.stations.sortWith { o1, o2 ->
                            val s1 = o1?.cityName?.let { PinyinInitials.pinyinInitial(it) }
                            val s2 = o2?.cityName?.let { PinyinInitials.pinyinInitial(it) }
                            compareValues(s1, s2)
                        }
                    }
                    // toList() hands the adapter its own copy, so later changes to
                    // viewModel.stations do not reach the displayed list.
                    listAdapter = TicketListAdapter(viewModel.stations.toList(), headerView)
                }
                // Also runs on a null emission, which reattaches whatever listAdapter already
                // holds, possibly null.
                binding.stationList.adapter = listAdapter
                // The listener is set again after every emission because listAdapter may be a new
                // instance.
                listAdapter?.setItemClickListener(object : ItemClickListener<TrainStationDate> {
                    override fun onItemClick(item: TrainStationDate) {
                        val intent = Intent().apply {
                            putExtra(StringDecoder.decode("", ""), item.cityName)
                            putExtra(StringDecoder.decode("", ""), item.cityCode)
                        }
                        setResult(1001, intent)
                        finish()
                    }
                })
            }
        }

        binding.resultList.adapter = resultAdapter
        resultAdapter.listener = object : ItemClickListener<TrainStationDate?> {
            override fun onItemClick(item: TrainStationDate?) {
                val intent = Intent().apply {
                    putExtra(StringDecoder.decode("", ""), item?.cityName)
                    putExtra(StringDecoder.decode("", ""), item?.cityCode)
                }
                setResult(1001, intent)
                finish()
            }
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    showView(binding.resultList)
                    // Filters the full station list on every keystroke using a plain substring
                    // match on the city name. Emptying the field hides the result list instead of
                    // filtering.
                    val filtered = viewModel.stations.filter {
                        it?.cityName?.contains(s.toString()) == true
                    }
                    resultAdapter.updateItems(filtered, true)
                } else {
                    hideView(binding.resultList)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
