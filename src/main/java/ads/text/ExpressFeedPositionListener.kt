package ads.text

interface ExpressFeedPositionListener {
    fun onFeedPosition(adPosition: Int, expressFeed: ExpressFeed<*>)

}
