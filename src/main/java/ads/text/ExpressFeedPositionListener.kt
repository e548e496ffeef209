package ads.text

interface ExpressFeedPositionListener {
    fun onFeedPosition(adPosition: Int, expressFeed: ExpressFeed<*>)

    /** A rendered feed ad, under the name the CSJ feed loader reports it. */
    fun onRender(adPosition: Int, expressFeed: ExpressFeed<*>) = onFeedPosition(adPosition, expressFeed)

}
