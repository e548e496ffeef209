/*
 * Keeps the chosen stations and date in fields, shows them in the tab's views, and starts the
 * search only once both stations are set.
 */
package app.poi

import android.app.DatePickerDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adactivity.TrainPickerActivity
import app.adactivity.TravelDetailActivity
import app.base.BaseBindingFragment
import app.ui.binding2.FragmentDateRangeBinding
import neo.android.ctscroge.tjb.R
import strings.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The main screen's date-range tab: the station-to-station train search. Each station comes back from
 * [TrainPickerActivity] (its result reaches the tab through the main screen), the date from a picker over the two
 * weeks the search covers; the search opens [TravelDetailActivity] with the trains between them.
 */
class DateRangeFragment : BaseBindingFragment<FragmentDateRangeBinding>() {

    /**
     * Empty until a picker result arrives, and the search button does nothing while either is
     * empty.
     */
    var origin = ""
    var destination = ""
    /**
     * Starts at the moment the tab is created and changes only through the date picker.
     */
    val date: Calendar = Calendar.getInstance()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDateRangeBinding =
        FragmentDateRangeBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {
        binding.fromStation.setOnClickListener { pickStation(PICK_ORIGIN) }
        binding.toStation.setOnClickListener { pickStation(PICK_DESTINATION) }
        binding.dateView.text = dateText()
        binding.dateView.setOnClickListener {
            // The picker's month is zero-based like Calendar's, so it is stored unchanged and the
            // label is redrawn from the new date.
            val dialog = DatePickerDialog(requireActivity(), { _, year, month, day ->
                date.set(year, month, day)
                binding.dateView.text = dateText()
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
            // Choices run from today to 14 days ahead, both measured from the moment the dialog
            // opens.
            val today = Calendar.getInstance()
            dialog.datePicker.minDate = today.timeInMillis
            today.add(Calendar.DAY_OF_YEAR, 14)
            dialog.datePicker.maxDate = today.timeInMillis
            dialog.show()
        }
        binding.searchButton.setOnClickListener {
            if (origin.isNotEmpty() && destination.isNotEmpty()) {
                TravelDetailActivity.launch(requireActivity(), getString(R.string.travel_route), origin, destination, dateText())
            }
        }
    }

    /**
     * The same yyyy-MM-dd text is shown on the tab and passed to the search.
     */
    private fun dateText(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.time)

    private fun pickStation(requestCode: Int) {
        // Started from the activity, so the result lands in the activity's onActivityResult, which
        // must pass it on here.
        requireActivity().startActivityForResult(Intent(requireActivity(), TrainPickerActivity::class.java), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the picker answers 1001 with the station under its own extra name
        val station = data?.getStringExtra(StringDecoder.decode("", ""))
        // Any other result code, or a result without the station extra, leaves both stations as
        // they were. For example, request 101 answered with 1001 sets the origin and its label.
        if (resultCode != 1001 || station == null) return
        when (requestCode) {
            PICK_ORIGIN -> { origin = station; binding.fromStation.text = station }
            PICK_DESTINATION -> { destination = station; binding.toStation.text = station }
        }
    }

    companion object {
        /**
         * These request codes tell the two station picks apart when the result comes back.
         */
        const val PICK_ORIGIN = 101
        const val PICK_DESTINATION = 102
    }
}
