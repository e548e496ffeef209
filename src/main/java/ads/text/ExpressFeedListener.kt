/*
 * Receives show and click events for express feeds; the feed passed may be null.
 */
package ads.text

interface ExpressFeedListener {
    fun onShow(expressFeed: ExpressFeed<*>?)
    fun onClick(expressFeed: ExpressFeed<*>?)
}
