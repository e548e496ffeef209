package app.reward2

/** 钱包子项转换点击监听器 */
interface WithdrawItemListener {
    /** 钱包转换 */
    fun onConvertClickListener(withdrawItemData: WithdrawItem)
}
