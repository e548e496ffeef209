package ads.text

interface DataLoadCallback<T> {
    /**
     * 数据加载成功回调
     * @param dataList 加载到的数据列表
     */
    fun onSuccess(dataList: MutableList<T>)

    /**
     * 数据加载失败回调
     * @param errorCode 错误码
     * @param message 错误信息
     */
    fun onError(errorCode: Int, message: String?)
}
