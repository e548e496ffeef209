package app.train

/**
 * API 响应包装类
 */
data class FlightResponse(
    val status: Int,  // 接口调用状态：1=成功
    val code: Int,    // 业务码：200=成功
    val message: String, // 提示信息
    val data: List<FlightInfoSearchBean> // 航班列表
) {
    // 便捷方法
    fun getResultCode() = code
    fun getErrorMessage() = message
    fun getFlightList() = data
    fun getStatusCode() = status
}
