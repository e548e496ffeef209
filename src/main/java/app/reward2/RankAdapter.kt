/*
 * Binds each withdraw level into a row that shows its level, its required count and its rate. Rows
 * are recoloured against AccountState's click count so the level the count currently falls into
 * stands out. A level is reached when clickCount is at least its cnt. It is the current one when
 * it is the last item or the next item's cnt is still above clickCount.
 */
package app.reward2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.account.state.AccountState
import app.base.BaseListAdapter
import app.bridge.context.ViewUtils
import strings.StringDecoder
import WalletItemBindings.RankItemBinding

class RankAdapter(context: Context) : BaseListAdapter<WithdrawLevelData,RankItemBinding>(context) {

    override fun bindItem(viewBinding: RankItemBinding, data: WithdrawLevelData) {
        viewBinding.levelText.text = "${data.level} (${data.cnt}"
        viewBinding.rateText.text = "${data.rate}%"
        // This block and the one below test the same conditions, so a matching row ends with the
        // highlight colour set by setHighlightColor.
        if (AccountState.Instance.clickCount >= data.cnt) {
            if ((items.indexOf(data) != (items.size - 1)
                        && (AccountState.Instance.clickCount < items[items.indexOf(data) + 1].cnt))
            ){
                viewBinding.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.rateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }else if (items.indexOf(data) == (items.size - 1)){
                viewBinding.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.rateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }
        }
        // Highlight the level that the current count falls into
        if (items.indexOf(data) == (items.size - 1)) {
            // The divider is hidden for the last row only.
            ViewUtils.hideView(viewBinding.divider)
            if (AccountState.Instance.clickCount >= data.cnt) {
                setHighlightColor(viewBinding.levelText)
                setHighlightColor(viewBinding.rateText)
            }
        } else {
            if (AccountState.Instance.clickCount >= data.cnt && AccountState.Instance.clickCount < items.get(
                    items.indexOf(data) + 1
                ).cnt
            ) {
                setHighlightColor(viewBinding.levelText)
                setHighlightColor(viewBinding.rateText)
            }
        }
    }

    /**
     * Shared by both highlighted text views so the level and rate get the same colour.
     */
    fun setHighlightColor(textView: TextView) {
        textView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): RankItemBinding {
        return RankItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
