package ad.nativead

import ads.text.ExpressFeed
import ads.text.ExpressFeedListener
import ads.text.ExpressFeedPositionListener
import app.ads.platform.AdPlatformRegistry
import ads.config.PlatformKey

// The registry and the feed listeners under the names the TopOn native loader calls them by
fun AdPlatformRegistry.Holder.platform(platformId: Int?): PlatformKey? = getPlatform(platformId)
fun ExpressFeedPositionListener.onAdRender(adPosition: Int, expressFeed: ExpressFeed<*>) = onFeedPosition(adPosition, expressFeed)
fun ExpressFeedListener.onImpression(expressFeed: ExpressFeed<*>?) = onShow(expressFeed)
