package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * 广告请求响应信息
 *
 * @property status 状态
 * @property code 返回码
 * @property message 返回信息
 * @property data 响应体
 */
data class BidResponseSource(
    val status: Int,
    val code: Int,
    val message: String,
    val data: BidResponseSourceData
)
