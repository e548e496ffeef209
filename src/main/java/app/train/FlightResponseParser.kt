package app.train

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * 航班响应 JSON 解析工具类
 */
object FlightResponseParser {

    // 共享的 Gson 实例
    private val gson = Gson()

    /**
     * 1. 将 FlightInfo 转换为 JSON 字符串
     */
    fun toJson(flightInfo: FlightInfo2): String {
        return gson.toJson(flightInfo)
    }

    /**
     * 3. 解析 JSON 并返回航班列表，解析失败或无数据时返回空列表
     */
    fun parseFlightList(jsonString: String): List<FlightInfoSearchBean> {
        val response = parseResponse(jsonString)
        return response?.data ?: emptyList()
    }

    /**
     * 2. 将 JSON 解析为 FlightResponse，解析失败时返回 null
     */
    fun parseResponse(jsonString: String): FlightResponse? {
        return try {
            gson.fromJson(jsonString, FlightResponse::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 4. 将 FlightResponse 对象转换回 JSON 字符串
     */
    fun toResponseJson(response: FlightResponse): String {
        return gson.toJson(response)
    }

    /**
     * 5. 快速获取错误信息（如果有）
     */
    fun extractErrorMessage(response: FlightResponse?): String? {
        return if (!isSuccess(response) && response != null) {
            response.message
        } else null
    }

    /**
     * 6. 根据 status 和 code 判断是否成功
     */
    fun isSuccess(response: FlightResponse?): Boolean {
        return response != null && response.status == 1 && response.code == 200
    }
}
