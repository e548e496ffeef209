package app.train

/**
 * 车票发售时间实体类
 */
data class SaleTimeBean (
        val time: String,
        val stations: String
)
