package app.poi

data class ChargeStationBean(
    val code: Int?,
    val msg: String?,
    var data: DataDTO?
)
