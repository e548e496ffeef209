package app.poi

// 封装数据传输对象(DTO)，包含一个DatasDTO列表
data class DataDTO(val dataList: List<DatasDTO>?)
