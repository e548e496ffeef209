/*
 * Shows the trains or flights found for one trip (origin, destination, date), choosing the mode by
 * comparing the travel type extra with a string resource. onCreate reads the extras, builds the
 * header, sort tabs, date strip and filters, then starts collectors bound to the STARTED state and
 * asks the view model to load. The nested collector classes keep a reference to the activity, push
 * results into routeAdapter or flightAdapter and switch the empty view on or off. Picking a date
 * in the strip or the dialog goes through search, which stores the new date and reloads. A train
 * row opens a bottom sheet that leads to seat details. A flight row opens a detail screen, and its
 * collect button toggles a saved state through collectViewModel.
 */
package app.adactivity

import adevents.AdReporter
import adevents.AdShowListener
import ads.error.ApiError as AdErrors
import PelteZo.EventTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import app.adactivity.databinding.TransportDetailLayoutBinding
import neo.android.ctscroge.tjb.BuildConfig
import neo.android.ctscroge.tjb.R
import androidx.activity.viewModels
import android.app.DatePickerDialog
import android.widget.CompoundButton
import android.widget.DatePicker
import app.flight.ticket.DateItemAdapter
import app.settings2.FlightCollectViewModel
import java.util.Calendar
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.marginBottom
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.train.FlightInfo2
import app.train.RealTrainBean
import app.train.SeatBean
import app.train.TrainStationDate
import app.ui.navsheet.ButtonSheet
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import app.base.ItemClickListener
import views.hideView
import views.showView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * origin, destination, date and travelType are lateinit and only set at the start of onCreate, so
 * every adapter lambda and collector that reads them must run after that point.
 */
class TravelDetailActivity : FragmentActivity() {

    /**
     * Shared with the nested collectors, which read its stations and call its seat and price
     * helpers while they build rows.
     */
    val viewModel: TravelViewModel by viewModels()

    lateinit var binding: TransportDetailLayoutBinding

    val flightAdapter = FlightListAdapter()
    /**
     * The data map is built inside a lambda, so it reads origin, destination and date when the row
     * is tapped. A date picked later through search is therefore the one sent to the sheet.
     */
    val routeAdapter = RouteListAdapter { realTrainBean ->
        ButtonSheet.submit(
            itemFactoryProvider = {
                ButtonSheet()
            },
            activityCompatProvider = {
                this
            },
            dataProvider = {
                mapOf(
                    "from_station" to origin,
                    "to_station" to destination,
                    "train_time" to date,
                    "route_price" to realTrainBean.price,
                    "train_number" to realTrainBean.number,
                    "transport_screen" to "train"
                )
            },
            onItemClick = {
                // the row and the sheet offer the train at its fare: the seat type asked for is that fare's
                val asked = realTrainBean.seats.first { it.seatPrice.toString() == realTrainBean.price }.seatType
                val second = realTrainBean.seats.find {
                    // find returns the earliest seat whose type equals the type matched above.
                    // When several seats share that type, this can be a different seat from the
                    // one whose price matched.
                    it.seatType == asked
                }!!
                TrainTypeInfoActivity.launch(this, second)
            }
        )
    }

    /**
     * Compared with R.string.travel_route in isTrain. A missing extra leaves it as the empty
     * string, which selects flight mode.
     */
    private lateinit var travelType: String
    /**
     * Public because TripListCollector uses origin and destination as fallback station names.
     */
    lateinit var origin: String
    lateinit var destination: String
    /**
     * Replaced by search whenever a new date is picked, so later reloads and the train sheet use
     * the latest date.
     */
    private lateinit var date: String

    val collectViewModel: FlightCollectViewModel by viewModels()
    private val dateAdapter by lazy { DateItemAdapter(this) }
    /**
     * Starts at the current moment, seeds the picker's initial year, month and day, and is changed
     * in place by onDateSet. If it were null, showDatePicker would show nothing.
     */
    private var selectedCalendar: Calendar? = Calendar.getInstance()
    /**
     * Taken when the activity is constructed, so the picker disables days earlier than the day the
     * screen was created.
     */
    private val minDateCalendar: Calendar = Calendar.getInstance()
    private val maxDateCalendar: Calendar = Calendar.getInstance()

    /**
     * Prefix for every tracked event on this screen, joined with an underscore, for example
     * "trip_screen_route_card_logo_click".
     */
    val screenName: String = "trip_screen"

    /**
     * Reads the extra again on every access and defaults to false, so callers of launch that omit
     * it get the normal, non-history behaviour.
     */
    private val isFromHistory: Boolean
        get() = intent.getBooleanExtra("isFromHistory", false)

