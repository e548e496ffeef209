package app.reward2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

// What the offerwall pager (OfferwallActivity) shows: its pay-type pages, the coins and the page indicator

/** A pay type of the offerwall and the coins a withdrawal through it needs. */
data class OfferwallItem(val payType: Int, val threshold: Int)

/** The offerwall's pages, one per pay type: the wallet's withdraw options (their type and coins); the page to open on, when one was picked. */
object OfferwallData {
    val walletData: List<OfferwallItem> get() = WalletManager.buildWalletItems().map { OfferwallItem(it.type, it.requiredCoin) }
    var pageIndex: Int? = null
}

/** The wallet store under the name the offerwall reads the coins by. */
typealias CoinManager = WalletManager

fun WalletManager.getCoin(): Int = amountFlow.value

/** One pay type's page: the coins a withdrawal through it needs. */
class ItemRewardDetailVPageFragment : Fragment() {
    companion object {
        fun newInstance(position: Int, item: OfferwallItem) = ItemRewardDetailVPageFragment().also {
            it.position = position
            it.item = item
        }
    }

    var position = 0
    var item: OfferwallItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FF212121"))
            text = item?.threshold?.toString().orEmpty()
        }
}

/** A row of dots, one per page, the current page's dot highlighted; it follows the pager it is given. */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var selected = 0

    var viewPager: ViewPager? = null
        set(value) {
            field = value
            value?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = selectIndicator(position)
            })
        }

    /** One dot for each page. */
    fun baseIndicator(pages: List<*>) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        pages.forEach { _ ->
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        selectIndicator(selected)
    }

    fun selectIndicator(position: Int) {
        selected = position
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundColor(Color.parseColor(if (i == position) "#FF4CAF50" else "#FFBDBDBD"))
        }
    }
}
