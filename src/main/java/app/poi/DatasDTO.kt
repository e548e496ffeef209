package app.poi

// 定义DatasDTO数据类，包含地址、类别、城市、区县、纬度、经度、省份、电话和标题等属性
data class DatasDTO(
    val address: String?,   // 地址
    val category: String?,  // 类别
    val city: String?,      // 城市
    val district: String?,  // 区县
    val lat: String?,       // 纬度
    val lng: String?,       // 经度
    val province: String?,  // 省份
    val tel: String?,       // 电话
    val title: String?      // 标题
)