    companion object {

        private const val TYPE = "travelType"

        // Every extra is passed as a String. type must equal the R.string.travel_route text for
        // the screen to open in train mode.
        fun launch(
            activity: Activity,
            type: String,
            origin: String,
            destination: String,
            date: String,
            isFromHistory: Boolean = false
        ) {
            Intent(activity, TravelDetailActivity::class.java).apply {
                putExtra(TYPE, type)
                putExtra("origin", origin)
                putExtra("destination", destination)
                putExtra("date", date)
                putExtra("isFromHistory", isFromHistory)
            }.let(activity::startActivity)
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdgeSimple()

        // Missing extras become empty strings rather than null, so the lateinit fields are always
        // initialised here.
        travelType = intentExtra(TYPE, "")
        origin = intentExtra("origin", "")
        destination = intentExtra("destination", "")
        date = intentExtra("date", "")

        // Evaluated once, after travelType has been set. Reading the property before this point
        // would fail on the uninitialised lateinit field.
        val isTrain = isTrain

        binding = TransportDetailLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val categoryId = if (isTrain) 17 else 16
        // The ad SDK is initialised only in builds where BuildConfig.AD is true, using category 17
        // in train mode and 16 otherwise.
        if (BuildConfig.AD) {
            AdSdkManager.init(
                this,
                AdInitParams(categoryId, screenName)
            )
        }

        setupUI()
        setupDatesAndFilters()
        setupLoading()

        // Both collectors run as child coroutines that are cancelled when the screen stops and
        // restarted when it starts again. Station names come from viewModel.stations, so trips
        // that arrive before the station list fall back to origin and destination.
        if (isTrain) {
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                    launch { TrainQueryHelper.stationList.collect(StationListCollector(this@TravelDetailActivity)) }

                    launch { viewModel.tripList.collect(TripListCollector(this@TravelDetailActivity)) }
                }
            }

            // Called once in onCreate, outside repeatOnLifecycle, so a stop and restart only
            // re-collects the flows and does not fetch again.
            viewModel.fetchTrains(origin, destination, date)
        } else {

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                    launch { viewModel.sortedTrips.collect(SortedTripsCollector(this@TravelDetailActivity)) }
                }
            }
            // The first flight load passes no date. Later loads from search pass the picked date.
            viewModel.loadFlights()
        }

        if (BuildConfig.AD) {
            // The slot is "flight" in train mode and "route" in flight mode. This slot also
            // appears in the AdEventListener event names.
            val adType = if (isTrain) "flight" else "route"
            val isFromHistory = intent.getBooleanExtra("isFromHistory", false)
            // From history, the back button reports a return event and closes the screen.
            // Otherwise an interstitial is requested with probability 0.6, and its trailing lambda
            // finishes the activity.
            if (isFromHistory) {
                binding.backBtn.onSafeClick {
                    val event = if (isTrain) "route_return_click" else "flight_return_click"
                    EventTracker.instance.reportProcess(screenName + "_" + event)
                    finish()
                }
            } else {
                InterstitialAdHelper(this).show(
                    lifecycleScope,
                    slot = adType,
                    screenName = screenName,
                    probability = 0.6f,
                    listener = AdEventListener(this, adType)
                ) {
                    finish()
                }
            }
        } else {
            // Without ads, the back button simply closes the screen.
            binding.backBtn.onSafeClick { finish() }
        }

        // Runs after setContentView so that the insets are applied to views that are already
        // inflated.
        hideToolbar()
    }

    /**
     * Looks up the localised resource on each call, so the mode depends on the same string in both
     * launch and onCreate.
     */
    private val isTrain: Boolean
        get() = travelType == getString(R.string.travel_route)

    private fun setupUI() {

        // date may hold epoch milliseconds or already-readable text. Only a value that parses as a
        // Long is formatted with "MMM dd, yyyy", and anything else is shown unchanged.
        val dateMillis = date.toLongOrNull()
        val dateText = if (dateMillis != null) {
            SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                .format(Date(dateMillis))
        } else {
            date
        }

        binding.headerPlaceholder.background = SolidColor(ColorUtil.TEXT_SOLID)
        binding.headerPlaceholder.setTextAppearance(
            if (intent.getBooleanExtra("isFromHistory", false)) R.style.stc else R.style.hstc
        )
        // From history the header shows just "origin — destination". Otherwise the search_replace
        // resource receives origin, destination and the formatted date as its three arguments.
        binding.headerPlaceholder.text = if (intent.getBooleanExtra("isFromHistory", false)) {
            "$origin — $destination"
        } else {
            getString(R.string.search_replace, origin, destination, dateText)
        }

        if (isTrain) {

            binding.searchContainer.apply {

                // Inflating with attachToRoot false and then calling addView puts one route card
                // into searchContainer on each onCreate.
                LayoutInflater.from(context).inflate(
                    R.layout.search_route_layout,
                    this,
                    false
                ).let {
                    it.findViewById<ShapeableImageView>(R.id.logoIcon)?.onSafeClick {
                        EventTracker.instance.reportProcess(screenName + "_route_card_logo_click")
                    }
                    addView(it)
                }
            }

            // In train mode the three tabs map to FASTEST, CHEAPEST and DEPARTURE. Flight mode
            // reuses routeTab and routeTab2 with different sort types.
            binding.routeHeader.visibility = View.VISIBLE
            binding.routeTab.onSafeClick {
                EventTracker.instance.reportProcess(screenName + "_route_fastest_tab_click")
                viewModel.sortRoute(RouteSortType.FASTEST)
            }
            binding.routeTab2.onSafeClick {
                EventTracker.instance.reportProcess(screenName + "_route_cheapest_tab_click")
                viewModel.sortRoute(RouteSortType.CHEAPEST)
            }
            binding.routeTabBack.onSafeClick {
                EventTracker.instance.reportProcess(screenName + "_route_departure_tab_click")
                viewModel.sortRoute(RouteSortType.DEPARTURE)
            }

            // apply only serves as a scope here. Every view is reached through binding, not
            // through searchContainer.
            binding.searchContainer.apply {

                binding.searchCard1.layoutParams = binding.searchCard1.layoutParams.apply {
                    height = 40.dp
                }

                binding.arrivalText.textSize = 12f
                binding.departureText.textSize = 12f

                // Both values from UmbrellaUtil are prefixed with '#' before toColorInt, so they
                // must be hex colour digits, or parsing throws IllegalArgumentException.
                binding.searchCard1.background = Gradient(
                    "#${UmbrellaUtil.http2()}".toColorInt(),
                    "#${UmbrellaUtil.http()}".toColorInt()
                )
                binding.customizeHeader.apply {
                    text = UmbrellaUtil.imageResId()
                    // Tapping the header closes the screen only outside history mode. In history
                    // mode it gets no click listener here.
                    if (!intent.getBooleanExtra("isFromHistory", false)) {
                        setOnClickListener {
                            finish()
                        }
                    }
                }

                binding.customizeView.background = Rectangle(
                    Color.RED,
                    Color.BLACK
                )
            }
        } else {
            binding.routeHeader.visibility = View.GONE
            binding.searchContainer.apply {

                // UINavigator.apply brings navigate into scope. Each call passes the tapped tab
                // first and the other two tabs after it.
                UINavigator.apply {
                    binding.flightTab.onSafeClick {
                        EventTracker.instance.reportProcess(screenName + "_flight_price_low_to_high_tab_click")
                        navigate(binding.flightTab, binding.routeTab, binding.routeTab2)
                        viewModel.sortFlights(FlightSortType.PRICE_LOW_HIGH)
                    }
                    binding.routeTab.onSafeClick {
                        EventTracker.instance.reportProcess(screenName + "_flight_route_tab_click")
                        navigate(binding.routeTab, binding.flightTab, binding.routeTab2)
                        viewModel.sortFlights(FlightSortType.FASTEST)
                    }
                    binding.routeTab2.onSafeClick {
                        EventTracker.instance.reportProcess(screenName + "_flight_duration_tab_click")
                        navigate(binding.routeTab2, binding.routeTab, binding.flightTab)
                        viewModel.sortFlights(FlightSortType.DURATION)
                    }
                }
            }
        }

        binding.leftAction.background = Gradient("#${UmbrellaUtil.http()}".toColorInt(), Color.WHITE)

        binding.animationFrame.maxWidth = 150.dp
        binding.imageActionContainer.padding(w = 16, h = 10)
        binding.routeHeader5.visibility =
            if (UmbrellaUtil.showKSheet()) View.VISIBLE else View.GONE
        binding.routeHeader5.rightDrawable(ContextCompat.getDrawable(this, R.drawable.ic_icon8))

        // Only the adapter for the current mode is attached. Collectors for the other mode are
        // never started, so the other adapter stays empty.
        if (isTrain) {
            binding.routeList.adapter = routeAdapter
        } else {
            binding.routeList.adapter = flightAdapter
        }

        binding.routeList.onAllScrolled(
            binding.backMain
        )
    }

    private fun setupLoading() {
        // The loading text differs between history mode (art) and a fresh search (art2).
        binding.tvLoading.text = if (intent.getBooleanExtra("isFromHistory", false)) {
            getString(R.string.art)
        } else {
            getString(R.string.art2)
        }
    }

    private fun hideToolbar() {
        // The bottom padding is set to backMain's bottom margin and the top padding to zero.
        windowInsets(binding.searchCard, whiteBgAndDarkText = true) {

            applyBottomPadding(binding.backMain.marginBottom)

            applyTopPadding(0.dp)
        }
    }

    private fun setupDatesAndFilters() {
        binding.dateRecycler.adapter = dateAdapter
        // The selected date is set before the items are added, so the first bind already
        // highlights the launch date.
        dateAdapter.selectedDate = date
        dateAdapter.addItems(viewModel.dateList())
        // A tap stores the new selection, reloads for that date, and redraws the whole strip so
        // that both the old and the new highlight update.
        dateAdapter.listener = ItemClickListener { item ->
            dateAdapter.selectedDate = item.date
            search(item.date)
            dateAdapter.notifyDataSetChanged()
        }
        // 最多可选到 14 天之后
        maxDateCalendar.add(Calendar.DAY_OF_YEAR, 14)
        binding.dateText.setOnClickListener { onDateFieldClick(it) }
        // The three filters are made exclusive by their handlers unchecking the others. That
        // unchecking calls these listeners again with isChecked false, which does nothing.
        binding.filterOne.setOnCheckedChangeListener { button, isChecked -> onFilterOneChecked(button, isChecked) }
        binding.filterTwo.setOnCheckedChangeListener { button, isChecked -> onFilterTwoChecked(button, isChecked) }
        binding.filterThree.setOnCheckedChangeListener { button, isChecked -> onFilterThreeChecked(button, isChecked) }
        flightAdapter.listener = ItemClickListener { flightInfo ->
            val intent = Intent(this, FlightDetailActivity::class.java).apply {
                // All three extra keys come from ValviRel calls, and FlightDetailActivity reads
                // them back.
                putExtra(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), flightInfo)
                putExtra(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), origin)
                putExtra(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), date)
            }
            startActivity(intent)
        }
        // isCollect is flipped on the item object itself. The new value decides whether all fields
        // are saved or the entry is removed by flightNo.
        flightAdapter.setTicketCollectListener { flightInfo ->
            flightInfo.isCollect = !flightInfo.isCollect
            if (flightInfo.isCollect) {
                collectViewModel.addCollect(
                    flightInfo.aircraft, flightInfo.airline, flightInfo.airlineName, flightInfo.arrival,
                    flightInfo.arrivalDate, flightInfo.arrivalName, flightInfo.arrivalTime, flightInfo.departure,
                    flightInfo.departureDate, flightInfo.departureName, flightInfo.departureTime, flightInfo.duration,
                    flightInfo.flightNo, flightInfo.ticketPrice, flightInfo.price, flightInfo.lowPriceIcon
                )
            } else {
                collectViewModel.removeCollect(flightInfo.flightNo)
            }
            // The whole list is redrawn so that the changed item shows its new collect state.
            flightAdapter.notifyDataSetChanged()
        }
    }

    /** Searches again for the picked date. */
    private fun search(pickedDate: String) {
        date = pickedDate
        // In flight mode the date is passed to loadFlights. In train mode the full origin,
        // destination and date query is sent again.
        if (isTrain) viewModel.fetchTrains(origin, destination, date) else viewModel.loadFlights(date)
    }

    private fun scrollRoutesToTop() {
        // The filters sort the adapter's items in place, so a full redraw is needed before
        // scrolling.
        routeAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            // Waits 300 ms before scrolling to the top. The coroutine runs in lifecycleScope, so
            // it is cancelled if the activity is destroyed first.
            delay(300)
            binding.routeList.scrollToPosition(0)
        }
    }

    private fun showDatePicker() {
        var datePickerDialog: DatePickerDialog? = null
        selectedCalendar?.let { calendar ->
            val listener = DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
                onDateSet(datePicker, year, month, dayOfMonth)
            }
            // Opens on the year, month and day of selectedCalendar, which after a pick is the last
            // date chosen.
            datePickerDialog = DatePickerDialog(
                this, R.style.A121zAzz9zz, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        // 设置日期选择器的可选范围
        datePickerDialog?.datePicker?.minDate = minDateCalendar.timeInMillis
        // The range is set on the picker before show, limiting choices to between creation day and
        // the max calendar.
        datePickerDialog?.datePicker?.maxDate = maxDateCalendar.timeInMillis
        datePickerDialog?.show()
    }

    /**
     * The clicked view is ignored. Any click on the date field opens the same picker.
     */
    fun onDateFieldClick(view: View) {
        showDatePicker()
    }

    fun onFilterOneChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.filterTwo.isChecked = false
            binding.filterThree.isChecked = false
            // Sorts the train list only, even in flight mode. Lists of 0 or 1 items are left
            // alone. startTime is compared as a string, which matches time order only for
            // fixed-width values such as zero-padded "09:30" and "10:05".
            if (routeAdapter.items.size > 1) routeAdapter.items.sortWith(StartTimeComparator)
            scrollRoutesToTop()
        }
    }

    fun onFilterTwoChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.filterOne.isChecked = false
            binding.filterThree.isChecked = false
            // diachronic is compared as text too, so "9:00" would sort after "10:00" because '9' >
            // '1'.
            if (routeAdapter.items.size > 1) routeAdapter.items.sortWith(DiachronicComparator)
            scrollRoutesToTop()
        }
    }

    fun onFilterThreeChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.filterOne.isChecked = false
            binding.filterTwo.isChecked = false
            // Prices are compared as numbers, so "9" comes before "10". That is the reverse of
            // their text order.
            if (routeAdapter.items.size > 1) routeAdapter.items.sortWith(PriceComparator)
            scrollRoutesToTop()
        }
    }

    private fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // month arrives zero-based from DatePicker, which matches Calendar.MONTH, so no adjustment
        // is needed.
        selectedCalendar?.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        // The format pattern comes from ValviRel, so strip items only match when their date
        // strings use that same pattern.
        val formattedDate = SimpleDateFormat(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), Locale.getDefault())
            .format(selectedCalendar?.time)
        dateAdapter.selectedDate = formattedDate
        search(formattedDate)
        dateAdapter.notifyDataSetChanged()
        // When no strip item has the formatted date, find returns null and indexOf gives -1.
        binding.dateRecycler.scrollToPosition(dateAdapter.items.indexOf(dateAdapter.items.find { it.date == formattedDate }))
    }

    /**
     * Builds event names such as "trip_screen_flight_internal_show" in train mode, from
     * screenName, the slot and the event kind.
     */
    class AdEventListener(
        private val activity: TravelDetailActivity,
        private val slot: String
    ) : AdShowListener {
        override fun onAdClick() {
            EventTracker.instance.reportClick(activity.screenName + "_" + slot + "_internal_click")
        }

        override fun onAdShow() {
            EventTracker.instance.reportShow(activity.screenName + "_" + slot + "_internal_show")
        }

        override fun onAdFailed(adError: AdErrors) {
            EventTracker.instance.reportFailure(activity.screenName + "_" + slot + "_internal_failure")
        }

        override fun onAdClose(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            // Of the close data, only uuid, adId and requestId are passed on, as the third, sixth
            // and ninth arguments. Every other argument is an empty string.
            AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
            EventTracker.instance.reportClose(activity.screenName + "_" + slot + "_internal_close")
        }
    }

    /**
     * Used for flights. A null or empty emission shows the empty view and leaves the adapter's
     * previous list as it was.
     */
    class SortedTripsCollector(private val activity: TravelDetailActivity) :
        FlowCollector<List<FlightInfo2>?> {
        override suspend fun emit(value: List<FlightInfo2>?) {
            if (value.isNullOrEmpty()) {
                showView(activity.binding.emptyView)
                return
            }
            hideView(activity.binding.emptyView)
            activity.flightAdapter.submitList(
                value,
                true
            )
        }

        /**
         * Orders flights by departureTime using compareValues, which puts null values first.
         */
        class DepartureTimeComparator : Comparator<FlightInfo2> {
            override fun compare(o1: FlightInfo2, o2: FlightInfo2): Int {
                return compareValues(
                    o1.departureTime,
                    o2.departureTime,
                )
            }
        }
    }

    class TripListCollector(private val activity: TravelDetailActivity) :
        FlowCollector<List<String>?> {
        /**
         * Each line is a '|'-separated record. Index 3 is the train number, 6 and 7 are station
         * codes, 8, 9 and 10 are the time fields, and 39 holds the seats. A line with fewer than
         * 40 fields throws IndexOutOfBoundsException.
         */
        override suspend fun emit(value: List<String>?) {
            val trainList =
                value?.map { line ->
                    val parts =
                        line.split('|')

                    // Station codes are matched against viewModel.stations. Without a match the
                    // name is null and the activity's origin or destination is used instead.
                    val fromName = activity.viewModel.stations.find {
                        it?.code == parts[6]
                    }?.name
                    val toName = activity.viewModel.stations.find {
                        it?.code == parts[7]
                    }?.name

                    // split the seat field into 10-character entries
                    val seatText = parts[39]
                    val seats = mutableListOf<String>()
                    // The seat text length must be a multiple of 10. For example, 30 characters
                    // gives three entries, while a leftover tail makes substring throw.
                    for (i in 0 until seatText.length step 10) {
                        seats.add(seatText.substring(i, i + 10))
                    }
                    val trainSeats = mutableListOf<SeatBean>()
                    // flag holds the previous result, and any non-matching seat resets it to
                    // false. For seat types X, X, Y, X, english comes out as true, false, false,
                    // true.
                    var flag = false
                    activity.viewModel.parseSeats(seats).forEach { seatInfo ->
                        // alternates over consecutive seats of the matching type
                        val english = seatInfo.seatType ==
                            ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "") && !flag
                        flag = english

                        val chineseSeatName =
                            activity.viewModel.seatTypeName(
                                seatInfo.seatType,
                                english
                            )
                        val seat =
                            SeatBean(chineseSeatName, seatInfo.seatPrice, seatInfo.seatCount)
                        trainSeats.add(seat)
                    }
                    // Stored as the row's price string. The bottom sheet's click handler looks for
                    // a seat whose seatPrice text equals this value.
                    val realPrice = activity.viewModel.totalPrice(trainSeats)

                    RealTrainBean(
                        startTime = parts[8],
                        diachronic = parts[9],
                        number = parts[3],
                        from = fromName ?: activity.origin,
                        to = toName ?: activity.destination,
                        startDate = parts[10],
                        price = realPrice.toString(),
                        seats = trainSeats
                    )
                } ?: emptyList()
            // History mode keeps only trains whose number starts with one of two prefixes from
            // ValviRel calls.
            val finalList = if (activity.isFromHistory) {
                trainList.filter {
                    it.number.startsWith(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")) ||
                        it.number.startsWith(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                }
            } else {
                trainList
            }

            // If nothing remains after filtering, the empty view is shown and the route list keeps
            // what it had.
            if (finalList.isEmpty()) {
                showView(activity.binding.emptyView)
                return
            }

            hideView(activity.binding.emptyView)
            activity.routeAdapter.submitList(
                finalList,
                true
            )
            // A new result starts at the top, even if the user had scrolled the previous list.
            activity.binding.routeList.scrollToPosition(0)
        }
    }

    /**
     * Used for trains. A null emission is ignored, so the stations set earlier stay in place.
     */
    class StationListCollector(
        private val activity: TravelDetailActivity
    ) :
        FlowCollector<List<TrainStationDate>?> {
        override suspend fun emit(value: List<TrainStationDate>?) {
            value?.let {
                activity.viewModel.setStations(it as MutableList<TrainStationDate>)
            }
        }
    }

    /**
     * Stateless singleton used by filterOne. It compares startTime with compareValues, placing
     * null values first.
     */
    object StartTimeComparator : Comparator<RealTrainBean> {
        override fun compare(
            o1: RealTrainBean,
            o2: RealTrainBean
        ): Int {
            return compareValues(
                o1.startTime,
                o2.startTime,
            )
        }
    }

    /**
     * Stateless singleton used by filterTwo. It compares diachronic values as text.
     */
    object DiachronicComparator : Comparator<RealTrainBean> {
        override fun compare(
            o1: RealTrainBean,
            o2: RealTrainBean
        ): Int {
            return compareValues(
                o1.diachronic,
                o2.diachronic,
            )
        }
    }

    /**
     * Used by filterThree. Prices that do not parse become null, which compareValues orders before
     * every number, so "abc" sorts ahead of "120.0".
     */
    object PriceComparator : Comparator<RealTrainBean> {
        override fun compare(
            o1: RealTrainBean,
            o2: RealTrainBean
        ): Int {
            return compareValues(
                o1.price.toDoubleOrNull(),
                o2.price.toDoubleOrNull(),
            )
        }
    }

}
