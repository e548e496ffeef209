package app.adactivity

import app.flight.ticket.DateItemAdapter
import adapter.FlightTicketAdapter
import adapter.RouteItemAdapter
import adcheck.AdBlockCheck
import adconfig.AdConfig
import adlimit.AdLimitCheck
import ads.loader.AdLoadListener
import ads.AdManager
import adsdk.AdFlyweight
import PelteZo.EventTracker
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.OnItemClickListener
import strings.StringDecoder as StringCipher
import com.b.w.mobile.ui.ui_train.R
import databinding.TravelDetailBinding
import display.WindowUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.DateItem
import model.FlightInfo
import model.RouteItem
import travel.TravelLoadingDialogFragment
import app.ui.navsheet.TravelType
import util.DensityUtils
import util.ViewUtils
import app.settings2.FlightCollectViewModel
import viewmodel.TravelViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TravelDetailActivity : BaseActivity() {

    override val binding by lazy { TravelDetailBinding.inflate(layoutInflater) }
    override val viewModel: TravelViewModel by viewModels()
    val collectViewModel: FlightCollectViewModel by viewModels()
    private val dateAdapter by lazy { DateItemAdapter(this) }
    private val flightAdapter by lazy { FlightTicketAdapter(this) }
    private val routeAdapter by lazy { RouteItemAdapter(this) }
    private val loadingDialog by lazy { TravelLoadingDialogFragment() }
    private var origin: String = ""
    private var selectedDate: String = ""
    private var endDate: String = ""
    private var flightCode: String = ""
    private var travelDate:String = ""
    private var travelType:String =""
    private var routeName:String = ""
    private var selectedCalendar: Calendar? = Calendar.getInstance()
    private val minDateCalendar: Calendar = Calendar.getInstance()
    private val maxDateCalendar: Calendar = Calendar.getInstance()
    private var fromHistory: Boolean = false

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initViews(){
        origin = intent.getStringExtra(StringCipher.decrypt("", "")).toString()
        selectedDate = intent.getStringExtra(StringCipher.decrypt("", "")).toString()
        endDate = intent.getStringExtra(StringCipher.decrypt("", "")).toString()
        flightCode = intent.getStringExtra(StringCipher.decrypt("", "")).toString()
        travelDate = intent.getStringExtra(StringCipher.decrypt("", "")).toString()
        fromHistory = intent.getBooleanExtra(StringCipher.decrypt("", ""), false)
        routeName = intent.getStringExtra(StringCipher.decrypt("", "")).toString()
        travelType = intent.getStringExtra(StringCipher.decrypt("", "")) ?: TravelType.TRAIN.travelName
        binding.apply {
            fromText.text = origin
            toText.text = selectedDate
            if (TravelType.isAircraft(travelType)){
                // 获取 routeRecycler 的 LayoutParams（父布局必须是约束布局）
                val params = routeRecycler.layoutParams as ConstraintLayout.LayoutParams

                // 修改 dp → px 转换上方间距为 12dp
                params.topMargin = DensityUtils.dpToPx(this@TravelDetailActivity,  12f)

                // 应用新的 LayoutParams
                routeRecycler.layoutParams = params
               ViewUtils.updateVisibility(headerLayout)
                headerImage.setImageResource(R.drawable.Att9248tAtt)
                routeRecycler.adapter  = flightAdapter
                headerIcon.setImageResource(R.drawable.B820mBm5mmm)
            }else{
                routeRecycler.adapter  = routeAdapter
            }
        }
        viewModel.prepareDates()
      showDialog()
        WindowUtils.configureWindow(this, true)
        binding.backButton.setOnClickListener { onBackClick(it) }
        lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
            }
        }
        lifecycleScope.launch {
            viewModel.flightsFlow.collect { flights ->
            }
        }
        binding.dateRecycler.adapter = dateAdapter
        dateAdapter.setSelectedDate(if (TravelType.isAircraft(travelType)) routeName else travelDate)
        dateAdapter.addItems(viewModel.dateList())
        dateAdapter.listener = object : OnItemClickListener<DateItem> {
            override fun onItemClick(colorItem: DateItem) {
                dateAdapter.setSelectedDate(colorItem.date)
                routeName = colorItem.date
                travelDate = colorItem.date
                showDialog()
                dateAdapter.notifyDataSetChanged()
                loadAdDelayed(StringCipher.decrypt("", ""))
            }

        }
        // 最多可选到 14 天之后
        maxDateCalendar.add(Calendar.DAY_OF_YEAR, 14)
        binding.apply {
            dateText.setOnClickListener { onDateFieldClick(it) }
        }
        routeAdapter.listener = object : OnItemClickListener<RouteItem> {
            override fun onItemClick(colorItem: RouteItem) {
                val intent = Intent(this@TravelDetailActivity, TravelListActivity::class.java).apply {
                    putExtra(StringCipher.decrypt("", ""), colorItem)
                    putExtra(StringCipher.decrypt("", ""), travelDate)
                }
                startActivity(intent)
            }
        }
        binding.apply {
            filterOne.setOnCheckedChangeListener { button, isChecked -> onFilterOneChecked(button, isChecked) }
            filterTwo.setOnCheckedChangeListener { button, isChecked -> onFilterTwoChecked(button, isChecked) }
            filterThree.setOnCheckedChangeListener { button, isChecked -> onFilterThreeChecked(button, isChecked) }
        }
        loadAdDelayed(StringCipher.decrypt("", ""))
        lifecycleScope.launch {
            viewModel.flightInfoFlow.collect { flights ->
            }
        }
        flightAdapter.listener = object : OnItemClickListener<FlightInfo> {
            override fun onItemClick(colorItem: FlightInfo) {
                val intent = Intent(this@TravelDetailActivity, FlightDetailActivity::class.java).apply {
                    putExtra(StringCipher.decrypt("", ""), colorItem)
                    putExtra(StringCipher.decrypt("", ""), origin)
                    putExtra(StringCipher.decrypt("", ""), selectedDate)

                }
                startActivity(intent)
            }
        }
        flightAdapter.setTicketCollectListener(object : FlightTicketAdapter.OnFlightCollectListener{
            override fun onCollectClick(flightInfo: FlightInfo) {
                flightInfo.isCollect = !flightInfo.isCollect
                if (flightInfo.isCollect) {
                    collectViewModel.addCollect(
                        flightInfo.aircraft,
                        flightInfo.airline,
                        flightInfo.airlineName,
                        flightInfo.arrival,
                        flightInfo.arrivalDate,
                        flightInfo.arrivalName,
                        flightInfo.arrivalTime,
                        flightInfo.departure,
                        flightInfo.departureDate,
                        flightInfo.departureName,
                        flightInfo.departureTime,
                        flightInfo.duration,
                        flightInfo.flightNo,
                        flightInfo.ticketPrice,
                        flightInfo.price,
                        flightInfo.lowPriceIcon
                    )
                } else {
                    collectViewModel.removeCollect(flightInfo.flightNo)
                }
                flightAdapter.notifyDataSetChanged()
            }
        })
    }
    private fun scrollRoutesToTop() {
        routeAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            delay(300)
            binding.routeRecycler.scrollToPosition(0)
        }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun showDialog(){
        loadingDialog.show(supportFragmentManager, StringCipher.decrypt("", ""))
        if (TravelType.AIRCRAFT.travelName == travelType){
            viewModel.queryFlights(routeName, endDate, flightCode) {
                loadingDialog.dismissAllowingStateLoss()
            }
        } else {
            viewModel.queryTrains(travelDate, endDate, flightCode) {
                loadingDialog.dismissAllowingStateLoss()
            }
        }
    }
    fun loadAd(Locat: String = StringCipher.decrypt("", "")) {
        AdManager.getInstance().load(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    EventTracker.logEvent(getScreenName() + "_" + Locat + "_internal_fallout")
                    AdManager.getInstance().preload(1020)
                    adFlyweight.show(
                        this@TravelDetailActivity,
                        binding.rootLayout
                    ) { success, error -> }
                }
                override fun onAdFailed() {
                    EventTracker.logEvent("${getScreenName()}_${Locat}_internal_failed")
                }
            },
            lifecycleScope = lifecycleScope
        )
    }
    private fun loadAdDelayed(adKey: String) {
        if (AdConfig.isEnabled() && !AdBlockCheck.isBlocked() && !AdLimitCheck.isLimited()) {
            lifecycleScope.launch {
                delay(2000)
                loadAd(adKey)
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    private fun showDatePicker() {
        var datePickerDialog: DatePickerDialog? = null
        selectedCalendar?.let { calendar ->
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val listener = DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
                onDateSet(datePicker, year, month, dayOfMonth)
            }
           datePickerDialog = DatePickerDialog(this, R.style.A121zAzz9zz, listener, year, month, day)
        }
        // 设置日期选择器的可选范围
        datePickerDialog?.datePicker?.minDate = minDateCalendar.timeInMillis
        datePickerDialog?.datePicker?.maxDate = maxDateCalendar.timeInMillis
        datePickerDialog?.show()
        datePickerDialog?.getButton(DatePickerDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor(
            StringCipher.decrypt("", "")))
        datePickerDialog?.getButton(DatePickerDialog.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
    }
    fun onBackClick(view: View) {
        finish()
    }
    fun onDateFieldClick(view: View) {
        showDatePicker()
    }
    fun onFilterOneChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.apply {
                filterTwo.isChecked = false
                filterThree.isChecked = false
            }
            val items = routeAdapter.items
            if (items.size > 1) {
                items.sortWith(StartTimeComparator())
            }
            scrollRoutesToTop()
        }
    }
    fun onFilterTwoChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.apply {
                filterOne.isChecked = false
                filterThree.isChecked = false
            }
            val items = routeAdapter.items
            if (items.size > 1) {
                items.sortWith(DiachronicComparator())
            }
            scrollRoutesToTop()
        }
    }
    fun onFilterThreeChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.apply {
                filterOne.isChecked = false
                filterTwo.isChecked = false
            }
            val items = routeAdapter.items
            if (items.size > 1) {
                items.sortWith(TripItemFactory())
            }
            scrollRoutesToTop()
        }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    private fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        selectedCalendar?.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        val date = selectedCalendar?.time
        val formattedDate = SimpleDateFormat(StringCipher.decrypt("", ""), Locale.getDefault()).format(date)
        dateAdapter.setSelectedDate(formattedDate)
        travelDate = formattedDate
       showDialog()
           loadAdDelayed(StringCipher.decrypt("", ""))
        dateAdapter.notifyDataSetChanged()
        binding.dateRecycler.scrollToPosition(dateAdapter.items.indexOf(dateAdapter.items.find { it.date == formattedDate }))
    }

    override fun getScreenName(): String {
       return StringCipher.decrypt("", "")
    }
}
