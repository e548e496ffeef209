/*
 * Lists seven fixed sign-in days, each row showing its day number, reward text and icons, and dims
 * and ticks the days up to the selected day. The list is filled once at construction from
 * originItems, and callers move progress with setSelectedDay, which redraws every row.
 */
package app.reward

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.ArrayListAdapter
import app.bridge.context.ViewUtils
import app.databinding.SignInItemBinding
import strings.StringDecoder

class SignInAdapter(context: Context) : ArrayListAdapter<SignInData, SignInItemBinding>(context) {

    // ✅ 初始化 7 天数据
    @JvmField
    val originItems = arrayListOf(
            SignInData(1, StringDecoder.decode("", "")),
            SignInData(2, StringDecoder.decode("", "")),
            SignInData(3, StringDecoder.decode("", "")),
            SignInData(4, StringDecoder.decode("", "")),
            SignInData(5, StringDecoder.decode("", "")),
            SignInData(6, StringDecoder.decode("", "")),
            SignInData(7, StringDecoder.decode("", ""))
    )

    init {
        setItems(originItems)
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int) =
            SignInItemBinding.inflate(LayoutInflater.from(context), parent, false)

    /**
     * The count follows originItems, which is also the list handed to setItems.
     */
    override fun getItemCount() = originItems.size

    override fun bindItem(viewBinding: SignInItemBinding, position: Int) {
        val item = items[position]

        viewBinding.dayText.text = "${item.day}${StringDecoder.decode("", "")}"

        // ✅ 第七天（index = 6）单独处理图标
        if (position == 6) {
            ViewUtils.makeInvisible(viewBinding.bigGiftIcon)
            ViewUtils.showView(viewBinding.coinIcon)
            ViewUtils.showView(viewBinding.giftIcon)
        } else {
            ViewUtils.makeInvisible(viewBinding.coinIcon)
            ViewUtils.showView(viewBinding.bigGiftIcon)
            ViewUtils.makeInvisible(viewBinding.giftIcon)
        }

        // 下方数字
        viewBinding.moneyText.text = item.money

        // ✅ 已签到/未签到逻辑
        if (item.day <= selectedDay) {
            // 已签到
            viewBinding.itemRoot.alpha = 0.5f
            ViewUtils.showView(viewBinding.checkIcon)
        } else {
            // 未签到（包含今天和后面）
            viewBinding.itemRoot.alpha = 1.0f
            ViewUtils.hideView(viewBinding.checkIcon)
        }
    }

    /**
     * A value of 0 marks no day as signed in. With 3, days 1 to 3 draw at half alpha with a check
     * and days 4 to 7 draw fully opaque.
     */
    @JvmField
    var selectedDay = 0
    fun setSelectedDay(dayIndex: Int) {
        selectedDay = dayIndex
        // Every row depends on selectedDay, so all rows are rebound, not just one.
        notifyDataSetChanged()
    }

    // ✅ 把最后一个字符之前的文字变小

    fun buildSpannableText(str: String): SpannableString {
        val spannable = SpannableString(str)
        val size = 20 // 小号字体大小
        // For a 4-character string the span covers indices 0 to 2 at 20 dp, and the final
        // character keeps the view's own size.
        val end = str.length - 1 // 最后一个字符不参与
        spannable.setSpan(
                AbsoluteSizeSpan(size, true),
                0, // 从第 0 个字开始
                end, // 到最后一个字符之前为止
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
