package app.account

interface UserInfoActionListener {
    fun onBack() {}
    fun onDismiss() {}
    fun onError()
    fun onConfirm()
    fun onRefresh()
}
