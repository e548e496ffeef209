package app.train

/**
 * 票价日期卡
 */
data class TicketDateBean(
    var week: String,
    var date: String
)
