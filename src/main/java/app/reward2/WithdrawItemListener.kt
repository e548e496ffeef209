package app.reward2

/** 钱包子项转换点击监听器 */
interface WithdrawItemListener {
    /** 钱包转换 */
    fun onConvertClickListener(withdrawItemData: WithdrawItem) {}

    /** A level was chosen: the name the adapters call; by default the conversion above. */
    fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) = onConvertClickListener(withdrawItemData)
}
