/*
 * Shows one seat type, handed in by launch as a serializable extra, as a single padded line of
 * type, fare in yuan and seats left.
 */
package app.adactivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.train.SeatBean

/** One seat type of a train: its name, fare and the seats left. */
class TrainTypeInfoActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val seat = intent.getSerializableExtra(SEAT) as? SeatBean
        setContentView(TextView(this).apply {
            setPadding(16.dp, 16.dp, 16.dp, 16.dp)
            // With the extra missing or not a SeatBean, the text is empty instead of crashing.
            text = seat?.let { "${it.seatType}  ¥${it.seatPrice}  ${it.seatCount}" }.orEmpty()
        })
    }

    companion object {
        private const val SEAT = "seat"

        fun launch(activity: Activity, seat: SeatBean) {
            activity.startActivity(Intent(activity, TrainTypeInfoActivity::class.java).putExtra(SEAT, seat))
        }
    }
}
