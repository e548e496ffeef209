/*
 * Binds nullable WalletItemData rows that show a coin amount and a withdraw button, which is
 * enabled only when remain is 1. A click reaches the listener only if no earlier row still has
 * remain 1; otherwise an event is tracked instead. resetItemAndGetNext takes the matched item's
 * needViewCount off WalletAdViewCounter, sets its remain to 0, redraws it and returns the
 * following item.
 */
package app.reward2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.bridge.context.ToastHelper
import app.bridge.context.roundFloat
import app.databinding.ItemWalletWithdrawBinding
import Ef183Efff6f.EventTracker
import com.app.mobile.ui.core.R

class WalletWithdrawAdapter(
    context: Context,
    private val onWalletWithdrawClickListener: WalletItemListener?
) :
    BaseListAdapter<WalletItemData?, ItemWalletWithdrawBinding>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemWalletWithdrawBinding {
        return ItemWalletWithdrawBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemWalletWithdrawBinding, data: WalletItemData?) {
        // The coin count is divided by 10000 before rounding; for example, 25000 coins gives 2.5,
        // and null data counts as 0.
        viewBinding.rateText.text = context.getString(
            R.string.wallet_withdraw_amount_format,
            (roundFloat(((data?.coin ?: 0) / 10000f))).toString()
        )
        viewBinding.coinCountText.text = context.getString(R.string.wallet_withdraw_coin_format, data?.coin)

        viewBinding.withdrawButton.setOnClickListener { onWithdrawButtonClick(data, it) }

        // Only remain exactly 1 enables the button; null data or any other value takes the
        // disabled branch.
        if (data?.remain == 1) {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_wallet_withdraw_on)
            viewBinding.withdrawButton.isEnabled = true
            viewBinding.badgeImage.setImageResource(R.drawable.ic_wallet_withdraw_badge)
        } else {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_wallet_withdraw_off)
            viewBinding.withdrawButton.isEnabled = false
        }
    }

    private fun onWithdrawButtonClick(item: WalletItemData?, view: View) {
        val position = items.indexOf(item)

        /**
         * 앞에 위치한 WalletItemData 중 remain 이 1인 아이템이 몇 개 남았는지 확인 한다.
         */
        val remainCount = if (position > 0) {
            (0 until position).count { index -> items[index]?.remain == 1 }
        } else {
            0
        }

        // Withdrawals must go in list order. For example, with remain values [1, 1, 0], a click on
        // index 1 counts one earlier open row, so the listener is skipped.
        if (remainCount > 0) {
            EventTracker.track("", "", ToastHelper)
        } else {
            onWalletWithdrawClickListener?.onWalletItemSelected(item)
        }
    }

    /**
     * 아이템의 체인지 후에 다음 아이템을 곧바로 리턴한다. 더이상 다음 아이템이 없는 경우 null 이 리턴된다.
     *
     * @param flag 초기화할 아이템을 찾는다.
     * @return 바로 다음 아이템
     */
    fun resetItemAndGetNext(flag: String?): WalletItemData? {
        return try {
            // flag로 아이템을 찾아서 remain을 0으로 설정한다.
            val item = items.find { it?.additional?.flag == flag }

            // When no item matches the flag, the count to consume is 0.
            val needViewCount = item?.additional?.needViewCount ?: 0

            // The counter is reduced before the item is checked, so this runs even when no item
            // matched.
            WalletAdViewCounter.consumeViewCount(needViewCount)

            if (item != null) {
                item.remain = 0
                notifyItemChanged(items.indexOf(item))
            }

            // When item is null, indexOf looks for a null entry and may return -1; pos + 1 is then
            // 0, so a non-empty list returns its first item.
            val pos = items.indexOf(item)
            if (items.size > pos + 1) return items[pos + 1]
            null
        } catch (e: Exception) {
            null
        }
    }
}
