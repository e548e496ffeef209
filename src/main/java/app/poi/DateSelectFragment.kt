/*
 * Lets the user choose a travel date and a train number, or pick a past search from a history
 * list, and opens TrainDetailActivity with a date string and a train number as extras. setupViews
 * wires the date label, the search button and the list. showDatePicker edits startDate in place
 * and rewrites the date and weekday labels. onResume reloads history from the view model into the
 * adapter each time the screen returns. The first date shown comes from server time, while the
 * picker's start day and bounds come from device Calendar instances.
 */
package app.poi

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.adactivity.TrainDetailActivity
import app.base.BaseBindingFragment
import app.base.ItemClickListener
import app.bridge.context.ToastHelper
import app.bridge.context.ViewUtils
import app.settings2.TicketHistoryViewModel
import strings.StringDecoder
import servertime.TimeSync as ServerTime
import Ef183Efff6f.EventTracker
import app.train.TimeTableHisBean
import app.ui.binding2.FragmentDateSelectBinding
import neo.android.ctscroge.tjb.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateSelectFragment : BaseBindingFragment<FragmentDateSelectBinding>() {

    /**
     * Built on first access through requireActivity, so it must not be touched before the fragment
     * is attached; setupViews and onResume are where it is first used.
     */
    val adapter by lazy { TextItemAdapter2(requireActivity()) }
    val viewModel by viewModels<TicketHistoryViewModel>()

    /**
     * Holds the picker's initial day and the last chosen day; the listener mutates this same
     * instance, so reopening the picker starts from the previous choice.
     */
    var startDate: Calendar = Calendar.getInstance()

    /**
     * Earliest pickable moment, fixed when the fragment is constructed and never changed
     * afterwards.
     */
    var minDate: Calendar = Calendar.getInstance()

    var maxDate: Calendar = Calendar.getInstance()

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun setupViews() {
        // Latest selectable date is two weeks ahead
        maxDate.add(Calendar.DAY_OF_YEAR, 14)
        binding.apply {
            // The server clock, not the device clock, feeds the initial label, so the date text
            // and the weekday both follow server time.
            val serverTime = ServerTime.serverTime
            startDateView.text = SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(serverTime)
            weekdayView.text = getWeekdayName(serverTime)

            startDateView.setOnClickListener { showDatePicker() }
            searchButton.setOnClickListener {
                val trainNumber: String = binding.keywordInput.text.toString()
                // An empty field opens nothing; only the tracker call runs.
                if (trainNumber.isNotEmpty()) {
                    val intent = Intent(requireActivity(), TrainDetailActivity::class.java)
                    // Sends the label text exactly as displayed, so the date reaches the next
                    // screen in the label's format.
                    intent.putExtra(StringDecoder.decode("", ""), binding.startDateView.getText().toString())
                    intent.putExtra(StringDecoder.decode("", ""), trainNumber)
                    startActivity(intent)
                } else {
                    EventTracker.logEvent("", "", ToastHelper.instance)
                }
            }

            recyclerView.adapter = adapter
            adapter.listener = object : ItemClickListener<TimeTableHisBean> {
                override fun onItemClick(item: TimeTableHisBean) {
                    val intent = Intent(requireActivity(), TrainDetailActivity::class.java)
                    // History entries store hisTime as a timestamp, formatted here into a date
                    // string before being sent along with hisNum.
                    intent.putExtra(StringDecoder.decode("", ""), SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(item.hisTime))
                    intent.putExtra(StringDecoder.decode("", ""), item.hisNum)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Converts epoch millis to a local Calendar and maps DAY_OF_WEEK to a decoded label; any value
     * outside the seven constants yields an empty string.
     */
    fun getWeekdayName(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> StringDecoder.decode("", "")
            Calendar.MONDAY -> StringDecoder.decode("", "")
            Calendar.TUESDAY -> StringDecoder.decode("", "")
            Calendar.WEDNESDAY -> StringDecoder.decode("", "")
            Calendar.THURSDAY -> StringDecoder.decode("", "")
            Calendar.FRIDAY -> StringDecoder.decode("", "")
            Calendar.SATURDAY -> StringDecoder.decode("", "")
            else -> ""
        }
    }

    fun showDatePicker() {
        val datePickerDialog = startDate?.let {
            DatePickerDialog(
                requireActivity(),
                R.style.DatePickerDialogTheme,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    startDate?.set(Calendar.YEAR, year)
                    // DatePickerDialog reports the month zero-based, as Calendar.MONTH expects, so
                    // picking March gives 2, which equals Calendar.MARCH with no offset.
                    startDate?.set(Calendar.MONTH, month)
                    startDate?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val timeInMillis = startDate?.getTime()
                    binding.startDateView.text = SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(timeInMillis)
                    // Passes the chosen day's millis so the weekday label always matches the newly
                    // set date label.
                    binding.weekdayView.text = timeInMillis?.let { date -> getWeekdayName(date.time) }
                },
                it.get(Calendar.YEAR),
                it.get(Calendar.MONTH),
                it.get(Calendar.DAY_OF_MONTH)
            )
        }

        // Bounds are set before show, limiting choices to the span from the fragment's creation
        // day through maxDate, 14 days later after setupViews.
        datePickerDialog?.datePicker?.minDate = minDate.timeInMillis
        datePickerDialog?.datePicker?.maxDate = maxDate.timeInMillis
        datePickerDialog?.show()

        // Dialog buttons exist only once the dialog is shown, so the colouring has to come after
        // show.
        datePickerDialog?.getButton(DatePickerDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        datePickerDialog?.getButton(DatePickerDialog.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDateSelectBinding {
        return FragmentDateSelectBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen refreshes the list; a null result
        // shows resultContainer, otherwise it is hidden and the history is pushed into the
        // adapter.
        if (viewModel.loadHistory() == null) {
            ViewUtils.showView(binding.resultContainer)
        } else {
            ViewUtils.hideView(binding.resultContainer)
            viewModel.loadHistory()?.let { adapter.updateItems(it, true) }
        }
    }
}
